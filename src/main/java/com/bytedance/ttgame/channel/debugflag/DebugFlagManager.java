/*
 * Keeps process-wide on/off switches for debug logging, BOE, app-log sending, Adjust, sandbox, RN
 * debug and phone-number check as atomic booleans in one shared instance, reached through get()
 * and the static isXxxActive readers. init restores only the debug, BOE and sandbox switches from
 * flags persisted by DebugSwitchInfo, and the rest start at their field defaults. The start and
 * stop methods change the in-memory switch, some also persist it, and the debug and app-log
 * methods write event_send_host in the "tt_game" preferences. startBoe and stopBoe read mContext,
 * so init must run before them.
 */
package com.bytedance.ttgame.channel.debugflag;

import android.content.Context;

import com.bytedance.ttgame.channel.utils.DataCleanCustomUtil;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.framework.module.network.log.ReleaseTree;
import com.bytedance.ttgame.framework.module.network.log.ThreadAwareDebugTree;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class  DebugFlagManager {
    private AtomicBoolean mIsDebugActive = new AtomicBoolean(false);
    private AtomicBoolean mIsBoeActive = new AtomicBoolean(false);
    private AtomicBoolean mIsAppLogActive = new AtomicBoolean(false);
    private AtomicBoolean mIsAdjustActive = new AtomicBoolean(false);
    private AtomicBoolean mIsSandBoxActive = new AtomicBoolean(false);
    private AtomicBoolean mIsRnDebugActive = new AtomicBoolean(false);
    private AtomicBoolean mIsPhoneNumCheckActive = new AtomicBoolean(true); //默认开启手机鉴权

    /**
     * Application context set by init; it stays null until init runs, and startBoe and stopBoe
     * dereference it.
     */
    private Context mContext;

    /**
     * Stores the application context rather than the passed one, so the shared instance does not
     * hold a shorter-lived context. It then overwrites three switches with their persisted values,
     * which default to false when never written.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mIsDebugActive.set(DebugSwitchInfo.isDebugFlagOpen(context));
        mIsBoeActive.set(DebugSwitchInfo.isBoeFlagOpen(context));
        mIsSandBoxActive.set(DebugSwitchInfo.isSandBoxFlagOpen(context));
    }

    public static DebugFlagManager get(){
        return Holder.INSTANCE;
    }


    /**
     * Turns debug on in memory and in storage, and also persists the app-log flag. mIsAppLogActive
     * is left unchanged here.
     */
    public void startDebug(Context context) {
        if(context == null) {
            return;
        }
        mIsDebugActive.set(true);
        DebugSwitchInfo.setDebugFlagOpen(context, true);
        DebugSwitchInfo.setAppLogFlagOpen(context, true);
        // Removing every tree before planting leaves exactly one; without it, repeated calls would
        // stack trees and print each log line once per tree.
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("event_send_host","https://log.example").apply();
        Timber.plant(new ThreadAwareDebugTree());
    }

    /**
     * Mirror of startDebug: it clears both persisted flags, empties the host and swaps in a
     * ReleaseTree.
     */
    public void stopDebug(Context context) {
        if(context == null) {
            return;
        }
        if(Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        mIsDebugActive.set(false);
        DebugSwitchInfo.setDebugFlagOpen(context, false);
        DebugSwitchInfo.setAppLogFlagOpen(context, false);
        context.getApplicationContext().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("event_send_host","").apply();
        Timber.plant(new ReleaseTree());
    }

    /**
     * The flag is set even when context is null, so the host is then never written, and later
     * calls return early until stopAppLogSend resets the flag.
     */
    public void startAppLogSend(Context context) {
        if(mIsAppLogActive.get()) {
            return;
        }
        mIsAppLogActive.set(true);
        if (context != null) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("event_send_host","https://log.example").apply();
        }
    }

    /**
     * Clears the host and the in-memory flag, so a later startAppLogSend writes the host again.
     */
    public void stopAppLogSend(Context context) {
        mIsAppLogActive.set(false);
        if (context != null) {
            context.getApplicationContext().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("event_send_host","").apply();
        }
    }

    /**
     * A null context changes nothing, not even the in-memory switch. The header is stored only
     * when enabling, so disabling leaves the last header in storage.
     */
    public void setBoeflag(Context context, boolean state, String header) {
        if (context != null) {
            mIsBoeActive.set(state);
            DebugSwitchInfo.setBoeFlagOpen(context, state);
            if(state) {
                DebugSwitchInfo.setBoeHeader(context, header);
            }
        }
    }

    public void startBoe() {
        try {
            // The static field is written by reflection with a null receiver. If the class or
            // field is absent, the exception is printed and the file cleanup below still runs.
            Class cls = Class.forName("g.cronet.asm.CronetUtil");
            Field field = cls.getDeclaredField("isBoe");
            field.setAccessible(true);
            field.set(null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the app's preferences path from its data directory; both start and stop delete
        // the same file so stats from one environment do not carry into the other.
        String path = mContext.getApplicationInfo().dataDir + "/shared_prefs/applog_stats.xml";
        DataCleanCustomUtil.cleanApplicationData(mContext, path);
    }

    public void stopBoe() {
        try {
            Class cls = Class.forName("g.cronet.asm.CronetUtil");
            Field field = cls.getDeclaredField("isBoe");
            field.setAccessible(true);
            field.set(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = mContext.getApplicationInfo().dataDir + "/shared_prefs/applog_stats.xml";
        DataCleanCustomUtil.cleanApplicationData(mContext, path);
    }

    /**
     * The switch is set only when context is non-null, so a call with null leaves it off and a
     * later call can still succeed.
     */
    public void startSandBox(Context context) {
        if(mIsSandBoxActive.get()) {
            return;
        }
        if (context != null) {
            mIsSandBoxActive.set(true);
            DebugSwitchInfo.setSandBoxFlagOpen(context, true);
        }
    }

    public void stopSandBox(Context context) {
        if(!mIsSandBoxActive.get()) {
            return;
        }
        if (context != null) {
            mIsSandBoxActive.set(false);
            DebugSwitchInfo.setSandBoxFlagOpen(context, false);
        }
    }

    /**
     * Only the in-memory switch changes and nothing is persisted, so it reads false again in a new
     * process. The RN-debug and phone-check pairs below behave the same, except that phone check
     * starts true.
     */
    public void startAdjust() {
        if(mIsAdjustActive.get()) {
            return;
        }
        mIsAdjustActive.set(true);
    }

    public void stopAdjust() {
        if(!mIsAdjustActive.get()) {
            return;
        }
        mIsAdjustActive.set(false);
    }

    public void startRnDebug(Context context) {
        if(mIsRnDebugActive.get()) {
            return;
        }
        mIsRnDebugActive.set(true);
    }

    public void stopRnDebug(Context context) {
        if(!mIsRnDebugActive.get()) {
            return;
        }
        mIsRnDebugActive.set(false);
    }

    public void startPhoneNumCheck(Context context) {
        if(mIsPhoneNumCheckActive.get()) {
            return;
        }
        mIsPhoneNumCheckActive.set(true);
    }

    public void stopPhoneNumCheck(Context context) {
        if(!mIsPhoneNumCheckActive.get()) {
            return;
        }
        mIsPhoneNumCheckActive.set(false);
    }

    /**
     * Each static reader goes through get(), so it returns the shared instance's current value
     * without needing init.
     */
    public static boolean isDebugActive() {
        return get().mIsDebugActive.get();
    }

    public static boolean isBoeActive() {
        return get().mIsBoeActive.get();
    }

    public static boolean isAppLogActive() {
        return get().mIsAppLogActive.get();
    }

    public static boolean isAdjustActive() {
        return get().mIsAdjustActive.get();
    }

    public static boolean isSandBoxActive() {
        return get().mIsSandBoxActive.get();
    }

    public static boolean isRnDebugActive() {
        return get().mIsRnDebugActive.get();
    }

    public static boolean isPhoneNumCheckActive() {
        return get().mIsPhoneNumCheckActive.get();
    }

    /**
     * The instance is created when Holder is first initialized by get(). JVM class initialization
     * runs once even with concurrent callers.
     */
    static class Holder {
        private static DebugFlagManager INSTANCE = new DebugFlagManager();

        private Holder() {}
    }

}
