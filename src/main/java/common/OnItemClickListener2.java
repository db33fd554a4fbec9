package common;

/** Click on an item of a list, as the sound lists name it. */
public interface OnItemClickListener2<T> extends listener.OnItemClickListener2<T> {
}
