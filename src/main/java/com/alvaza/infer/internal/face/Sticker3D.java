/*
 * Attaches named 3D stickers as an effect in a Face's chain, using the same id-keyed addOrSet,
 * clear and clearAll calls as Sticker2D against its native handle. Options hold flags, scale and a
 * 3D offset and go to the parcel in that order, with no anchor type.
 */
package com.alvaza.infer.internal.face;

import com.alvaza.infer.internal.base.ParcelEx;
import com.alvaza.infer.internal.base.ParcelableEx;
import com.alvaza.infer.internal.base.Point3DF;

public class Sticker3D extends FaceEffectBase {
	private Sticker3D(Face face, FaceEffectBase after) {
		super(face, after);
	}

	public boolean addOrSet(String id, Options options) {
		// Null options send null bytes to native code.
		return nativeAddOrSet(nativeContext, id, (options != null ? options.marshall() : null));
	}

	public static Sticker3D create(Face face, FaceEffectBase after) {
		return new Sticker3D(face, after);
	}

	public boolean clear(String id) {
		return nativeClear(nativeContext, id);
	}

	public boolean clearAll() {
		return nativeClearAll(nativeContext);
	}

	@Override
	public String getType() {
		return "VAEFace3DSticker";
	}
	private static native boolean nativeAddOrSet(long ctxEffect, String id, byte[] options);

	private static native boolean nativeClear(long ctxEffect, String id);

	private static native boolean nativeClearAll(long ctxEffect);

	/**
	 * Parcel layout is flags, scale, then offset x, y, z; readFromParcel and writeToParcel must
	 * keep that same order.
	 */
	public static final class Options extends ParcelableEx {
		private Point3DF offset;
		private float scale;
		private int flags;

		@Override
		public void readFromParcel(ParcelEx in) {
			flags = in.readInt();
			scale = in.readFloat();
			offset = new Point3DF(in.readFloat(), in.readFloat(), in.readFloat());
		}

		@Override
		public void writeToParcel(ParcelEx out) {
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
		/**
		 * The same offset object goes into every Options this builder builds, and setOffset
		 * updates it in place, so earlier Options see later changes.
		 */
		private Point3DF offset = new Point3DF(0f, 0f, 0f);
		/**
		 * Scale defaults to 1 and flags to 0.
		 */
		private float scale = 1f;
		private int flags;

		private OptionsBuilder() {
		}

		public Options build() {
			Options options = new Options();
			options.offset = offset;
			options.flags = flags;
			options.scale = scale;
			return options;
		}

		public OptionsBuilder setFlags(int val) {
			flags = val;
			return this;
		}

		public OptionsBuilder setOffset(Point3DF val) {
			offset.set(val);
			return this;
		}

		public OptionsBuilder setScale(float val) {
			scale = val;
			return this;
		}
	}
}
