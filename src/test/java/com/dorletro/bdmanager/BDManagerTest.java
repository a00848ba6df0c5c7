/*
 * Robolectric tests of BDManager's public ad calls as the game makes them. The SDK classes here
 * answer each load through a task posted to the main looper, and UnitySendMessage writes each
 * message to the log under tag Unity. setUp starts the activity, reads the instance from
 * BDManager.mInstance and calls Init, so each test begins with the overlay layer in the content
 * view and no ads loaded. Tests call idle() wherever a loaded ad must arrive, then check the
 * banner layer, the Show results and the logged messages.
 */
package com.dorletro.bdmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BDManagerTest
{
    private BDManager mGame;

    private ViewGroup mContent;

    @Before
    public void setUp()
    {
        Robolectric.buildActivity(BDManager.class).setup();
        mGame = BDManager.mInstance;
        // Init adds the overlay layer that layer() and the banner tests look in.
        mGame.Init("5001121", "StarTour", false);
        mContent = mGame.findViewById(android.R.id.content);
    }

    private static void idle()
    {
        // Runs every task posted to the main looper so far, which is where loaded ads are
        // delivered; without it an ad that was just requested has not arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag)
    {
        // Messages for one tag in log order; they pile up within a test, so a count includes lines
        // from earlier calls of the same test.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ViewGroup layer()
    {
        // Every caller therefore also checks that Init added exactly one child to the content
        // view.
        assertEquals(1, mContent.getChildCount());
        return (ViewGroup) mContent.getChildAt(0);
    }

    private RelativeLayout loadedBanner(String codeId, int width, int horizontal, int vertical)
    {
        // The height is fixed at 100; the returned RelativeLayout is the wrapper whose first child
        // is the ad view.
        mGame.LoadBanner(codeId, width, 100, horizontal, vertical);
        idle();
        assertTrue(mGame.ShowBanner(codeId));
        return (RelativeLayout) layer().getChildAt(0);
    }

    @Test
    public void initAddsTransparentFullScreenLayer()
    {
        assertNotNull(BDManager.mManager);
        ViewGroup layer = layer();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().height);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) layer.getBackground()).getColor());
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void loadedBannerIsShownInTheLayer()
    {
        RelativeLayout banner = loadedBanner("banner", 600, 0, 0);
        assertTrue(mGame.CouldShowBanner("banner"));
        assertEquals(600, banner.getChildAt(0).getLayoutParams().width);
        assertEquals(100, banner.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void bannerIsPlacedByHorizontalAndVertical()
    {
        // Horizontal -1 gives left and 1 right; vertical -1 gives bottom and 1 top; 0 on both
        // centers the banner.
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, loadedBanner("a", 300, -1, -1).getGravity());
        assertEquals(Gravity.RIGHT | Gravity.TOP, loadedBanner("b", 300, 1, 1).getGravity());
        assertEquals(Gravity.CENTER, loadedBanner("c", 300, 0, 0).getGravity());
    }

    @Test
    public void showBannerForCodeNeverLoadedReturnsFalseAndLoadsNothing()
    {
        // A show for a code id that was never loaded starts no load, so the idle below delivers
        // nothing.
        assertFalse(mGame.ShowBanner("never"));
        idle();
        assertFalse(mGame.CouldShowBanner("never"));
        assertFalse(mGame.ShowBanner("never"));
    }

    @Test
    public void showBannerBeforeArrivalReturnsFalseAndLoadsWithFirstSizes()
    {
        mGame.LoadBanner("banner", 300, 100, 0, 0);
        // This second request, made before the first ad arrives, does not change the sizes: after
        // idle the banner still has width 300 and center gravity from the first call.
        mGame.LoadBanner("banner", 600, 200, 1, 1);
        assertFalse(mGame.CouldShowBanner("banner"));
        assertFalse(mGame.ShowBanner("banner"));
        idle();

        assertTrue(mGame.ShowBanner("banner"));
        RelativeLayout banner = (RelativeLayout) layer().getChildAt(0);
        assertEquals(300, banner.getChildAt(0).getLayoutParams().width);
        assertEquals(Gravity.CENTER, banner.getGravity());
    }

    @Test
    public void atMostOneBannerIsShownAndHiddenOneShowsAgainWithoutLoad()
    {
        RelativeLayout first = loadedBanner("first", 300, 0, 0);
        RelativeLayout second = loadedBanner("second", 300, 0, 0);
        // Showing a second banner takes the first one out of the layer.
        assertEquals(1, layer().getChildCount());
        assertSame(second, layer().getChildAt(0));

        mGame.HideBanner("second");
        assertEquals(0, layer().getChildCount());
        // The hidden banner shows again with no idle, so a banner stays loaded while it is out of
        // the layer.
        assertTrue(mGame.ShowBanner("first"));
        assertSame(first, layer().getChildAt(0));
    }

    @Test
    public void dislikeHidesBanner()
    {
        // A long click reports "not interested" through the dislike callback; once the looper
        // runs, the banner leaves the layer.
        loadedBanner("banner", 300, 0, 0).getChildAt(0).performLongClick();
        idle();
        assertEquals(0, layer().getChildCount());
    }

    @Test
    public void interVideoSendsStartAndCloseThenLoadsTheNext()
    {
        mGame.LoadInteractionAd("inter", 1);
        idle();

        assertTrue(mGame.ShowInterVideo("inter"));
        // Start and close are logged before ShowInterVideo returns, because the video reports
        // show, complete and close within the show call.
        assertEquals(List.of("GameManager.OnByteDanceVideoStart(inter)", "GameManager.OnByteDanceVideoClose(inter)"), logs("Unity"));
        idle();
        // The JRTT count reaches 2 only with the load that the close started, and the second show
        // succeeds only because that load has arrived.
        assertEquals(2, logs("JRTT").size());
        assertTrue(mGame.ShowInterVideo("inter"));
    }

    @Test
    public void rewardVideoSendsStartRewardAndCloseThenLoadsTheNext()
    {
        mGame.LoadRewardVideoAd("reward", 1);
        idle();

        assertTrue(mGame.ShowRewardVideo("reward"));
        // The reward lands between start and close because the video grants it within the show
        // call, after completion.
        assertEquals(List.of("GameManager.OnByteDanceVideoStart(reward)", "GameManager.OnByteDanceReward(reward)",
                "GameManager.OnByteDanceVideoClose(reward)"), logs("Unity"));
        idle();
        assertEquals(2, logs("JRTT").size());
        assertTrue(mGame.ShowRewardVideo("reward"));
    }

    @Test
    public void showVideoBeforeArrivalReturnsFalseAndLoads()
    {
        // Unlike ShowBanner for an unknown code, a video show before any load returns false and
        // starts a load, which the idle below delivers.
        assertFalse(mGame.ShowInterVideo("inter"));
        assertFalse(mGame.ShowRewardVideo("reward"));
        idle();
        assertTrue(mGame.ShowInterVideo("inter"));
        assertTrue(mGame.ShowRewardVideo("reward"));
    }
}
