/*
 * Holds a process-wide delegate in a volatile static field, defaulting to
 * DefaultIdentifierDelegate, while zza and zzb do nothing.
 */
package com.google.android.gms.internal.ads_identifier;

import android.annotation.TargetApi;

import adsidentifier.DefaultIdentifierDelegate;

public final class zzi {
    public static volatile zzh do__5 = new DefaultIdentifierDelegate();

    @TargetApi(28)
    public static void zza() {
    }

    public static void zzb(int value) {
    }
}
