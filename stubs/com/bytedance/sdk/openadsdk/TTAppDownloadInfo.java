// Ad SDK stand-in: one app download as the SDK reports it.
package com.bytedance.sdk.openadsdk;

public class TTAppDownloadInfo
{
    private final long mId;

    private final String mAppName;

    private final long mCurrBytes;

    private final long mTotalBytes;

    public TTAppDownloadInfo(long id, String appName, long currBytes, long totalBytes)
    {
        mId = id;
        mAppName = appName;
        mCurrBytes = currBytes;
        mTotalBytes = totalBytes;
    }

    public long getId() { return mId; }

    public String getAppName() { return mAppName; }

    public long getCurrBytes() { return mCurrBytes; }

    public long getTotalBytes() { return mTotalBytes; }
}
