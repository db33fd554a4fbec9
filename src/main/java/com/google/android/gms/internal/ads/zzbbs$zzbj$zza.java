/*
 * Builder for zzbbs$zzbj, built like the zzbg builder. It starts from the shared default instance
 * and reads through the message in zza_3. After zzbu() it changes that message only via the static
 * helpers on zzbbs$zzbj, returning this.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzbj$zza extends zzgyr<zzbbs$zzbj, zzbbs$zzbj$zza> implements zzbbs$zzbk {

    public zzbbs$zzbj$zza() {
        super(zzbbs$zzbj.continue__3());
    }

    public zzbbs$zzbj$zza(zzbbt marker) {
        this();
    }

    @Override
    public zzbbs$zzq zza() {
        return ((zzbbs$zzbj) this.zza_3).zza();
    }

    @Override
    public zzbbs$zzaw zzb() {
        return ((zzbbs$zzbj) this.zza_3).zzb();
    }

    public zzbbs$zzbj$zza zzc() {
        zzbu();
        zzbbs$zzbj.strictfp__2((zzbbs$zzbj) this.zza_3);
        return this;
    }

    public zzbbs$zzbj$zza zzd() {
        zzbu();
        zzbbs$zzbj.volatile__2((zzbbs$zzbj) this.zza_3);
        return this;
    }

    /**
     * Merging setter: a non-default zzaw already present is combined with value; zzg overwrites
     * instead.
     */
    public zzbbs$zzbj$zza zze(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzbj.interface__3((zzbbs$zzbj) this.zza_3, value);
        return this;
    }

    /**
     * Builds builderForValue with zzbn() and stores the result by replacement.
     */
    public zzbbs$zzbj$zza zzf(zzbbs$zzaw$zza builderForValue) {
        zzbu();
        zzbbs$zzbj.protected__3((zzbbs$zzbj) this.zza_3, (zzbbs$zzaw) builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzbj$zza zzg(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzbj.protected__3((zzbbs$zzbj) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbj$zza zzh(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzbj.default__3((zzbbs$zzbj) this.zza_3, value);
        return this;
    }

    @Override
    public boolean zzi() {
        return ((zzbbs$zzbj) this.zza_3).zzi();
    }

    @Override
    public boolean zzj() {
        return ((zzbbs$zzbj) this.zza_3).zzj();
    }
}
