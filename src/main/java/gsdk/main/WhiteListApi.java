package gsdk.main;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo;

/**
 * Server API of the web bridge: the domains whose pages may use the bridge.
 */
public interface WhiteListApi {

    /**
     * @param withCommonParams whether the request carries the common params
     * @param path             path under the base url
     */
    Call<WhiteListInfo> fetchWhiteList(boolean withCommonParams, String path);
}
