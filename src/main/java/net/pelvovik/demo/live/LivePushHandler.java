/*
 * Keeps a context for showing a toast when start is called, and a flag that startPush sets and
 * stopPush clears.
 */
package net.pelvovik.demo.live;

import android.content.Context;

import codec.StringDecoder;

import net.pelvovik.utils.Utils;

public class LivePushHandler
{
    private static final String TAG = StringDecoder.decode("", "");

    private Context mContext;
    private String mPushUrl;
    private boolean bStarted = false;

    public LivePushHandler(Context context)
    {
        this.mContext = context;
    }

    public void destroy()
    {
    }

    public void init(float value)
    {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode("", ""));
        message.append(this);
    }

    public void start(String url)
    {
        // The url argument is not used; only the toast is shown.
        Utils.autoToastNormal(this.mContext, StringDecoder.decode("", ""));
    }

    public void startPush()
    {
        this.bStarted = true;
    }

    public void stopPush()
    {
        this.bStarted = false;
    }
}
