// Ad SDK stand-in: a reward video that plays to its end, grants the slot's reward and closes as soon
// as it is shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd
{
    public interface RewardAdInteractionListener
    {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final AdSlot mSlot;

    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot)
    {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener)
    {
        mListener = listener;
    }

    /**
     * All callbacks run within this call, with the reward always verified; the SDK plays in its
     * own activity.
     */
    public void showRewardVideoAd(Activity activity)
    {
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, mSlot.mRewardAmount, mSlot.mRewardName);
        mListener.onAdClose();
    }
}
