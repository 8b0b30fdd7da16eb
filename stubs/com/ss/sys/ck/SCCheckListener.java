// Stand-in for the security library's captcha: events of the captcha dialog.
package com.ss.sys.ck;

public interface SCCheckListener {

    void dialogOnClose(int code);

    void dialogOnError(String message);

    void dialogOnReady();

    void dialogOnResult(boolean success, String message);
}
