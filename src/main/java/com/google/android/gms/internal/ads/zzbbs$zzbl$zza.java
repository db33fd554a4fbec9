/*
 * Builder for zzbbs$zzbl, seeded with that class's shared default instance. Getters read the
 * message in zza_3 directly. Each change calls zzbu() first, then hands the message and any
 * argument to a static helper on zzbbs$zzbl, and returns this so calls chain.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzbl$zza extends zzgyr<zzbbs$zzbl, zzbbs$zzbl$zza> implements zzbbs$zzbm {

    public zzbbs$zzbl$zza() {
        super(zzbbs$zzbl.private__3());
    }

    /**
     * The zzbbt argument is unused; this overload only delegates to the no-arg constructor.
     */
    public zzbbs$zzbl$zza(zzbbt marker) {
        this();
    }

    @Override
    public int zza() {
        return ((zzbbs$zzbl) this.zza_3).zza();
    }

    public zzbbs$zzbl$zza zzb() {
        zzbu();
        zzbbs$zzbl.abstract__3((zzbbs$zzbl) this.zza_3);
        return this;
    }

    public zzbbs$zzbl$zza zzc() {
        zzbu();
        zzbbs$zzbl.continue__3((zzbbs$zzbl) this.zza_3);
        return this;
    }

    public zzbbs$zzbl$zza zzd(boolean value) {
        zzbu();
        zzbbs$zzbl.strictfp__2((zzbbs$zzbl) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbl$zza zze(int value) {
        zzbu();
        zzbbs$zzbl.volatile__2((zzbbs$zzbl) this.zza_3, value);
        return this;
    }

    @Override
    public boolean zzf() {
        return ((zzbbs$zzbl) this.zza_3).zzf();
    }

    @Override
    public boolean zzg() {
        return ((zzbbs$zzbl) this.zza_3).zzg();
    }

    @Override
    public boolean zzh() {
        return ((zzbbs$zzbl) this.zza_3).zzh();
    }
}
