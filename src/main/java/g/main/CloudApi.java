package g.main;

import com.bytedance.retrofit2.Call;

import org.json.JSONObject;

/**
 * Server API of the cloud module: the cloud config as a JSON object (keys as CloudService's
 * fetchValue names them).
 */
public interface CloudApi {

    /**
     * path is the config path, such as CloudManager's "/gsdk/cloud/config".
     */
    Call<JSONObject> fetchCloudConfig(String path);
}
