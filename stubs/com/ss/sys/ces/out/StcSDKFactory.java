// Stand-in for the security library's report SDK: keeps the session and the sessions reported.
package com.ss.sys.ces.out;

import java.util.ArrayList;
import java.util.List;

public class StcSDKFactory {

    private static final StcSDKFactory INSTANCE = new StcSDKFactory();

    private String session;
    private final List<String> reports = new ArrayList<>();

    public static StcSDKFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void setSession(String session) {
        this.session = session;
    }

    public synchronized void reportNow(String session) {
        reports.add(session);
    }
}
