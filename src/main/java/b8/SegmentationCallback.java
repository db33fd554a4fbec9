package b8;

/** Result of a person segmentation, as the matting processor takes it. */
public interface SegmentationCallback extends callback.SegmentationCallback {
}
