package g.main;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.main.internal.EmulatorResult;

import java.util.Map;

/**
 * Server API of the login module used here: the server's emulator check of this device.
 */
public interface LoginApi {

    /**
     * @param deviceInfo the device's build properties (fingerprint, model, brand, ...)
     */
    Call<EmulatorResult> checkEmulator(String path, Map<String, String> deviceInfo);
}
