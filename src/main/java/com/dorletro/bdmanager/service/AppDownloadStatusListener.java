/*
 * Turns the ad SDK's global app-download callbacks into system notifications keyed by download id,
 * so each new state of one download replaces that download's earlier notification. Progress, pause
 * and failure go through showProgress, which also records the total size per id. Finish and
 * install go through showFinished, which reads that recorded size back, because onInstalled gets
 * only ids and names. Both fill text views of the same layout and hand it to notify. The
 * constructor creates the notification channel that notify's builders name on Android O and later.
 */
package com.dorletro.bdmanager.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;
import com.dorletro.startour.resources.R;

import java.util.HashMap;

/**
 * Shows each app download that the ad SDK reports in a notification, one per download id.
 */
public class AppDownloadStatusListener implements TTGlobalAppDownloadListener
{
    /**
     * Shared by the channel made in the constructor and by every builder on Android O and later; a
     * notification naming a channel that does not exist is not shown there.
     */
    private static final String CHANNEL_ID = "app_download";

    private Context mContext;

    private NotificationManager mNotificationManager;

    /**
     * Total bytes per download id, since onInstalled reports no sizes.
     */
    private HashMap<Long, Long> mTotalBytes;

    public AppDownloadStatusListener(Context context)
    {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Written by showProgress and onDownloadFinished and read only by showFinished; entries
        // are never removed.
        mTotalBytes = new HashMap<>();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void onDownloadActive(TTAppDownloadInfo info)
    {
        // The total can still be unknown (0) when a download starts.
        long percent = info.getTotalBytes() > 0 ? info.getCurrBytes() * 100 / info.getTotalBytes() : 0;
        // With 250 of 1000 bytes the percent is 25000 / 1000 = 25; the division truncates, so 999
        // of 1000 shows 99.
        showProgress(info, "下载中 " + percent + "%");
    }

    @Override
    public void onDownloadPaused(TTAppDownloadInfo info)
    {
        showProgress(info, "已暂停");
    }

    @Override
    public void onDownloadFailed(TTAppDownloadInfo info)
    {
        showProgress(info, "下载失败");
    }

    @Override
    public void onDownloadFinished(TTAppDownloadInfo info)
    {
        // Stores the final total, which onInstalled later shows through showFinished.
        mTotalBytes.put(info.getId(), info.getTotalBytes());
        showFinished(info.getId(), info.getAppName(), "下载完成");
    }

    @Override
    public void onInstalled(String packageName, String appName, long id, int status)
    {
        // onInstalled carries no sizes, so showFinished uses the total stored under this id; an id
        // never reported before shows an empty size.
        showFinished(id, appName, "已安装");
    }

    private void showProgress(TTAppDownloadInfo info, String status)
    {
        // Recorded on every progress call so the latest total is there when the download finishes
        // or installs; a total that is still 0 is stored as 0.
        mTotalBytes.put(info.getId(), info.getTotalBytes());

        // Progress and finished notifications use one layout but fill different text views
        // (download_* here, download_success_* in showFinished).
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout_demo);
        views.setTextViewText(R.id.download_text, info.getAppName());
        views.setTextViewText(R.id.download_size, formatSize(info.getCurrBytes()) + "/" + formatSize(info.getTotalBytes()));
        views.setTextViewText(R.id.download_status, status);
        notify(info.getId(), views, android.R.drawable.stat_sys_download);
    }

    private void showFinished(long id, String appName, String status)
    {
        // Null when no progress or finish was reported for this id, which gives the empty size
        // below.
        Long totalBytes = mTotalBytes.get(id);

        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout_demo);
        views.setTextViewText(R.id.download_success, appName);
        views.setTextViewText(R.id.download_success_size, totalBytes == null ? "" : formatSize(totalBytes));
        views.setTextViewText(R.id.download_success_status, status);
        notify(id, views, android.R.drawable.stat_sys_download_done);
    }

    private String formatSize(long bytes)
    {
        return Formatter.formatFileSize(mContext, bytes);
    }

    private void notify(long id, RemoteViews views, int icon)
    {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, CHANNEL_ID)
                : new Notification.Builder(mContext);

        builder.setSmallIcon(icon).setContent(views);
        // The long id is cast to int, so a later call for the same download replaces the shown
        // notification instead of adding one; ids equal in their low 32 bits share one
        // notification.
        mNotificationManager.notify((int) id, builder.build());
    }
}
