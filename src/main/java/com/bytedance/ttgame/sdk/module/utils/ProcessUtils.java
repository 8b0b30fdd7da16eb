package com.bytedance.ttgame.sdk.module.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process helpers.
 */
public class ProcessUtils {
    private ProcessUtils() {}

    /**
     * True when this process is the app's main one, i.e. its name equals the package name
     * (secondary processes are named "package:suffix").
     */
    public static boolean isInMainProcess(Context context) {
        // A null name from getProcessName makes this false, so an unlisted process counts as not
        // the main one.
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * The name of the running process, looked up by pid among the app's running processes; null
     * when it is not listed.
     */
    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either a missing ActivityManager or a null list ends in a null name.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
