package g.main;

/**
 * The two flags of the init handshake: a when the device id has come, b when init() has ended.
 */
public class bl {
    public volatile boolean a;
    public volatile boolean b;
}
