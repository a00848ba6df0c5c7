// Ad SDK stand-in: makes ad loaders. Runtime permissions are the device's, so nothing is asked here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager
{
    public TTAdNative createAdNative(Context context)
    {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context)
    {
    }
}
