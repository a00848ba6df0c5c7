// Ad SDK stand-in: keeps the config that init is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk
{
    static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config)
    {
        sConfig = config;
    }

    public static TTAdManager getAdManager()
    {
        return new TTAdManager();
    }
}
