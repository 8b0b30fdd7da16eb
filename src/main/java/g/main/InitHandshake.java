package g.main;

/**
 * The two flags of the init handshake: deviceIdReady when the device id has come, initEnded when
 * init() has ended.
 */
public class InitHandshake {
    /**
     * Volatile, so a flag set on one thread is seen by the thread checking the other flag.
     */
    public volatile boolean deviceIdReady;
    public volatile boolean initEnded;
}
