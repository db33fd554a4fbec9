/*
 * Adds nothing to MoreMusicModel; it only passes the non-null callback to the parent constructor.
 */
package net.pelvovik.model;

import androidx.annotation.NonNull;

import net.pelvovik.listener.ICallBack;
import net.pelvovik.mvp.model.MoreMusicModel;

public class MoreMusicModelEx extends MoreMusicModel {

    public MoreMusicModelEx(@NonNull ICallBack callBack) {
        super(callBack);
    }
}
