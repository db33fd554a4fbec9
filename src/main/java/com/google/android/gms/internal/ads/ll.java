/*
 * Subclass of zzcpk that hands only the view, listener and config to its parent, and answers zzd
 * with a zzcxy built from an empty set whatever set is passed.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class ll extends zzcpk {
    public ll(zzeku component, View view, zzcfk webView, zzcro eventListener, zzfeu adConfig) {
        super(view, null, eventListener, adConfig);
    }

    @Override
    public final zzcxy zzd(Set set) {
        return new zzcxy(Collections.emptySet());
    }
}
