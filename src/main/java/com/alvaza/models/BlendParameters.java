/*
 * Describes how two video layers are blended, as an integer type code plus a flag for using the
 * main layer, and converts that to and from a byte array through ParcelBuffer. marshall() writes
 * the code and the flag, then lets the subclass append its own fields through writeToParcel.
 * unmarshall() reads the code, picks the matching subclass, and hands the rest of the buffer to
 * that subclass's readFromParcel. Each nested subclass fixes its code and flag in its constructor,
 * and only Mask adds a payload.
 */
package com.alvaza.models;

import com.alvaza.annotation.Keep;
import com.alvaza.models.BlendEffectObject.EffectMaskClipType;

import app.media.ParcelBuffer;

@Keep
public class BlendParameters {

    /**
     * Written first in marshalled data and used by unmarshall to choose the subclass: 2 or 3 for
     * Screen, 4 for Mask, 10 to 19 for the other modes.
     */
    protected final int mBlendType;
    /**
     * Not restored from marshalled data; each subclass constructor supplies it.
     */
    protected final boolean mUseMain;

    public BlendParameters(int mBlendType, boolean mUseMain) {
        this.mBlendType = mBlendType;
        this.mUseMain = mUseMain;
    }

    public static BlendParameters unmarshall(byte[] array, int start, int length) {
        ParcelBuffer mBuffer = null;
        try {
            mBuffer = ParcelBuffer.create();
            mBuffer.restore(array, start, length);
            // The boolean after the code is read only to advance past it, so the subclass payload
            // starts at the right position. Example: bytes from new Mask(MASK_CLIP_TB).marshall()
            // read back as 4, the skipped flag, then 2 inside Mask.readFromParcel, giving a Mask
            // with MASK_CLIP_TB.
            int blendType = mBuffer.readInt();
            // 跳过 mUseMain
            mBuffer.readBoolean();
            // Stays null for any code not handled below, such as 0 or 5, and unmarshall then
            // returns null without reading further.
            BlendParameters mBlendParameters = null;
            // Code 3 rebuilds a Screen with the inverse effect, and code 2 one without it.
            if(blendType == 2 || blendType == 3) {
                mBlendParameters = new Screen(blendType == 3);
            } else if(blendType == 4) {
                mBlendParameters = new Mask();
            } else switch (blendType) {
                case 10:
                    mBlendParameters = new Darken();
                    break;
                case 11:
                    mBlendParameters = new Overlay();
                    break;
                case 12:
                    mBlendParameters = new Multiply();
                    break;
                case 13:
                    mBlendParameters = new Lighten();
                    break;
                case 14:
                    mBlendParameters = new HardLight();
                    break;
                case 15:
                    mBlendParameters = new SoftLight();
                    break;
                case 16:
                    mBlendParameters = new LinearBurn();
                    break;
                case 17:
                    mBlendParameters = new ColorBlend();
                    break;
                case 18:
                    mBlendParameters = new ColorBurn();
                    break;
                case 19:
                    mBlendParameters = new ColorDodge();
                    break;
            }
            // 未知类型返回 null
            return mBlendParameters == null ? null : mBlendParameters.readFromParcel(mBuffer);
        } finally {
            // Released in finally, so the buffer is freed whether parsing returns or throws.
            if(mBuffer != null)
                mBuffer.release();
        }
    }

    /**
     * Takes a BlendParameters, so it overloads rather than overrides Object.equals, and an
     * Object-typed argument still gets identity comparison. Only the code and the flag are
     * compared, so two Mask objects with different clip types match here.
     */
    public boolean equals(BlendParameters mBlendParameters) {
        return mBlendParameters != null && mBlendType == mBlendParameters.mBlendType && mUseMain == mBlendParameters.mUseMain;
    }

    public byte[] marshall() {
        ParcelBuffer mBuffer = null;
        try {
            mBuffer = ParcelBuffer.create();
            mBuffer.writeInt(mBlendType);
            mBuffer.writeBoolean(mUseMain);
            // The subclass payload comes after the header so that unmarshall can choose the
            // subclass before reading it.
            writeToParcel(mBuffer);
            return mBuffer.marshall();
        } finally {
            if(mBuffer != null)
                mBuffer.release();
        }
    }

    /**
     * Base modes carry no payload; a subclass that adds fields overrides both this and
     * readFromParcel and keeps the same field order in each.
     */
    public void writeToParcel(ParcelBuffer mBuffer) {
    }

    public BlendParameters readFromParcel(ParcelBuffer mBuffer) {
        return this;
    }

    public static class Screen extends BlendParameters {
        public Screen() {
            this(false);
        }

        public Screen(boolean addInverseEffect) {
            // unmarshall maps 3 back to the inverse variant and 2 to the plain one.
            super((addInverseEffect ? 3 : 2), true);
        }
    }

    public static class Darken extends BlendParameters {
        public Darken() {
            super(10, true);
        }
    }

    public static class Overlay extends BlendParameters {
        public Overlay() {
            super(11, true);
        }
    }

    public static class Multiply extends BlendParameters {
        public Multiply() {
            super(12, true);
        }
    }

    public static class Lighten extends BlendParameters {
        public Lighten() {
            super(13, true);
        }
    }

    public static class HardLight extends BlendParameters {
        public HardLight() {
            super(14, true);
        }
    }

    public static class SoftLight extends BlendParameters {
        public SoftLight() {
            super(15, true);
        }
    }

    public static class LinearBurn extends BlendParameters {
        public LinearBurn() {
            super(16, true);
        }
    }

    public static class ColorBlend extends BlendParameters {
        public ColorBlend() {
            super(17, true);
        }
    }

    public static class ColorBurn extends BlendParameters {
        public ColorBurn() {
            super(18, true);
        }
    }

    public static class ColorDodge extends BlendParameters {
        public ColorDodge() {
            super(19, true);
        }
    }

    public static class Mask extends BlendParameters {
        private EffectMaskClipType maskClipType;

        public Mask() {
            this(EffectMaskClipType.MASK_CLIP_LR);
        }

        public Mask(EffectMaskClipType clipType) {
            // The only mode that passes false for mUseMain.
            super(4, false);
            this.maskClipType = clipType;
        }

        @Override
        public void writeToParcel(ParcelBuffer mBuffer) {
            super.writeToParcel(mBuffer);
            // Any value other than MASK_CLIP_TB, including null, is written as 1.
            mBuffer.writeInt(maskClipType == EffectMaskClipType.MASK_CLIP_TB ? 2 : 1);
        }

        @Override
        public BlendParameters readFromParcel(ParcelBuffer mBuffer) {
            int mInt = mBuffer.readInt();
            // Any value except 2 decodes to MASK_CLIP_LR, so a null clip type, written as 1, comes
            // back as MASK_CLIP_LR.
            if(mInt == 2)
                this.maskClipType = EffectMaskClipType.MASK_CLIP_TB;
            else
                this.maskClipType = EffectMaskClipType.MASK_CLIP_LR;
            return this;
        }

        public EffectMaskClipType getMaskClipType() {
            return maskClipType;
        }

        public Mask setMaskClipType(EffectMaskClipType maskClipType) {
            this.maskClipType = maskClipType;
            return this;
        }
    }
}
