/*
 * Builder for zzbbs$zzbg. It starts from the shared default instance and answers read calls by
 * delegating to the message held in zza_3. It changes that message only through the static helpers
 * on zzbbs$zzbg. Every setter and clearer calls zzbu() first and returns this, so calls can be
 * chained.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzbg$zza extends zzgyr<zzbbs$zzbg, zzbbs$zzbg$zza> implements zzbbs$zzbh {

    public zzbbs$zzbg$zza() {
        super(zzbbs$zzbg.synchronized__3());
    }

    /**
     * The zzbbt argument is ignored; this overload only forwards to the no-arg constructor, and
     * zzbbs$zzbg's zzde passes null for it.
     */
    public zzbbs$zzbg$zza(zzbbt marker) {
        this();
    }

    @Override
    public zzbbs$zzq zza() {
        return ((zzbbs$zzbg) this.zza_3).zza();
    }

    @Override
    public zzbbs$zzap zzb() {
        return ((zzbbs$zzbg) this.zza_3).zzb();
    }

    @Override
    public zzbbs$zzaw zzc() {
        return ((zzbbs$zzbg) this.zza_3).zzc();
    }

    /**
     * Clears the zzaw field and its presence bit, so zzn() turns false and zzc() falls back to the
     * default instance.
     */
    public zzbbs$zzbg$zza zzd() {
        zzbu();
        zzbbs$zzbg.a((zzbbs$zzbg) this.zza_3);
        return this;
    }

    public zzbbs$zzbg$zza zze() {
        zzbu();
        zzbbs$zzbg.b((zzbbs$zzbg) this.zza_3);
        return this;
    }

    public zzbbs$zzbg$zza zzf() {
        zzbu();
        zzbbs$zzbg.default__3((zzbbs$zzbg) this.zza_3);
        return this;
    }

    /**
     * Merges rather than replaces: when a non-default zzaw is already held, value is combined with
     * it through a builder; zzj overwrites instead.
     */
    public zzbbs$zzbg$zza zzg(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzbg.extends__3((zzbbs$zzbg) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbg$zza zzh(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzbg.finally__3((zzbbs$zzbg) this.zza_3, value);
        return this;
    }

    /**
     * Builds builderForValue with zzbn() and stores the result by replacement, like zzj.
     */
    public zzbbs$zzbg$zza zzi(zzbbs$zzaw$zza builderForValue) {
        zzbu();
        zzbbs$zzbg.package__3((zzbbs$zzbg) this.zza_3, (zzbbs$zzaw) builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzbg$zza zzj(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzbg.package__3((zzbbs$zzbg) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbg$zza zzk(zzbbs$zzap$zza builderForValue) {
        zzbu();
        zzbbs$zzbg.private__3((zzbbs$zzbg) this.zza_3, (zzbbs$zzap) builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzbg$zza zzl(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzbg.private__3((zzbbs$zzbg) this.zza_3, value);
        return this;
    }

    /**
     * Stores only the enum's number and sets its presence bit, so zzp() becomes true.
     */
    public zzbbs$zzbg$zza zzm(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzbg.abstract__3((zzbbs$zzbg) this.zza_3, value);
        return this;
    }

    /**
     * zzn, zzo and zzp report the presence bits of the zzaw field, the zzap field and the enum
     * respectively.
     */
    @Override
    public boolean zzn() {
        return ((zzbbs$zzbg) this.zza_3).zzn();
    }

    @Override
    public boolean zzo() {
        return ((zzbbs$zzbg) this.zza_3).zzo();
    }

    @Override
    public boolean zzp() {
        return ((zzbbs$zzbg) this.zza_3).zzp();
    }
}
