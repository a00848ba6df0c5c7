// Ad SDK stand-in: the SDK's settings. It keeps only the global download listener, which it reports to.
package com.bytedance.sdk.openadsdk;

/**
 * Only the download listener is kept in this stub; the SDK's builder also stores the app id, name
 * and other settings.
 */
public class TTAdConfig
{
    TTGlobalAppDownloadListener mDownloadListener;

    public static class Builder
    {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String id) { return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder appName(String name) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder globalDownloadListener(TTGlobalAppDownloadListener listener) { mConfig.mDownloadListener = listener; return this; }

        public Builder directDownloadNetworkType(int... types) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() { return mConfig; }
    }
}
