package g.main;

import android.util.Base64;

public class eh {

    /**
     * Base64 text of the bytes on one line (no wrapping), as headers need it.
     */
    public static String a(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
