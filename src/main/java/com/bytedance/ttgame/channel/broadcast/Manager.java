/*
 * Static helpers for device state: wired or Bluetooth headset, battery charging and level, and
 * screen brightness at system or window level. The headset and battery receivers are held in
 * static fields, at most one of each, registered on the application context and cleared by the
 * matching unregister call. A register must therefore be paired with its unregister before a new
 * callback can take effect. Brightness values are fractions from 0 to 1, scaled against the system
 * maximum, which falls back to 255.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

public class Manager {

    //获取AudioManager
    private static AudioManager mAudioManager = null;
    //耳机插拔广播接收者
    private static HeadsetBroadcast mHeadsetBroadcast = null;
    //电量广播接收者
    private static BatteryBroadcast mBatteryBroadcast = null;


    /********************************************************************************
     *
     * 耳机插拔
     *
     ********************************************************************************/

    /**
     * 获取耳机插拔状态
     */
    public static boolean isHeadsetPlugged(Context context) {
        // The static field is overwritten on each call; nothing else in the class reads it.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();   //蓝牙适配器
        // True if either a wired headset or a Bluetooth headset profile is connected; a device
        // without Bluetooth has no adapter.
        boolean isHeadsetPlug = mAudioManager.isWiredHeadsetOn() // 判断是否插上了耳机
                || (bluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)); //判断蓝牙耳机是否处于连接状态

        return isHeadsetPlug;
    }

    /**
     * 注册耳机插拔广播
     */
    public static void headsetRegisterReceiver(final Context context, StateChangedCallback changedCallback) {
        // A second register while a receiver is active is ignored, and the new callback is never
        // stored.
        if (mHeadsetBroadcast == null) {
            //耳机插拔的广播接收者
            mHeadsetBroadcast = new HeadsetBroadcast(changedCallback);

            // Registered on the application context so the receiver is not tied to the caller's
            // activity; unregister uses the same context.
            context.getApplicationContext().registerReceiver(mHeadsetBroadcast, mHeadsetBroadcast.getIntentFilter());
        }
    }

    /**
     * 注销耳机插拔广播
     */
    public static void headsetUnregisterReceiver(final Context context) {
        Context appContext = context.getApplicationContext();
        // The null check makes repeated unregister calls a no-op.
        if (mHeadsetBroadcast != null) {
            appContext.unregisterReceiver(mHeadsetBroadcast);
            mHeadsetBroadcast = null;
        }
    }

    /********************************************************************************
     *
     * 设备充电
     *
     ********************************************************************************/

    /**
     * 是否正在充电或已充满
     */
    public static boolean isCharging(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without keeping a receiver; with no intent the status stays -1 and the result is false.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = -1;
        if (batteryStatus != null) {
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * 注册充电广播
     */
    public static void batteryRegisterReceiver(Context context, StateChangedCallback changedCallback) {
        // The callback gets the current state right away on every call, even when an earlier
        // receiver is already registered and this callback will not receive later changes.
        if (isCharging(context)) {
            changedCallback.stateChanged(true);
        }
        else {
            changedCallback.stateChanged(false);
        }
        if (mBatteryBroadcast == null) {
            //电量广播接收者
            mBatteryBroadcast = new BatteryBroadcast(changedCallback);
            Context appContext = context.getApplicationContext();
            appContext.registerReceiver(mBatteryBroadcast, mBatteryBroadcast.getIntentFilter());
        }
    }

    /**
     * 注销充电广播
     */
    public static void batteryUnregisterReceiver(Context context) {
        Context appContext = context.getApplicationContext();
        if (mBatteryBroadcast != null) {
            appContext.unregisterReceiver(mBatteryBroadcast);
            mBatteryBroadcast = null;
        }
    }

    /**
     * 获取设备电池信息
     */
    public static double getBatteryLevel(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = -1;
        int scale = -1;
        if (batteryStatus != null) {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        // Fraction of full charge; for example, level 45 with scale 100 gives 0.45.
        return (double) level / scale;
    }
    /********************************************************************************
     *
     * 设备屏幕亮度
     *
     ********************************************************************************/

    /**
     * 获取屏幕亮度 0-1
     */
    public static float getScreenBrightness(Activity context) {
        // A failed read leaves value at 0, so the result is 0; for example, a setting of 128
        // against a maximum of 255 gives about 0.502.
        int value = 0;
        int maxBrightness = getmaxBrightness();
        try {
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return (float) value / maxBrightness;
    }

    /**
     * 设置亮度 0-1
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        // Switches automatic brightness to manual first so the automatic mode does not replace the
        // written level; errors there are only printed.
        setManualMode(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0, writing system settings needs the write-settings grant; without it
            // this call only opens that settings screen and writes nothing, so the caller has to
            // call again after the user allows it.
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
            else {
                // Example: 0.5 with a maximum of 255 gives (int)127.5 = 127.
                setBrightness(activity, (int) (brightness * getmaxBrightness()));
            }
        }
        else {
            setBrightness(activity, (int) (brightness * getmaxBrightness()));
        }
    }

    /**
     * 设置亮度 0-1  仅仅当前窗口
     */
    public static void setCurrentScreenBrightness(Activity activity, float screenBrightness) {
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Outside 0..1 the window override is cleared, so the window follows the system brightness
        // again.
        if (screenBrightness > 1 || screenBrightness < 0) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        else {
            lp.screenBrightness = screenBrightness;
        }
        activity.getWindow().setAttributes(lp);
    }

    private static void setBrightness(Activity activity, int brightness) {
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Notifies observers of the brightness setting URI after the write.
        activity.getContentResolver().notifyChange(uri, null);
    }

    /**
     * Reads the platform's maximum-brightness resource by name; a resId of 0 means the resource is
     * absent, and that case or any exception keeps 255.
     */
    private static int getmaxBrightness() {
        int value = 255;
        try {
            Resources system = Resources.getSystem();
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                value = system.getInteger(resId);
            }
        }
        catch (Exception e) {
        }
        return value;
    }

    private static void setManualMode(Activity activity) {
        try {
            int mode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
