package gsdk.main;

/**
 * The events the web bridge can send to pages.
 */
public class BridgeEventRegistry {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final BridgeEventRegistry INSTANCE = new BridgeEventRegistry();

    private BridgeEventRegistry() {
    }

    public static BridgeEventRegistry getInstance() {
        return INSTANCE;
    }

    /** Nothing in the SDK sends an event to pages yet, so there is none to register. */
    public void init() {
    }
}
