/*
 * Builds a zzbbs$zzba by editing a message held in the inherited field zza_3, starting from the
 * default instance that zzbbs$zzba.h() returns. Read methods forward to that message. Every setter
 * and clearer calls zzbu() first, then the message's static forwarder, and returns this so calls
 * can be chained.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzba$zza extends zzgyr<zzbbs$zzba, zzbbs$zzba$zza> implements zzbbs$zzbb {
    public zzbbs$zzba$zza() {
        super(zzbbs$zzba.h());
    }

    /**
     * Delegates to the no-arg constructor and never reads the argument, which lets zzbbs$zzba.zzde
     * create a builder by passing null.
     */
    public zzbbs$zzba$zza(zzbbt ignored) {
        this();
    }

    @Override
    public int zza() {
        return ((zzbbs$zzba) this.zza_3).zza();
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzba) this.zza_3).zzb();
    }

    @Override
    public int zzc() {
        return ((zzbbs$zzba) this.zza_3).zzc();
    }

    @Override
    public zzbbs$zzq zzd() {
        return ((zzbbs$zzba) this.zza_3).zzd();
    }

    @Override
    public zzbbs$zzaw zze() {
        return ((zzbbs$zzba) this.zza_3).zze();
    }

    /**
     * Clearers: zzh resets zzm, zzi resets zzk, zzj resets zzl, zzg restores zzi to 1000 and zzf
     * drops zzj; each also clears that field's presence bit.
     */
    public zzbbs$zzba$zza zzh() {
        this.zzbu();
        zzbbs$zzba.finally__3((zzbbs$zzba) this.zza_3);
        return this;
    }

    public zzbbs$zzba$zza zzi() {
        this.zzbu();
        zzbbs$zzba.package__3((zzbbs$zzba) this.zza_3);
        return this;
    }

    public zzbbs$zzba$zza zzj() {
        this.zzbu();
        zzbbs$zzba.private__3((zzbbs$zzba) this.zza_3);
        return this;
    }

    public zzbbs$zzba$zza zzg() {
        this.zzbu();
        zzbbs$zzba.extends__3((zzbbs$zzba) this.zza_3);
        return this;
    }

    public zzbbs$zzba$zza zzf() {
        this.zzbu();
        zzbbs$zzba.default__3((zzbbs$zzba) this.zza_3);
        return this;
    }

    /**
     * Goes through zzbbs$zzba.b, which builds on an existing non-default zzj instead of
     * overwriting it; zzm below replaces zzj outright.
     */
    public zzbbs$zzba$zza zzk(zzbbs$zzaw otherTarget) {
        this.zzbu();
        zzbbs$zzba.abstract__3((zzbbs$zzba) this.zza_3, otherTarget);
        return this;
    }

    public zzbbs$zzba$zza zzo(int delayMs) {
        this.zzbu();
        zzbbs$zzba.volatile__2((zzbbs$zzba) this.zza_3, delayMs);
        return this;
    }

    public zzbbs$zzba$zza zzp(int limit) {
        this.zzbu();
        zzbbs$zzba.interface__3((zzbbs$zzba) this.zza_3, limit);
        return this;
    }

    public zzbbs$zzba$zza zzq(int offset) {
        this.zzbu();
        zzbbs$zzba.protected__3((zzbbs$zzba) this.zza_3, offset);
        return this;
    }

    public zzbbs$zzba$zza zzn(zzbbs$zzq priority) {
        this.zzbu();
        zzbbs$zzba.strictfp__2((zzbbs$zzba) this.zza_3, priority);
        return this;
    }

    public zzbbs$zzba$zza zzm(zzbbs$zzaw target) {
        this.zzbu();
        zzbbs$zzba.continue__3((zzbbs$zzba) this.zza_3, target);
        return this;
    }

    /**
     * Builds the value from the given builder with zzbn(), then stores it through the same
     * replacing path that zzm uses.
     */
    public zzbbs$zzba$zza zzl(zzbbs$zzaw$zza builderForValue) {
        this.zzbu();
        zzbbs$zzba.continue__3((zzbbs$zzba) this.zza_3, (zzbbs$zzaw) builderForValue.zzbn());
        return this;
    }

    /**
     * Presence checks read bits of the message's zzh: zzt tests 16, zzu tests 4, zzv tests 8, zzs
     * tests 1 and zzr tests 2.
     */
    @Override
    public boolean zzt() {
        return ((zzbbs$zzba) this.zza_3).zzt();
    }

    @Override
    public boolean zzu() {
        return ((zzbbs$zzba) this.zza_3).zzu();
    }

    @Override
    public boolean zzv() {
        return ((zzbbs$zzba) this.zza_3).zzv();
    }

    @Override
    public boolean zzs() {
        return ((zzbbs$zzba) this.zza_3).zzs();
    }

    @Override
    public boolean zzr() {
        return ((zzbbs$zzba) this.zza_3).zzr();
    }
}
