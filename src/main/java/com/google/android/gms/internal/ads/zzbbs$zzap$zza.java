/*
 * Builder that reads through to the zzbbs$zzap it wraps and changes it only through that class's
 * static helpers, calling zzbu() first and returning this.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzap$zza extends zzgyr<zzbbs$zzap, zzbbs$zzap$zza> implements zzbbs$zzaq {
    @Override
    public int zza() {
        return ((zzbbs$zzap) super.zza_3).zza();
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzap) super.zza_3).zzb();
    }

    /**
     * zzc clears the value read by zza() and zzd clears the value read by zzb(). zze sets the
     * zza() value and zzf sets the zzb() value.
     */
    public zzbbs$zzap$zza zzc() {
        zzbu();
        zzbbs$zzap.abstract__3((zzbbs$zzap) super.zza_3);
        return this;
    }

    public zzbbs$zzap$zza zzd() {
        zzbu();
        zzbbs$zzap.continue__3((zzbbs$zzap) super.zza_3);
        return this;
    }

    @Override
    public boolean zzg() {
        return ((zzbbs$zzap) super.zza_3).zzg();
    }

    @Override
    public boolean zzh() {
        return ((zzbbs$zzap) super.zza_3).zzh();
    }

    public zzbbs$zzap$zza zze(int i) {
        zzbu();
        zzbbs$zzap.strictfp__2((zzbbs$zzap) super.zza_3, i);
        return this;
    }

    public zzbbs$zzap$zza zzf(int i) {
        zzbu();
        zzbbs$zzap.volatile__2((zzbbs$zzap) super.zza_3, i);
        return this;
    }

    public zzbbs$zzap$zza() {
        super(zzbbs$zzap.private__3());
    }

    public zzbbs$zzap$zza(zzbbt marker) {
        this();
    }
}
