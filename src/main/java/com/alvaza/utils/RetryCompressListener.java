/*
 * Wraps the caller's compression listener, passing callbacks through and recording the latest
 * progress in lastProgress. On error -264, with hardware encoding enabled and software decoding
 * not forced, it turns hardware encoding off and restarts compression through compressVideoCore
 * with a FallbackRetryListener. Other errors, except -8, reach the caller.
 */
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * 转码回调，硬编失败时改用软编重试
 */

class RetryCompressListener implements ExportUtils.CompressVideoListener {

    final ExportUtils.CompressVideoListener listener;
    final ExportUtils.CompressConfig config;
    int lastProgress;
    final Context context;
    final String sourcePath, outputPath;

    public RetryCompressListener(ExportUtils.CompressVideoListener listener,
                                 ExportUtils.CompressConfig config, Context context, String sourcePath, String outputPath) {
        this.listener = listener;
        this.config = config;
        this.context = context;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        // -1 marks that no start has been seen yet; FallbackRetryListener reads it to decide
        // whether to forward its own start.
        lastProgress = -1;
    }

    @Override
    public void onCompressStart() {
        lastProgress = 0;
        if (listener != null) {
            listener.onCompressStart();
        }
    }

    @Override
    public void onProgress(int current, int max) {
        lastProgress = current;
        if (listener != null) {
            listener.onProgress(current, max);
        }
    }

    @Override
    public void onCompressComplete(String outputPath) {
        if (listener != null) {
            listener.onCompressComplete(outputPath);
        }
    }

    @Override
    public void onCompressError(int error) {
        if (error != -8) {
            LogUtil.i("ExportUtils", "onCompressError: " + error + " >" + String.valueOf(config));
            if (error == -264
                    && config.enableHWCode && !CoreHelper.isForceSWDecoder()) {
                // The caller's config object is changed in place, so it reads enableHWCode false
                // afterward.
                config.enableHWCode = false;
                ExportUtils.compressVideoCore(context, sourcePath, outputPath, config, new FallbackRetryListener(
                        this));
            } else {
                if (listener != null) {
                    listener.onCompressError(error);
                }
            }
        }
    }
}
