/*
 * Drives one session through BDManager and prints to standard output what the game would see: each
 * Show result, every Unity message and the texts of each download notification. idle() runs the
 * main looper's queued tasks, prints the Unity log lines that those tasks and the earlier calls
 * produced, and clears the log. Each block of output therefore belongs to the calls just before
 * it. The output shows each Show returning false until idle delivers the requested ad, and true
 * afterwards.
 */
package com.dorletro.bdmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorletro.startour.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: starts BDManager, calls its public methods as the game's scripts do and
 * prints what GameManager receives. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameManagerExample
{
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.getLogsForTag("Unity").forEach(item -> System.out.println("UnitySendMessage " + item.msg));
        // Clearing after printing makes each message print once, under the idle that follows the
        // call that sent it.
        ShadowLog.clear();
    }

    @Test
    public void play()
    {
        Robolectric.buildActivity(BDManager.class).setup();
        BDManager game = BDManager.mInstance;
        game.Init("5001121", "StarTour", false);

        game.LoadBanner("945001", 600, 100, 0, -1);
        // Prints false, because the banner has only been requested and arrives at the next idle.
        System.out.println("ShowBanner right after LoadBanner: " + game.ShowBanner("945001"));
        idle();
        System.out.println("ShowBanner once it arrived: " + game.ShowBanner("945001"));

        game.LoadInteractionAd("945002", 1);
        System.out.println("ShowInterVideo right after LoadInteractionAd: " + game.ShowInterVideo("945002"));
        idle();
        System.out.println("ShowInterVideo once it arrived: " + game.ShowInterVideo("945002"));
        // Prints the start and close messages that the show logged, and runs the reload that the
        // close started.
        idle();

        game.LoadRewardVideoAd("945003", 1);
        idle();
        System.out.println("ShowRewardVideo: " + game.ShowRewardVideo("945003"));
        idle();

        // The player clicks the banner, an app-download ad.
        ViewGroup layer = (ViewGroup) game.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        ((ViewGroup) layer.getChildAt(0)).getChildAt(0).performClick();
        // The click's download reports are posted to the main looper, so they reach the listener
        // only here.
        idle();
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications())
        {
            // Inflates the notification's RemoteViews under a throwaway parent so the
            // finished-state texts (app name, size, status) can be read.
            ViewGroup view = (ViewGroup) notification.contentView.apply(game, new FrameLayout(game));
            StringBuilder texts = new StringBuilder("Download notification:");
            for (int id : new int[] {R.id.download_success, R.id.download_success_size, R.id.download_success_status})
            {
                texts.append(' ').append(((TextView) view.findViewById(id)).getText());
            }
            System.out.println(texts);
        }
    }
}
