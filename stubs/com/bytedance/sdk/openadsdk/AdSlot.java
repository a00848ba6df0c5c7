// Ad SDK stand-in: an ad request. It keeps only what the stand-in's answers use.
package com.bytedance.sdk.openadsdk;

/**
 * Only the reward name and amount are kept in this stub; the SDK's builder also keeps the code id
 * and the other settings.
 */
public class AdSlot
{
    int mRewardAmount;

    String mRewardName;

    public static class Builder
    {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setMediaExtra(String extra) { return this; }

        public Builder setRewardName(String name) { mSlot.mRewardName = name; return this; }

        public Builder setRewardAmount(int amount) { mSlot.mRewardAmount = amount; return this; }

        public AdSlot build() { return mSlot; }
    }
}
