package app.common;

/** Click on an item of a list, as the audio panel names it. */
public interface OnItemClickListener2<T> extends listener.OnItemClickListener2<T> {
}
