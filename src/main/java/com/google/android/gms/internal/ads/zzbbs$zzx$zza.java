/*
 * Builds a zzbbs$zzx by working on zza_3, which starts from the default instance returned by
 * zzx.protected__3(). Each mutator calls zzbu() before forwarding to a static helper on zzx and
 * returns this for chaining, while readers delegate straight to zza_3.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzx$zza extends zzgyr<zzbbs$zzx, zzbbs$zzx$zza> implements zzbbs$zzy {
    public zzbbs$zzx$zza() {
        super(zzbbs$zzx.protected__3());
    }

    /**
     * The zzbbt argument is never used; this only runs the no-argument constructor.
     */
    public zzbbs$zzx$zza(zzbbt ignored) {
        this();
    }

    @Override
    public int zza(int index) {
        return ((zzbbs$zzx) zza_3).zza(index);
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzx) zza_3).zzb();
    }

    @Override
    public zzbbs$zzq zzc() {
        return ((zzbbs$zzx) zza_3).zzc();
    }

    public zzbbs$zzx$zza zzd(Iterable<? extends Integer> values) {
        zzbu();
        zzbbs$zzx.transient__3((zzbbs$zzx) zza_3, values);
        return this;
    }

    public zzbbs$zzx$zza zze(int value) {
        zzbu();
        zzbbs$zzx.implements__3((zzbbs$zzx) zza_3, value);
        return this;
    }

    public zzbbs$zzx$zza zzf() {
        zzbu();
        zzbbs$zzx.instanceof__3((zzbbs$zzx) zza_3);
        return this;
    }

    public zzbbs$zzx$zza zzg() {
        zzbu();
        zzbbs$zzx.default__3((zzbbs$zzx) zza_3);
        return this;
    }

    public zzbbs$zzx$zza zzh(int index, int value) {
        zzbu();
        zzbbs$zzx.extends__3((zzbbs$zzx) zza_3, index, value);
        return this;
    }

    public zzbbs$zzx$zza zzi(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzx.finally__3((zzbbs$zzx) zza_3, value);
        return this;
    }

    @Override
    public List<Integer> zzj() {
        // Wraps the list in an unmodifiable view so callers cannot change the builder's state
        // through the result.
        return Collections.unmodifiableList(((zzbbs$zzx) zza_3).zzj());
    }

    @Override
    public boolean zzk() {
        return ((zzbbs$zzx) zza_3).zzk();
    }
}
