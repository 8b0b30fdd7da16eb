package com.bytedance.ttgame.rocketapi.account;

/**
 * A succession code and its password, as the player typed them.
 */
public class SuccessionCodeInfo {
    /**
     * Kept as typed; this class neither trims nor checks either field.
     */
    public String successionCode;
    public String password;
}
