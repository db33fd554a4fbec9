/*
 * Holds face detection settings, built through Builder and serialized after the BaseOptions fields
 * for Face.initialize. The parcel order is model path, delegate ordinal, running mode ordinal,
 * face count, minimum face confidence, minimum tracking confidence, then flags, and readFromParcel
 * must read in exactly that order. Enums travel as ordinals, so reordering Delegate or RunningMode
 * constants changes what the bytes mean.
 */
package com.alvaza.infer.internal.face;

import com.alvaza.infer.internal.base.BaseOptions;
import com.alvaza.infer.internal.base.Delegate;
import com.alvaza.infer.internal.base.ParcelEx;
import com.alvaza.infer.internal.base.RunningMode;

public class FaceOptions extends BaseOptions {
    /**
     * Bit 0 of flags; enableBlendShapes sets or clears it without touching other bits.
     */
    public static final int FLAG_ENABLE_BLENDSHAPES = 1 << 0;
    private RunningMode runningMode;
    private int numFaces;
    private float minFaceConfidence;
    private float minTrackingConfidence;
    private int flags;

    /**
     * Private so instances come only from Builder.build.
     */
    private FaceOptions(String modelAssetPath, Delegate delegate, RunningMode mode, int facesNum, float minConfidence, float minTracking, int flags) {
        super(modelAssetPath, delegate);
        runningMode = mode;
        numFaces = facesNum;
        minFaceConfidence = minConfidence;
        minTrackingConfidence = minTracking;
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public float getMinFaceConfidence() {
        return minFaceConfidence;
    }

    public float getMinTrackingConfidence() {
        return minTrackingConfidence;
    }

    public int getNumFaces() {
        return numFaces;
    }

    public RunningMode getRunningMode() {
        return runningMode;
    }

    @Override
    public void readFromParcel(ParcelEx in) {
        super.readFromParcel(in);
        // An ordinal outside the RunningMode range throws ArrayIndexOutOfBoundsException.
        runningMode = RunningMode.values()[in.readInt()];
        numFaces = in.readInt();
        minFaceConfidence = in.readFloat();
        minTrackingConfidence = in.readFloat();
        flags = in.readInt();
    }

    @Override
    public void writeToParcel(ParcelEx out) {
        super.writeToParcel(out);
        // A null running mode, which setRunningMode(null) can leave, makes ordinal() throw
        // NullPointerException during marshall.
        out.writeInt(runningMode.ordinal());
        out.writeInt(numFaces);
        out.writeFloat(minFaceConfidence);
        out.writeFloat(minTrackingConfidence);
        out.writeInt(flags);
    }

    /**
     * Defaults are the AUTO delegate, LIVE_STREAM mode, one face, both confidences at 0.5, no
     * flags and no model path.
     */
    public static final class Builder {
        private String mModelAssetPath;
        private Delegate mDelegate = Delegate.AUTO;
        private RunningMode runningMode = RunningMode.LIVE_STREAM;
        private int numFaces = 1;
        private float minFaceConfidence = 0.5f;
        private float minTrackingConfidence = 0.5f;
        private int flags;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public FaceOptions build() {
            // Values are copied at build time, so later setter calls do not change an already
            // built FaceOptions.
            FaceOptions o = new FaceOptions(mModelAssetPath, mDelegate, runningMode, numFaces, minFaceConfidence, minTrackingConfidence, flags);
            return o;
        }

        public Builder enableBlendShapes(boolean enable) {
            if (enable) {
                // With flags 0b110, enabling gives 0b111 and disabling then returns 0b110.
                flags |= FLAG_ENABLE_BLENDSHAPES;
            } else {
                flags &= ~FLAG_ENABLE_BLENDSHAPES;
            }
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            mDelegate = delegate;
            return this;
        }

        public Builder setFlags(int flags) {
            // Replaces all flags, so calling this after enableBlendShapes drops that bit unless
            // the new value includes it.
            this.flags = flags;
            return this;
        }

        public Builder setMinFaceConfidence(float confidence) {
            minFaceConfidence = confidence;
            return this;
        }

        public Builder setMinTrackingConfidence(float confidence) {
            minTrackingConfidence = confidence;
            return this;
        }

        public Builder setModelAssetPath(String path) {
            mModelAssetPath = path;
            return this;
        }

        public Builder setNumFaces(int num) {
            numFaces = num;
            return this;
        }

        public Builder setRunningMode(RunningMode mode) {
            runningMode = mode;
            return this;
        }
    }
}
