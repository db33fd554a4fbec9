// The model of the cloud-music lists, as its subclass uses it: it keeps the callback its results go to.
package net.pelvovik.mvp.model;

public class MoreMusicModel {
    /** Where the lists' results go. */
    protected net.pelvovik.listener.ICallBack mCallBack;
    /**
     * Stores the callback in the protected field that subclasses read.
     */
    public MoreMusicModel(net.pelvovik.listener.ICallBack callBack) {
        mCallBack = callBack;
    }
    /**
     * In this form, mCallBack stays null until something assigns it.
     */
    public MoreMusicModel() {
    }
}
