/*
 * Connects a Unity game to the ad SDK: Unity calls Init once, then the Load methods to fetch
 * banner, full-screen video and reward video ads, and the Show and Hide methods to display them.
 * Each loaded banner is kept per code id in mBannerMap inside its own layout, and is shown by
 * swapping that layout into one shared overlay that Init adds over the activity's content.
 * mBannerValue keeps the first requested size and placement, so a show request for an unloaded
 * banner can start a load. Only one video ad of each kind is held; showing it takes and clears it,
 * and closing it sends a message to the Unity "GameManager" object and loads the next ad with the
 * same code id and orientation. Init must run before any load, because mTTAdNative is created
 * there.
 */
package com.dorletro.bdmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorletro.bdmanager.service.AppDownloadStatusListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * Extends the Unity player activity, so the game and the ad views live in the same activity
 * window.
 */
public class BDManager extends UnityPlayerActivity 
{
    /**
     * Set in onCreate; Init adds the banner overlay to this instance's content.
     */
    public static BDManager mInstance;

    /**
     * Stays null until Init has run.
     */
    public static TTAdManager mManager;

    /**
     * The overlay that holds the shown banner wrapper; ShowBanner clears it before adding one, so
     * through these methods it holds at most one wrapper.
     */
    private RelativeLayout mBannerContainer;

    /**
     * Maps a code id to the wrapper layout around its loaded banner view, replaced on each
     * successful load.
     */
    private HashMap<String, RelativeLayout> mBannerMap;

    /**
     * Maps a code id to {width, height, horizontal, vertical} from the first LoadBanner call only;
     * later calls with other values do not update it.
     */
    private HashMap<String, int[]> mBannerValue;

    /**
     * Created in Init; every Load method needs it.
     */
    private TTAdNative mTTAdNative;

    /**
     * The ready full-screen ad, or null while loading, after a show, or when no load has
     * succeeded.
     */
    private TTFullScreenVideoAd mFullScreenVideoAd;

    private TTRewardVideoAd mRewardVideoAd;

    /**
     * Orientation of the last video load request, shared by both video kinds; the Show methods
     * reuse it when they must start a load.
     */
    private int mOrientation;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mInstance = this;

        mBannerMap = new HashMap<>();
        mBannerValue = new HashMap<>();

        // Default orientation used until a video load passes its own.
        mOrientation = 1;

        Context context = this.getApplicationContext();
        // Created here but attached to the window only in Init.
        mBannerContainer = new RelativeLayout(context);
        mBannerContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    public void Init(String appId, String appName, boolean debug)
    {
        Context context = this.getApplicationContext();

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //默认使用surfaceView播放视频广告,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(debug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .globalDownloadListener(new AppDownloadStatusListener(context))
                .directDownloadNetworkType(4, 3)//允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
            //初始化sdk
            TTAdSdk.init(context, config);
            mManager = TTAdSdk.getAdManager();
            mTTAdNative = mManager.createAdNative(this);

            //申请必要权限
            mManager.requestPermissionIfNecessary(context);

            // Posting the add through runOnUiThread keeps the view change on the UI thread,
            // whichever thread calls Init.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInstance.addContentView(mBannerContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });    
    }

    /**
     * Placement codes: horizontal -1 is left, 1 is right, and any other value is centre; vertical
     * -1 is bottom, 1 is top, and any other value is centre. For example, (-1, -1) puts the banner
     * in the bottom-left corner.
     */
    public void LoadBanner(String codeId, int width, int height, int horizontal, int vertical)
    {
        if(!mBannerValue.containsKey(codeId))
        {
            int[] sizes = new int[4];
            sizes[0] = width;
            sizes[1] = height;
            sizes[2] = horizontal;
            sizes[3] = vertical;
            mBannerValue.put(codeId, sizes);
        }

        Context context = this.getApplicationContext();

        // The requested width and height are also used later as the exact pixel size of the banner
        // view.
        AdSlot adSlot = new AdSlot.Builder()
            //穿山甲后台申请的代码位id
            .setCodeId(codeId)
            //是否支持DeepLink  dpl调起应用
            .setSupportDeepLink(true)
            //期望原生渲染的view大小，单位px
            .setImageAcceptedSize(width, height)
            .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                if (ad != null)
                {
                    // Each load builds a new full-screen wrapper, so the gravity set below places
                    // the banner anywhere on the screen area.
                    RelativeLayout bannerContainer = new RelativeLayout(context);
                    bannerContainer.setBackgroundColor(Color.TRANSPARENT);
                    bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    if(horizontal == -1)
                    {
                        bannerContainer.setHorizontalGravity(Gravity.LEFT);
                    }
                    else if(horizontal == 1)
                    {
                        bannerContainer.setHorizontalGravity(Gravity.RIGHT);
                    }
                    else
                    {
                        bannerContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                    }

                    if(vertical == -1)
                    {
                        bannerContainer.setVerticalGravity(Gravity.BOTTOM);
                    }
                    else if(vertical == 1)
                    {
                        bannerContainer.setVerticalGravity(Gravity.TOP);
                    }
                    else
                    {
                        bannerContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
                    }

                    // ShowBanner, HideBanner and CouldShowBanner look banners up by this entry. A
                    // later load for the same codeId replaces it, on screen too if the old one is
                    // shown.
                    RelativeLayout oldContainer = mBannerMap.put(codeId, bannerContainer);

                    // The banner view is sized exactly width by height pixels inside the wrapper.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                    bannerContainer.addView(ad.getBannerView(), layoutParams);
                    if(oldContainer != null && oldContainer.getParent() != null)
                    {
                        ShowBanner(codeId);
                    }

                    //设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
                    ad.setSlideIntervalTime(30*1000);

                    //设置广告互动监听回调
                    ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }
                    });

                    //（可选）设置用户点击广告关闭的原因
                    ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) {
                                //用户选择不喜欢原因后，移除广告展示
                                HideBanner(codeId);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                }
            }
        });

    }

    /**
     * Clearing the held ad first makes ShowInterVideo return false until this load delivers a new
     * ad.
     */
    public void LoadInteractionAd(String codeId, int orientation)
    {
        mFullScreenVideoAd = null;
        mOrientation = orientation;

        AdSlot adSlot = new AdSlot.Builder()
            //穿山甲后台申请的代码位id
            .setCodeId(codeId)
            //是否支持DeepLink  dpl调起应用
            .setSupportDeepLink(true)
            //期望原生渲染的view大小，单位px
            .setImageAcceptedSize(1080, 1920)
            //广告形式支持的方向，横屏或竖屏。与代码位配置一致，不传或传null以代码位配置为准，优先级低于代码位的接口配置。
            .setOrientation(orientation)
            .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            //视频广告文件和视频广告封面均下载完成会出现回调，需要在回调后的合适时机调用展示接口
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i("JRTT", "FullVideoAd loaded");

                // Replaces the held ad; with several loads running at once, the one whose callback
                // arrives last is kept.
                mFullScreenVideoAd = ad;

                mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoStart", codeId);
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoClose", codeId);
                        // Loading again on close keeps an ad ready; codeId and orientation are
                        // those captured from this call.
                        LoadInteractionAd(codeId, orientation);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    /**
     * Same flow as LoadInteractionAd, but for the single held reward ad.
     */
    public void LoadRewardVideoAd(String codeId, int orientation)
    {
        mRewardVideoAd = null;
        mOrientation = orientation;

        AdSlot adSlot = new AdSlot.Builder()
            //穿山甲后台申请的代码位id
            .setCodeId(codeId)
            //是否支持DeepLink  dpl调起应用
            .setSupportDeepLink(true)
            //期望原生渲染的view大小，单位px
            .setImageAcceptedSize(1080, 1920)
            //激励视频奖励的name
            .setRewardName("金币")
            //激励视频奖励的数量
            .setRewardAmount(1)
            //设置用户的id
            .setUserID("user123")
            //透传的额外数据，回调给广告接收者
            .setMediaExtra("media_extra")
            //广告形式支持的方向，横屏或竖屏。与代码位配置一致，不传或传null以代码位配置为准，优先级低于代码位的接口配置。
            .setOrientation(orientation)
            .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
             @Override
             public void onError(int code, String message) {
             }

             @Override
             //视频广告文件和视频广告封面均下载完成会出现回调，需要在回调后的合适时机调用{@link TTRewardVideoAd#showRewardVideoAd}
             public void onRewardVideoCached() {
             }

             @Override
             //视频广告物料加载完成的回调
             public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                 Log.i("JRTT", "rewardVideo loaded codeId=" + codeId);
                 
                 mRewardVideoAd = ttRewardVideoAd;
                 
                 mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                     @Override
                     public void onAdShow() {
                         UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoStart", codeId);
                     }

                     @Override
                     public void onAdVideoBarClick() {

                     }

                     @Override
                     public void onAdClose() {
                         UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoClose", codeId);
                         // Reloads with the code id and orientation captured from this call, so
                         // the next show can succeed.
                         LoadRewardVideoAd(codeId, orientation);
                     }

                     @Override
                     public void onVideoComplete() {

                     }

                     @Override
                     public void onVideoError() {

                     }

                     @Override
                     public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                         // The reward message goes only for a verified reward; the close message
                         // is sent separately in onAdClose.
                         if(rewardVerify)
                         {
                             UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceReward", codeId);
                         }
                     }
                 });
             }

         });
    }

    /**
     * Returns true only when a loaded banner exists for codeId; the swap into the overlay happens
     * later on the UI thread. If none is loaded but sizes are stored, it starts a load and returns
     * false; if the id was never requested, it only returns false.
     */
    public boolean ShowBanner(String codeId)
    {
        if(!mBannerMap.containsKey(codeId))
        {
            if(mBannerValue.containsKey(codeId))
            {
                int[] sizes = mBannerValue.get(codeId);
                LoadBanner(codeId, sizes[0], sizes[1], sizes[2], sizes[3]);
            }
            return false;
        }

        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing everything first means showing one banner replaces any other banner
                    // on screen.
                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(mBannerMap.get(codeId));
                }
            });   

        return true;
    }

    /**
     * Does nothing for an id with no loaded banner.
     */
    public void HideBanner(String codeId)
    {
        if(!mBannerMap.containsKey(codeId))
        {
            return;
        }

        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerContainer.removeView(mBannerMap.get(codeId));
                }
            });
    }

    /**
     * True when a wrapper exists for codeId and holds a view; it reports this without showing
     * anything.
     */
    public boolean CouldShowBanner(String codeId)
    {
        if(!mBannerMap.containsKey(codeId))
        {
            return false;
        }

        RelativeLayout container = mBannerMap.get(codeId);

        if(container.getChildCount() == 0)
        {
            return false;
        }

        return true;
    }

    /**
     * With no ready ad, starts a load using mOrientation and returns false. For example, a first
     * call returns false; once onRewardVideoAdLoad has run, the next call returns true and shows
     * the ad.
     */
    public boolean ShowRewardVideo(String codeId)
    {
        if(mRewardVideoAd == null)
        {
            LoadRewardVideoAd(codeId, mOrientation);
            return false;
        }

        // Cleared once shown, as an ad can be shown only once.
        TTRewardVideoAd rewardVideoAd = mRewardVideoAd;
        mRewardVideoAd = null;
         runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad is shown from this activity, read from the local copy because the
                    // field is already cleared.
                    rewardVideoAd.showRewardVideoAd(BDManager.this);
                }
            });        

        return true;
    }

    /**
     * Same flow as ShowRewardVideo, but for the full-screen ad.
     */
    public boolean ShowInterVideo(String codeId)
    {
        if(mFullScreenVideoAd == null)
        {
            LoadInteractionAd(codeId, mOrientation);
            return false;
        }

        // Cleared once shown, as an ad can be shown only once.
        TTFullScreenVideoAd fullScreenVideoAd = mFullScreenVideoAd;
        mFullScreenVideoAd = null;
        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreenVideoAd.showFullScreenVideoAd(BDManager.this);
                }
            });

        return true;
    }
}
