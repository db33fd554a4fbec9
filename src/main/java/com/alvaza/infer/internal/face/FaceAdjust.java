/*
 * Exposes one face adjustment effect: each adjust method maps to a fixed integer id and goes
 * through faceAdjustImp, which either sends a marshalled value for that id to the native effect or
 * clears the id when the value is near zero. Creation goes through create, whose FaceEffectBase
 * constructor registers the effect with the Face and stores its native handle. Every native call
 * here uses that handle, so after Face.removeEffect sets it to 0 they receive 0. Options carry a
 * float value and int flags and are built with OptionsBuilder.
 */
package com.alvaza.infer.internal.face;

import com.alvaza.infer.entry.FaceAdjustment;
import com.alvaza.infer.internal.base.ParcelEx;
import com.alvaza.infer.internal.base.ParcelableEx;

public class FaceAdjust extends FaceEffectBase implements FaceAdjustment {
    private static final String TAG = "AlvaZa(" + FaceAdjust.class.getSimpleName() + ")";
    /**
     * Ids sent to native code: retouch ids run 0 to 2 and shape ids 16 to 30; adjustNoseHeight
     * uses the nose length id.
     */
    private static final int FACE_ADJUST_ID_BEAUTY = 0; // 美颜
    private static final int FACE_ADJUST_ID_WHITENING = 1; // 美白
    private static final int FACE_ADJUST_ID_SKIN_RUDDY = 2;// 肤色
    private static final int FACE_ADJUST_ID_THIN_FACE = 16;// V脸
    private static final int FACE_ADJUST_ID_SMALL_FACE = 17;// 小脸
    private static final int FACE_ADJUST_ID_TRIANGULAR = 18;// 方脸
    private static final int FACE_ADJUST_ID_NARROW_FACE = 19;// 瘦脸
    private static final int FACE_ADJUST_ID_EYE_TAIL = 20;// 眼尾
    private static final int FACE_ADJUST_ID_EYE_DISTANCE = 21;// 眼间距
    private static final int FACE_ADJUST_ID_EYE_HEIGHT = 22;// 眼睛高度
    private static final int FACE_ADJUST_ID_EYE_SIZE = 23;// 眼睛大小
    private static final int FACE_ADJUST_ID_BROW_TAIL = 24;// 眉尾
    private static final int FACE_ADJUST_ID_BROW_DISTANCE = 25;// 眉毛距离
    private static final int FACE_ADJUST_ID_BROW_HEIGHT = 26;// 眉毛高度
    private static final int FACE_ADJUST_ID_BROW_THIN = 27;// 细眉
    private static final int FACE_ADJUST_ID_NOSE_WIDTH = 28;// 鼻子宽度
    private static final int FACE_ADJUST_ID_NOSE_LENGTH = 29;// 鼻子长度
    private static final int FACE_ADJUST_ID_SMALL_MOUTH = 30;// 小嘴

    private FaceAdjust(Face face, FaceEffectBase after) {
        super(face, after);
    }

    public static FaceAdjust create(Face face, FaceEffectBase after) {
        return new FaceAdjust(face, after);
    }

    // Values close to zero clear the adjustment instead of setting it
    private void faceAdjustImp(int which, float value) {
        // The cut-off is 0.01 on the absolute value: 0.5 or -0.02 set the id, while 0.005 or 0.01f
        // clear it, since 0.01f is slightly below 0.01 as a double; NaN also clears because the
        // comparison is false.
        if ((Math.abs(value) - 0.01) > 0) {
            // Only the value is set, so flags go as the builder default 0.
            addOrSet(which, Options.create().setValue(value).build());
        } else {
            clear(which);
        }
    }

    public synchronized boolean addOrSet(int id, Options options) {
        // Null options send null bytes to native code rather than failing here.
        return nativeAddOrSet(nativeContext, id, (options != null ? options.marshall() : null));
    }

    private static native boolean nativeAddOrSet(long ctxEffect, int id, byte[] options);

    @Override
    public void adjustBeauty(float value) {
        faceAdjustImp(FACE_ADJUST_ID_BEAUTY, value);
    }

    @Override
    public void adjustBrowDistance(float value) {
        faceAdjustImp(FACE_ADJUST_ID_BROW_DISTANCE, value);
    }

    @Override
    public void adjustBrowHeight(float value) {
        faceAdjustImp(FACE_ADJUST_ID_BROW_HEIGHT, value);
    }

    @Override
    public void adjustBrowTail(float value) {
        faceAdjustImp(FACE_ADJUST_ID_BROW_TAIL, value);
    }

    @Override
    public void adjustBrowThin(float value) {
        faceAdjustImp(FACE_ADJUST_ID_BROW_THIN, value);
    }

    @Override
    public void adjustEyeDistance(float value) {
        faceAdjustImp(FACE_ADJUST_ID_EYE_DISTANCE, value);
    }

    @Override
    public void adjustEyeHeight(float value) {
        faceAdjustImp(FACE_ADJUST_ID_EYE_HEIGHT, value);
    }

    @Override
    public void adjustEyeSize(float value) {
        faceAdjustImp(FACE_ADJUST_ID_EYE_SIZE, value);
    }

    @Override
    public void adjustEyeTail(float value) {
        faceAdjustImp(FACE_ADJUST_ID_EYE_TAIL, value);
    }

    @Override
    public void adjustNarrowFace(float value) {
        faceAdjustImp(FACE_ADJUST_ID_NARROW_FACE, value);
    }

    @Override
    public void adjustNoseHeight(float value) {
        faceAdjustImp(FACE_ADJUST_ID_NOSE_LENGTH, value);
    }

    @Override
    public void adjustNoseWidth(float value) {
        faceAdjustImp(FACE_ADJUST_ID_NOSE_WIDTH, value);
    }

    @Override
    public void adjustSkinRuddy(float value) {
        faceAdjustImp(FACE_ADJUST_ID_SKIN_RUDDY, value);
    }

    @Override
    public void adjustSmallFace(float value) {
        faceAdjustImp(FACE_ADJUST_ID_SMALL_FACE, value);
    }

    @Override
    public void adjustSmallMouth(float value) {
        faceAdjustImp(FACE_ADJUST_ID_SMALL_MOUTH, value);
    }

    @Override
    public void adjustThinFace(float value) {
        faceAdjustImp(FACE_ADJUST_ID_THIN_FACE, value);
    }

    @Override
    public void adjustTriangular(float value) {
        faceAdjustImp(FACE_ADJUST_ID_TRIANGULAR, value);
    }

    @Override
    public void adjustWhitening(float value) {
        faceAdjustImp(FACE_ADJUST_ID_WHITENING, value);
    }

    public synchronized boolean clear(int id) {
        // faceAdjustImp calls this for near-zero values, removing that one id on the native side.
        return nativeClear(nativeContext, id);
    }

    public synchronized boolean clearAll() {
        return nativeClearAll(nativeContext);
    }

    @Override
    public String getType() {
        return "VAEFaceAdjust";
    }


    @Override
    public void reset() {
        // Every id is cleared at once rather than adjust by adjust.
        clearAll();
    }

    @Override
    public void setFaceIndex(int index) {
        // The boolean from nativeSetFaceIndex is dropped because the overridden method returns
        // void.
        nativeSetFaceIndex(nativeContext, index);
    }

    private static native boolean nativeClear(long ctxEffect, int id);

    private static native boolean nativeClearAll(long ctxEffect);

    private static native boolean nativeSetFaceIndex(long ctxEffect, int faceIndex);

    /**
     * Parcel payload for addOrSet: value then flags, written and read in the same order.
     */
    public static final class Options extends ParcelableEx {
        //Adjust
        private float value;
        private int flags = 0;

        @Override
        public void readFromParcel(ParcelEx in) {
            value = in.readFloat();
            flags = in.readInt();
        }

        @Override
        public void writeToParcel(ParcelEx out) {
            out.writeFloat(value);
            out.writeInt(flags);
        }

        /**
         * Private so instances come only from OptionsBuilder.build.
         */
        private Options() {
        }

        public static OptionsBuilder create() {
            return new OptionsBuilder();
        }
    }

    /**
     * Fields start at 0 and are copied into a new Options on each build, so one builder can
     * produce several independent Options.
     */
    public static final class OptionsBuilder {
        private float value;
        private int flags;

        private OptionsBuilder() {
        }

        public Options build() {
            Options options = new Options();
            options.value = value;
            options.flags = flags;
            return options;
        }

        public OptionsBuilder setFlags(int val) {
            flags = val;
            return this;
        }

        public OptionsBuilder setValue(float val) {
            value = val;
            return this;
        }
    }
}
