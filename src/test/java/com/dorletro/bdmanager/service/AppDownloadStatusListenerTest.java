/*
 * Checks AppDownloadStatusListener through the notifications it posts, read back with
 * Robolectric's ShadowNotificationManager. The first test runs end to end: a click on a shown
 * banner makes the banner report active, finished and installed for download id 1, and the single
 * notification must end in the installed state. The other tests call the listener directly with
 * TTAppDownloadInfo values and read the text views of the notification under each id.
 */
package com.dorletro.bdmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;
import com.dorletro.bdmanager.BDManager;
import com.dorletro.startour.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadStatusListenerTest
{
    /**
     * Robolectric gives every test a fresh application, so no notification carries over from
     * another test.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private final ShadowNotificationManager mNotifications =
            shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));

    private String text(int notificationId, int viewId)
    {
        return text(mNotifications.getNotification(notificationId), viewId);
    }

    private String text(Notification notification, int viewId)
    {
        // contentView is the RemoteViews given to setContent; applying it under a throwaway
        // FrameLayout inflates it so its TextViews can be read.
        TextView view = notification.contentView.apply(mContext, new FrameLayout(mContext)).findViewById(viewId);
        return view.getText().toString();
    }

    @Test
    public void clickOnShownBannerShowsItsAppDownload()
    {
        // The banner click reports to the download listener held in the SDK's config, so this test
        // checks what Init put there.
        Robolectric.buildActivity(BDManager.class).setup();
        BDManager game = BDManager.mInstance;
        game.Init("5001121", "StarTour", false);
        game.LoadBanner("banner", 600, 100, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        game.ShowBanner("banner");

        ViewGroup layer = (ViewGroup) game.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        ((ViewGroup) layer.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // All three reports share id 1, so they leave one notification, set last by onInstalled.
        assertEquals(1, mNotifications.size());
        Notification download = mNotifications.getAllNotifications().get(0);
        assertEquals("Ad App", text(download, R.id.download_success));
        assertEquals("已安装", text(download, R.id.download_success_status));
        // The size is not empty because onDownloadFinished stored the total before onInstalled,
        // which carries none.
        assertFalse(text(download, R.id.download_success_size).isEmpty());
    }

    @Test
    public void activeDownloadShowsPercentAndSizes()
    {
        AppDownloadStatusListener listener = new AppDownloadStatusListener(mContext);
        // 250 of 1000 bytes gives 25000 / 1000 = 25 percent.
        listener.onDownloadActive(new TTAppDownloadInfo(7, "Game", 250, 1000));

        assertEquals("Game", text(7, R.id.download_text));
        assertEquals(Formatter.formatFileSize(mContext, 250) + "/" + Formatter.formatFileSize(mContext, 1000),
                text(7, R.id.download_size));
        assertEquals("下载中 25%", text(7, R.id.download_status));

        listener.onDownloadActive(new TTAppDownloadInfo(7, "Game", 0, 0));
        // With a total of 0 the guard gives 0 percent instead of dividing by zero.
        assertEquals("下载中 0%", text(7, R.id.download_status));
    }

    @Test
    public void eachDownloadIdKeepsOneNotificationWithItsState()
    {
        AppDownloadStatusListener listener = new AppDownloadStatusListener(mContext);
        listener.onDownloadActive(new TTAppDownloadInfo(1, "One", 10, 100));
        listener.onDownloadPaused(new TTAppDownloadInfo(1, "One", 20, 100));
        listener.onDownloadFailed(new TTAppDownloadInfo(2, "Two", 30, 100));

        // The pause replaces the notification of id 1 and the failure adds one for id 2, so there
        // are two.
        assertEquals(2, mNotifications.size());
        assertEquals("已暂停", text(1, R.id.download_status));
        assertEquals("下载失败", text(2, R.id.download_status));

        listener.onDownloadFinished(new TTAppDownloadInfo(2, "Two", 100, 100));
        // The finish replaces the failed notification of id 2; its size shows the stored total of
        // 100 bytes.
        assertEquals(2, mNotifications.size());
        assertEquals("下载完成", text(2, R.id.download_success_status));
        assertEquals(Formatter.formatFileSize(mContext, 100), text(2, R.id.download_success_size));
    }
}
