// Stand-in for the crash-report library: the app info it asks the app for (given to st at init).
package g.base;

public interface CrashParams {
    /** The app's id. */
    String getAid();

    /** The device id; may be null before the device is registered. */
    String getDeviceId();
}
