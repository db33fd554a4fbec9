/*
 * Subclass of SortModel that hands every constructor argument straight through and adds no
 * behaviour of its own.
 */
package net.pelvovik.model;

import android.content.Context;

import net.pelvovik.mvp.model.SortModel;

public class SortModelEx extends SortModel {

    public SortModelEx(Context context, String id ,String value, String szText, CallBack callBack) {
        super(context, id, value, szText, callBack);
    }
}
