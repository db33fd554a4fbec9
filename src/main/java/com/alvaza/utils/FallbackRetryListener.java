/*
 * Listener for the software rerun started by RetryCompressListener: it forwards to the caller's
 * original listener, continues the progress from where the failed run stopped, and reports every
 * error except -8 without retrying again.
 */
package com.alvaza.utils;

import com.alvaza.base.lib.utils.LogUtil;

/**
 * 重试的回调，失败的时候不再重试
 */
class FallbackRetryListener implements ExportUtils.CompressVideoListener {
    final RetryCompressListener mRetryCompressListener;

    public FallbackRetryListener(RetryCompressListener mRetryCompressListener) {
        this.mRetryCompressListener = mRetryCompressListener;
    }

    @Override
    public void onCompressComplete(String outputPath) {
        if (mRetryCompressListener.listener != null) {
            mRetryCompressListener.listener.onCompressComplete(outputPath);
        }
    }

    @Override
    public void onCompressError(int error) {
        LogUtil.e("ExportUtils", "onCompressError:" + error);
        if (error != -8) {
            mRetryCompressListener.listener.onCompressError(error);
        }
    }

    @Override
    public void onCompressStart() {
        // Start is forwarded only while lastProgress is still -1, that is, when the first run
        // never started.
        if (mRetryCompressListener.listener != null && mRetryCompressListener.lastProgress < 0) {
            mRetryCompressListener.listener.onCompressStart();
        }
    }

    @Override
    public void onProgress(int cur, int max) {
        if (mRetryCompressListener.listener != null) {
            // Maps rerun progress into the remaining range: last 40, max 100 and cur 50 give 40 +
            // 60 * 50 / 100 = 70.
            cur = mRetryCompressListener.lastProgress + (max - mRetryCompressListener.lastProgress) * cur / max;
            mRetryCompressListener.listener.onProgress(cur, max);
        }
    }
}
