package net.pelvovik.ui.mask;

/**
 * 蒙版形状的绘制方式（MaskInfo 持有）。
 */
public interface MaskRender {
}
