/*
 * Downloads an APK with the system DownloadManager into the app's external downloads folder, then
 * opens the package installer when the download succeeds. startDownload enqueues the request and
 * registers completeReceiver. Each completion broadcast triggers checkDownloadStatus, which starts
 * installApk on success and unregisters the receiver on success or failure. With startWithReports,
 * the stored URL lists are sent through AdTalkReporter at start, completion and installer launch.
 * installReceiver then waits for the matching package to be added, reports it, starts
 * InstallOpenMonitor and finishes the context when it is an Activity.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.adtalkcore.AdTalkSource;
import com.obraren.sceneadsdk.log.AdLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * apk下载器
 */
public class ApkDownloader {
    private Context context;
    private String url;
    private String packageName;
    private String title = "正在下载";
    private String description = "请稍等";
    /**
     * Set by enqueue and used to filter the status query; it stays 0 when no DownloadManager was
     * available.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private String fileName;
    /**
     * Absolute destination path, recorded in startDownload and read by installApk.
     */
    private String apkPath;

    /**
     * Set to false by start and to true by startWithReports; it gates every report and the
     * registration of installReceiver.
     */
    private boolean withReport;
    private List<String> startList;
    private List<String> completeList;
    private List<String> launchList;
    private List<String> installList;
    private List<String> reportList;

    /**
     * The broadcast's own download id is not read; checkDownloadStatus looks up downloadId
     * instead.
     */
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Data arrives as scheme and package, e.g. package:a.b.c splits into [package, a.b.c]
            // and data becomes a.b.c; any other shape is compared unchanged.
            String data = intent.getDataString();

            String[] parts = null;
            if (!TextUtils.isEmpty(data)) {
                parts = data.split(":");
            }

            if (parts != null && parts.length == 2) {
                data = parts[1];
            }

            AdLogger.logInfo(null, "install " + data);

            // packageName must be non-null here; only the package this downloader fetched triggers
            // the report, the monitor and unregistering, while other installs are just logged.
            if (packageName.equalsIgnoreCase(data)) {
                AdTalkReporter.reportInstalled(installList);
                new InstallOpenMonitor(context, packageName, reportList).start();

                if (ApkDownloader.this.context != null && installReceiver != null) {
                    // Unregistering on the first match means the install report is sent at most
                    // once per download.
                    ApkDownloader.this.context.unregisterReceiver(installReceiver);

                    if (ApkDownloader.this.context instanceof Activity) {
                        ((Activity) ApkDownloader.this.context).finish();
                    }
                }
            } else {
                AdLogger.logWarn(null, "current pkg : " + packageName + " install pkg : " + data);
            }
        }
    };

    public ApkDownloader(@NonNull Context context, @NonNull String url, String packageName, @NonNull String fileName) {
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.packageName = packageName;
    }

    /**
     * @param title       通知栏标题
     * @param description 通知栏描述
     * @return 链式调用
     */
    public ApkDownloader setNotificationText(@NonNull String title, @NonNull String description) {
        // Must be called before start or startWithReports, because startDownload copies these into
        // the request.
        this.title = title;
        this.description = description;
        return this;
    }

    /**
     * 开始下载
     */
    public void start() {
        withReport = false;
        startDownload(url, fileName);
    }

    /**
     * 开始下载，带上报
     */
    public void startWithReports(List<String> startList, List<String> completeList, List<String> launchList, List<String> installList, List<String> reportList) {
        // The lists are stored before startDownload so the start report and both receivers can
        // read them.
        withReport = true;
        this.startList = startList;
        this.completeList = completeList;
        this.launchList = launchList;
        this.installList = installList;
        this.reportList = reportList;
        startDownload(url, fileName);
    }

    private void startDownload(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setTitle(title);
        request.setDescription(description);
        request.setVisibleInDownloadsUi(true);

        File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        AdLogger.logInfo(null, "下载路径 ： " + apkFile.getAbsolutePath());

        request.setDestinationUri(Uri.fromFile(apkFile));

        apkPath = apkFile.getAbsolutePath();

        // The manager is fetched once and reused; if the service is unavailable the request is
        // never enqueued, but the receivers below are still registered.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }

        if (withReport) {
            AdTalkReporter.reportDownloadStart(startList);
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            installFilter.addDataScheme("package");

            // installReceiver is registered only on the reporting path and removes itself after a
            // matching install.
            context.registerReceiver(installReceiver, installFilter);
        }
        // completeReceiver stays registered until a query finds the download succeeded or failed.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, e.g. for a removed download, skips the switch and only closes the
        // cursor.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running states do nothing and keep the receiver for the next
            // broadcast.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    if (withReport) {
                        AdTalkReporter.reportDownloadComplete(completeList);
                    }
                    installApk();
                    c.close();
                    if (context != null && completeReceiver != null) {
                        context.unregisterReceiver(completeReceiver);
                    }
                    break;

                case DownloadManager.STATUS_FAILED: {
                    AdLogger.logError(null, "下载失败");
                    c.close();
                    if (context != null && completeReceiver != null) {
                        context.unregisterReceiver(completeReceiver);
                    }
                    break;
                }
            }
        }
        c.close();
    }

    private void installApk() {
        grantExecutePermission(apkPath);

        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and starting an
        // activity from such a context requires it.
        Intent install = new Intent(Intent.ACTION_VIEW);

        // 设置flag
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri fileUri;
        // From Android 7.0 a file URI handed to another app throws FileUriExposedException, so a
        // FileProvider content URI with read permission is used; the authority must match a
        // provider declared for the host package whose paths cover the downloads folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //安卓7.0以上，crossing requires a content:// URI 报错处理

            File file = new File(apkPath);
            String authority = AdTalkSource.getPackageName() + ".adtalk.fileprovider";

            fileUri = FileProvider.getUriForFile(context, authority, file);
            //添加Uri权限
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }

        context.startActivity(install);

        // The launch report follows startActivity, so it records that the installer was opened,
        // not that installation finished.
        if (withReport) {
            AdTalkReporter.reportInstallerLaunched(launchList);
        }

    }

    private void grantExecutePermission(String filePath) {
        // Builds a shell command from the path and runs it without waiting; an IOException is only
        // printed.
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
