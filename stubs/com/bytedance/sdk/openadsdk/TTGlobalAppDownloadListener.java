// Ad SDK stand-in: what the SDK reports of the app downloads that its ads start.
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener
{
    void onDownloadActive(TTAppDownloadInfo info);

    void onDownloadPaused(TTAppDownloadInfo info);

    void onDownloadFailed(TTAppDownloadInfo info);

    void onInstalled(String packageName, String appName, long id, int status);

    void onDownloadFinished(TTAppDownloadInfo info);
}
