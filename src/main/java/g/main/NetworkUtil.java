package g.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtil {
    /** No connected network. */
    public static final int NONE = 0;
    /** Mobile data. */
    public static final int MOBILE = 1;
    /** Wi-Fi. */
    public static final int WIFI = 2;
    /** Another connected network (ethernet, bluetooth, VPN...). */
    public static final int OTHER = 3;

    private NetworkUtil() {}

    /**
     * The active network's state: {@link #NONE}, {@link #MOBILE}, {@link #WIFI} or {@link #OTHER}.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            // Only TYPE_MOBILE is matched, so mobile sub-types such as TYPE_MOBILE_DUN report as
            // OTHER.
            default:
                return OTHER;
        }
    }
}
