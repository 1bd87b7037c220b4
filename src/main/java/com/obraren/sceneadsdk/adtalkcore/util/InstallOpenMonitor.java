/*
 * Polls the running processes after an install to detect whether the given package has been
 * opened, and reports once through AdTalkReporter when it has. start fetches ActivityManager and
 * posts this object itself as a Runnable. Each run checks once, then either reports and stops or
 * reposts after POLL_INTERVAL_MS. Polling ends after MAX_RETRIES misses or once the context has
 * been collected.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.sceneadsdk.log.AdLogger;

import java.lang.ref.WeakReference;
import java.util.List;

public class InstallOpenMonitor implements Runnable {
    /**
     * With a 1000 ms interval this gives 10 checks: the first run is immediate, runs at retryCount
     * 0 to 9 check, and the run after the tenth miss, about 10 seconds after start, exits without
     * checking.
     */
    private static final int MAX_RETRIES = 10;

    private static final int POLL_INTERVAL_MS = 1000;
    private WeakReference<Context> contextRef;
    private List<String> reportList;
    private HandlerThread handlerThread;
    private Handler handler;
    private int retryCount;
    private ActivityManager activityManager;
    private String packageName;

    public InstallOpenMonitor(Context context, String packageName, List<String> reportList) {
        this.contextRef = new WeakReference<>(context);
        this.reportList = reportList;

        handlerThread = new HandlerThread("report_open_after_install_thread", Thread.MAX_PRIORITY);
        handlerThread.start();

        // Runnables go to the main looper, so every check runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        retryCount = 0;

        this.packageName = packageName;
    }

    public void start() {
        AdLogger.logInfo(null, "开始监听应用安装完成是否打开 " + packageName);
        // start must be called while the context is still alive, since the weak reference is read
        // here without a null check.
        activityManager = (ActivityManager) contextRef.get().getSystemService(Context.ACTIVITY_SERVICE);

        handler.post(this);
    }

    @Override
    public void run() {
        Context context = contextRef.get();
        if (context == null) {
            stop();
            return;
        }

        if (retryCount >= MAX_RETRIES) {
            AdLogger.logError(null, "未检测到应用打开，次数已达上限，退出");
            stop();
            return;
        }

        boolean appOpen = isAppRunning(context, packageName);

        if (appOpen) {
            AdLogger.logInfo(null, "上传应用安装完成后打开统计");
            AdTalkReporter.reportAppOpened(reportList);
            stop();
        } else {
            AdLogger.logError(null, "未检测到应用打开,当前次数 " + retryCount);
            retryCount++;
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    }

    /**
     * A match needs a process name equal to the package name, so a process running under a
     * different name does not count.
     */
    private boolean isAppRunning(Context context, String packageName) {
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

            if (processInfos != null) {
                for (int i = 0; i < processInfos.size(); i++) {
                    if (processInfos.get(i).processName.equals(packageName)) {
                        AdLogger.logError(null, "processInfos.get(i).processName ");
                        return true;
                    }
                }
            } else {
                AdLogger.logError(null, "processInfos == null");
            }
        } else {
            AdLogger.logError(null, "activityManager == null");
        }

        return false;
    }

    /**
     * After stop, handler and handlerThread are null, so run and start must not be called again on
     * the same instance.
     */
    private void stop() {
        AdLogger.logError(null, "检测广告应用安装完后打开的任务，确认退出");
        handler.removeCallbacks(this);
        handlerThread.quitSafely();
        handlerThread = null;
        handler = null;
    }
}
