/*
 * Holds the model asset path and delegate shared by option classes and writes them as a string
 * followed by the delegate's ordinal; readFromParcel must read them back in that same order.
 */
package com.alvaza.infer.internal.base;

public class BaseOptions extends ParcelableEx {
    protected String mModelAssetPath;
    protected Delegate mDelegate = Delegate.AUTO;

    public BaseOptions(String modelAssetPath, Delegate delegate) {
        mModelAssetPath = modelAssetPath;
        mDelegate = delegate;
    }

    @Override
    public void readFromParcel(ParcelEx in) {
        mModelAssetPath = in.readString();
        // An ordinal outside the Delegate range throws ArrayIndexOutOfBoundsException, and
        // reordering the enum constants changes what stored bytes mean.
        mDelegate = Delegate.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(ParcelEx out) {
        out.writeString(mModelAssetPath);
        out.writeInt(mDelegate.ordinal());
    }
}
