package com.alvaza.models;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.alvaza.models.internal.FrameWrapper;

/**
 * 扩展特效中的渲染属性
 */
public class ExtraDrawFrame {
	/**
	 * 正常2D Texture
	 */
	public static final int FRAME_TYPE_NORMAL = 0;
	/**
	 * {@link android.graphics.SurfaceTexture} 优化特效，传入的视频数据信息
	 */
	public static final int FRAME_TYPE_OES = 1;
	/**
	 * 滤镜/粒子特效 中 抠像抠人数据信息
	 */
	public static final int FRAME_TYPE_BGRA = 2;
	/**
	 * #N----frame数据类型<br/>
	 *
	 * @see #FRAME_TYPE_NORMAL
	 * @see #FRAME_TYPE_OES
	 * @see #FRAME_TYPE_BGRA
	 */
	public int flags;//flag (定义所有的单位，包括数据的来源)
	public int degress;
	/**
	 * #N----当前帧的宽度
	 */
	public int width;// frame width
	/**
	 * #N----当前帧的高度
	 */
	public int height;
	public int textureId;// 当前的textureId
	public FrameWrapper internalObj;
	/**
	 * #N----帧对应的变换矩阵<br/>
	 * 当特效需要对某张图片或者texture进行绘制时，需要正确执行变换矩阵 <br/>
	 * 在进行绘制时，经过正确的变换矩阵后，得到的图片将和从正面观看基本一致，如果不执行此变换矩阵。则绘制出来的结果如同照镜子。(左右颠倒)
	 */
	public float[] transforms;// 4x4变换矩阵

	/**
	 * Starts as the 4x4 identity, so an unset transform draws the frame unchanged.
	 */
	public ExtraDrawFrame() {
		this.transforms = new float[16];
		Matrix.setIdentityM(transforms, 0);
	}

	/**
	 * 将扩展渲染的frame 渲染到传入的bmp中
	 *
	 * @param dstBmp 目标bitmap-ARGB_8888
	 * @return true-渲染成功 false-渲染失败
	 */
	public boolean asBitmap(Bitmap dstBmp) {
		return FrameWrapper.toBitmap(this, dstBmp);
	}

	/**
	 * 复制 当前高级扩展到底层渲染时用到的数据（不包含变换矩阵）
	 */
	public ExtraDrawFrame copy() {
		// The new copy keeps its own identity matrix. internalObj is shared with the source, not
		// duplicated.
		ExtraDrawFrame copy = new ExtraDrawFrame();

		copy.internalObj = internalObj;
		copy.textureId = textureId;
		copy.flags = flags;
		copy.width = width;
		copy.height = height;
		copy.degress = degress;
		return copy;
	}

	/**
	 * description ：渲染的数据
	 *
	 * @param mask   mask数据
	 * @param config mask滤镜配置
	 * @return true 成功 false 失败
	 */
	public boolean drawFrameWithMask(ExtraDrawMaskFrame mask, ExtraDrawMaskFilterConfig config) {
		return FrameWrapper.drawWithMask(this, mask, config);
	}

	@Override
	public void finalize() throws Throwable {
		try {
			this.internalObj = null;
		} finally {
			super.finalize();
		}
	}

	public boolean fromMaskObject() {
		// True when bit 0x400 (1024) is set in flags. Other bits are ignored.
		return (flags & 0x400) == 1024;
	}
}
