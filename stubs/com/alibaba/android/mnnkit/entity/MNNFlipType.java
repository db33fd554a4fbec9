// Stand-in for MNN Kit's image flip setting (com.alibaba.android.mnnkit).
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    FLIP_NONE,
    FLIP_X,
    FLIP_Y,
    FLIP_XY
}
