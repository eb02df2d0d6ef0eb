/*
 * Turns download events for one URL into a system notification and handles taps on it through a
 * broadcast receiver. While downloading, the notification shows progress and a tap sends a cancel
 * broadcast that flags the matching task in the DownloadManager singleton; once downloaded, a tap
 * sends an install broadcast carrying the file path and file provider authority. The notification
 * id and both pending-intent request codes are url.hashCode(), so each update replaces the same
 * notification and a newer intent replaces the older one. Equality by URL keeps a single updater
 * per URL in the manager's callback sets.
 */
package com.gartano.downloader.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.DownloadManager;
import com.gartano.downloader.core.DownloadStaus;

import app.util.AppUtilsKt;

import lib.download.engine.listener.DownloadCallback;
import lib.download.engine.task.DownloadEvent;
import lib.download.engine.task.DownloadProgress;
import lib.download.engine.task.DownloadTask;

import java.io.File;

public class NotifycationUpdater implements DownloadCallback {
    public NotificationManagerCompat notificationManager = null;
    public Context context;
    public String url;
    public NotificationCompat.Builder builder;
    public String fileProvider;

    public NotifycationUpdater(Context context,String url,String fileProvider) {
        this.context = context.getApplicationContext();
        this.fileProvider=fileProvider;
        notificationManager = NotificationManagerCompat.from(context);
        this.url = url;

        // Notification channels exist only from Android O; the channel is created silent so
        // progress updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("下载通知");
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        this.builder = new NotificationCompat.Builder(this.context, "download");
        builder.setSmallIcon(this.context.getApplicationInfo().icon);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setSound(null);
        builder.setOnlyAlertOnce(true);
    }

    @Override
    public void onUpdate(DownloadEvent event) {
        // Events for other URLs are ignored, so one updater never draws another download's
        // progress.
        if (!url.equals(event.url)) {
            return;
        }
        if (event.status.isDownloaded()) {
            this.builder.setContentTitle("下载完成");
            this.builder.setContentText("下载完成，点击安装");
            builder.setProgress(0, 0, false);
            builder.setContentIntent(getInstallPendingIntent(event.url,event.file));
        }else if (event.status.isFail()) {
            this.builder.setContentTitle("下载安装包");
            // A failure caused by the user stopping or removing the task shows a paused message
            // instead of the failure message.
            if (event.status==DownloadStaus.FAIL_USER_STOP||event.status==DownloadStaus.FAIL_USER_REMOVE) {
                this.builder.setContentText("下载已暂停");
            }else{
                this.builder.setContentText("下载失败");
            }
            this.builder.setAutoCancel(true);
        }else{
            this.builder.setAutoCancel(true);
            this.builder.setContentTitle("正在下载安装包");
            this.builder.setContentText("下载中，点击暂停");
            builder.setContentIntent(getCancelPendingIntent(event.url));
            DownloadProgress progress=event.progress;
            long total=progress.totalBytes;
            long completed=progress.downloadedBytes;
            // When the downloaded count exceeds the total, as happens with an unknown or zero
            // total, the bar is drawn indeterminate.
            boolean in=completed>total;
            builder.setProgress((int)total,(int)completed,in);
        }
        notificationManager.notify(event.url.hashCode(), builder.build());
    }



    public static class NotifyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String url = intent.getStringExtra("DOWNLOAD_URL");
            // The task is only flagged as cancelled; it is left to DownloadTask to notice the
            // flag. If the singleton has not been created in this process, the new manager has no
            // tasks and nothing is flagged.
            if (action.equals("notification_cancelled")) {
                DownloadManager downloadReceiverManager = DownloadManager.getInstance(context);
                //将对应的下载任务标记为取消
                DownloadTask task = downloadReceiverManager.tasks.get(url);
                if (task != null) {
                    task.cancelled = true;
                }
            } else if ("notification_install".equals(action)) {
                String filePath = intent.getStringExtra("DEST_FILE");
                String fileprovider=intent.getStringExtra("FILEPROVIDER");
                AppUtilsKt.installApk(context, new File(filePath),fileprovider);
                NotificationManagerCompat notificationManager= NotificationManagerCompat.from(context);
                notificationManager.cancel(url.hashCode());
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotifycationUpdater)) {
            return false;
        }
        NotifycationUpdater that = (NotifycationUpdater) obj;
        return this.url.equals(that.url);
    }

    @Override
    public int hashCode() {
        // Hashing the URL with the class name stays consistent with equals, which compares only
        // URLs.
        return (url + NotifycationUpdater.class.getSimpleName()).hashCode();
    }

    private PendingIntent getInstallPendingIntent(String url, File installApk) {
        Intent intent = new Intent(context, NotifyBroadcast.class);
        intent.setAction("notification_install");
        intent.putExtra("DOWNLOAD_URL", url);
        intent.putExtra("DEST_FILE",installApk.getAbsolutePath());
        intent.putExtra("FILEPROVIDER",fileProvider);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
        // code, so the newest file path and provider are what the tap delivers.
        return PendingIntent.getBroadcast(context, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getCancelPendingIntent(String url) {
        Intent intent = new Intent(context, NotifyBroadcast.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("DOWNLOAD_URL", url);
        return PendingIntent.getBroadcast(context, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return null;
    }
}
