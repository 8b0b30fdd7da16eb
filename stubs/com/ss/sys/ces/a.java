// Stand-in for the security library's entry (com.ss.sys.ces.a): meta(601, _, bytes) protects the
// bytes for the secure headers; here that is a gzip of them (no real crypto).
package com.ss.sys.ces;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class a {

    private static final int PROTECT_BYTES = 601;

    /** The protected bytes for 601 with a byte[]; null for anything else. */
    public static Object meta(int code, Object context, Object data) {
        if (code != PROTECT_BYTES || !(data instanceof byte[])) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write((byte[]) data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
