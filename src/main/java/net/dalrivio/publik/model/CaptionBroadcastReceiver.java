/*
 * Listens for broadcasts and, on a LabelStatusUpdatedIntent, asks the attached WordInfoExt to
 * reload its caption; other intents, or a missing wordInfo, change nothing.
 */
package net.dalrivio.publik.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import StringResolver.StringDecoder;

public class CaptionBroadcastReceiver extends BroadcastReceiver {
    public static final String action = StringDecoder.decode("", "");
    public WordInfoExt wordInfo;

    public void setWordInfo(WordInfoExt wordInfo) {
        this.wordInfo = wordInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The test is on the object's class, so only a LabelStatusUpdatedIntent instance triggers
        // a reload, not a plain Intent with the same action.
        if (intent instanceof LabelStatusUpdatedIntent) {
            //更新状态触发重绘字幕
            if (wordInfo != null) {
                wordInfo.reloadCaption();
            }
        }

    }
}
