// Stand-in for the MNN Kit flip option of a detection input.
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    FLIP_NONE,
    FLIP_X,
    FLIP_Y,
    FLIP_XY
}
