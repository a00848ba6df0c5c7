// Ad SDK stand-in: a banner whose view is a solid orange placeholder. A click is reported as a click
// and starts the download of the app it advertises; a long click is the user's "not interested".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTBannerAd
{
    public interface AdInteractionListener
    {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private static final long APP_BYTES = 8 * 1024 * 1024;

    private final View mView;

    private AdInteractionListener mListener;

    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TTBannerAd(Context context)
    {
        mView = new View(context);
        mView.setBackgroundColor(Color.rgb(255, 140, 0));
        mView.setOnClickListener(view -> {
            if (mListener != null) mListener.onAdClicked(view, 4);
            TTGlobalAppDownloadListener downloads = TTAdSdk.sConfig.mDownloadListener;
            if (downloads != null) new Handler(Looper.getMainLooper()).post(() -> {
                downloads.onDownloadActive(new TTAppDownloadInfo(1, "Ad App", APP_BYTES / 2, APP_BYTES));
                downloads.onDownloadFinished(new TTAppDownloadInfo(1, "Ad App", APP_BYTES, APP_BYTES));
                downloads.onInstalled("com.example.adapp", "Ad App", 1, 0);
            });
        });
        mView.setOnLongClickListener(view -> {
            if (mDislikeCallback != null) mDislikeCallback.onSelected(0, "不感兴趣");
            return true;
        });
    }

    public View getBannerView() { return mView; }

    /**
     * Ignored here; the SDK rotates banner creatives at this interval.
     */
    public void setSlideIntervalTime(int intervalTime) { }

    public void setBannerInteractionListener(AdInteractionListener listener) { mListener = listener; }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) { mDislikeCallback = callback; }
}
