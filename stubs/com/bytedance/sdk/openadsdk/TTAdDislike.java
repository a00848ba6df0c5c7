// Ad SDK stand-in: the user's "not interested" on an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike
{
    interface DislikeInteractionCallback
    {
        void onSelected(int position, String value);

        void onCancel();
    }
}
