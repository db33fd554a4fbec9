/*
 * Attaches named 2D stickers to faces as one effect in a Face's chain. Each sticker is keyed by a
 * string id: addOrSet sends marshalled Options for that id to the native effect, and clear or
 * clearAll remove them, all through the handle stored when the FaceEffectBase constructor
 * registered the effect. Options carry an anchor type, flags, scale and a 3D offset, written to
 * the parcel in that order.
 */
package com.alvaza.infer.internal.face;

import com.alvaza.infer.internal.base.ParcelEx;
import com.alvaza.infer.internal.base.ParcelableEx;
import com.alvaza.infer.internal.base.Point3DF;

public class Sticker2D extends FaceEffectBase {
    /**
     * Anchor kinds stored in Options.type; the builder's default type 0 is TYPE_FACIAL_FIT.
     */
    public static final int TYPE_FACIAL_FIT = 0; /** Follow the whole face*/
    public static final int TYPE_FACE_POSITION_FACE_CENTER = 1; /**Fixed to the center of the face*/
    public static final int TYPE_FACE_POSITION_FORHEAD = 2; /**Fixed to forehead*/
    public static final int TYPE_FACE_POSITION_NOSE_CENTER = 3; /**Fixed to nose*/
    /**
     * Bit 0 of Options flags.
     */
    public static final int FLAGS_SEQUENCE = 1 << 0;

    private Sticker2D(Face face, FaceEffectBase after) {
        super(face, after);
    }

    public static Sticker2D create(Face face, FaceEffectBase after) {
        return new Sticker2D(face, after);
    }

    public boolean addOrSet(String id, Options options) {
        // Null options send null bytes to native code.
        return nativeAddOrSet(nativeContext, id, (options != null ? options.marshall() : null));
    }

    public boolean clear(String id) {
        return nativeClear(nativeContext, id);
    }

    public boolean clearAll() {
        return nativeClearAll(nativeContext);
    }

    @Override
    public String getType() {
        return "VAEFace2DSticker";
    }

    private static native boolean nativeAddOrSet(long ctxEffect, String id, byte[] options);

    private static native boolean nativeClear(long ctxEffect, String id);

    private static native boolean nativeClearAll(long ctxEffect);


    public static final class Options extends ParcelableEx {
        /**
         * offset stays null until build or readFromParcel fills it, and writeToParcel reads its
         * coordinates, so it must be set before marshall.
         */
        private int type = TYPE_FACIAL_FIT;
        private Point3DF offset;
        private float scale;
        private int flags;

        @Override
        public void readFromParcel(ParcelEx in) {
            type = in.readInt();
            flags = in.readInt();
            scale = in.readFloat();
            // Reads mirror writeToParcel: type, flags, scale, then x, y, z.
            offset = new Point3DF(in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public void writeToParcel(ParcelEx out) {
            out.writeInt(type);
            out.writeInt(flags);
            out.writeFloat(scale);
            out.writeFloat(offset.x);
            out.writeFloat(offset.y);
            out.writeFloat(offset.z);
        }

        private Options() {
        }

        public static OptionsBuilder create() {
            return new OptionsBuilder();
        }
    }

    public static final class OptionsBuilder {
        private int type;
        /**
         * The builder keeps one offset object and build hands that same object to each Options, so
         * Options built from one builder share it and a later setOffset changes the offset seen by
         * earlier ones.
         */
        private final Point3DF offset = new Point3DF(0f, 0f, 0f);
        /**
         * Scale defaults to 1 while type and flags start at 0.
         */
        private float scale = 1f;
        private int flags;

        private OptionsBuilder() {
        }

        public Options build() {
            Options options = new Options();
            options.offset = offset;
            options.flags = flags;
            options.type = type;
            options.scale = scale;
            return options;
        }

        public OptionsBuilder setFlags(int val) {
            flags = val;
            return this;
        }

        public OptionsBuilder setOffset(Point3DF val) {
            // set is called on the builder's own offset instead of replacing the field, which is
            // why the field can be final.
            offset.set(val);
            return this;
        }

        public OptionsBuilder setScale(float val) {
            scale = val;
            return this;
        }

        public OptionsBuilder setType(int val) {
            type = val;
            return this;
        }


    }

}
