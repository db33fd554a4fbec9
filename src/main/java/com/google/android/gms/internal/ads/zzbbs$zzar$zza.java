/*
 * Builder for zzbbs$zzar that holds a message in zza_3, starting from the shared instance that
 * protected__3() returns. Each mutator calls zzbu() first, then hands the held message to a static
 * helper on zzbbs$zzar and returns this for chaining. Each getter reads the held message directly.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzar$zza extends zzgyr<zzbbs$zzar, zzbbs$zzar$zza> implements zzbbs$zzas {
    /**
     * Case 4 of zzbbs$zzar.zzde reaches this constructor with null, and it only chains to the
     * no-argument one.
     */
    public zzbbs$zzar$zza(zzbbt marker) {
        this();
    }

    public zzbbs$zzar$zza() {
        super(zzbbs$zzar.protected__3());
    }

    @Override
    public int zza() {
        return ((zzbbs$zzar) this.zza_3).zza();
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzar) this.zza_3).zzb();
    }

    @Override
    public int zzc() {
        return ((zzbbs$zzar) this.zza_3).zzc();
    }

    public zzbbs$zzar$zza zzd() {
        zzbu();
        zzbbs$zzar.transient__3((zzbbs$zzar) this.zza_3);
        return this;
    }

    public zzbbs$zzar$zza zze() {
        zzbu();
        zzbbs$zzar.implements__3((zzbbs$zzar) this.zza_3);
        return this;
    }

    public zzbbs$zzar$zza zzf() {
        zzbu();
        zzbbs$zzar.default__3((zzbbs$zzar) this.zza_3);
        return this;
    }

    /**
     * Sets zzg, not zzi. zzh(value) stores zzi and zzi(value) stores zzh, so setter and getter
     * names do not line up.
     */
    public zzbbs$zzar$zza zzg(int value) {
        zzbu();
        zzbbs$zzar.extends__3((zzbbs$zzar) this.zza_3, value);
        return this;
    }

    public zzbbs$zzar$zza zzh(int value) {
        zzbu();
        zzbbs$zzar.finally__3((zzbbs$zzar) this.zza_3, value);
        return this;
    }

    public zzbbs$zzar$zza zzi(int value) {
        zzbu();
        zzbbs$zzar.package__3((zzbbs$zzar) this.zza_3, value);
        return this;
    }

    @Override
    public boolean zzj() {
        return ((zzbbs$zzar) this.zza_3).zzj();
    }

    @Override
    public boolean zzk() {
        return ((zzbbs$zzar) this.zza_3).zzk();
    }

    @Override
    public boolean zzl() {
        return ((zzbbs$zzar) this.zza_3).zzl();
    }
}
