package com.bytedance.ttgame.rocketapi.callback;

/**
 * Code and message that a result carries back. Code 0 means success; a failed call sets its own
 * code and a message saying why.
 */
public class BaseResult {
    /**
     * Check this first; 0 means success, and any other value means failure.
     */
    public int code;
    public String message;
}
