// Ad SDK stand-in: the ad loader. Every code id has an ad; each answer is posted to the main thread,
// never given inside the load call itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative
{
    public interface BannerAdListener
    {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener
    {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener
    {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context mContext;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context)
    {
        mContext = context;
    }

    /**
     * The slot is never read here, unlike the SDK, which requests an ad for the slot's code id.
     */
    public void loadBannerAd(AdSlot slot, BannerAdListener listener)
    {
        mMainHandler.post(() -> listener.onBannerAdLoad(new TTBannerAd(mContext)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener)
    {
        mMainHandler.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener)
    {
        mMainHandler.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
