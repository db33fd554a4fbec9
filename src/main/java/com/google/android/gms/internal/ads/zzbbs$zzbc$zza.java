/*
 * Builds a zzbbs$zzbc by editing the message held in the inherited field zza_3, starting from the
 * instance that zzbbs$zzbc.synchronized__3() returns. Getters and the zzn, zzo and zzp checks
 * forward to that message. Each setter calls zzbu() first, then a static forwarder on zzbbs$zzbc,
 * and returns this for chaining.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzbc$zza extends zzgyr<zzbbs$zzbc, zzbbs$zzbc$zza> implements zzbbs$zzbd {
    public zzbbs$zzbc$zza() {
        super(zzbbs$zzbc.synchronized__3());
    }

    /**
     * Delegates to the no-arg constructor and never reads the argument, so null may be passed.
     */
    public zzbbs$zzbc$zza(zzbbt ignored) {
        this();
    }

    @Override
    public zzbbs$zzq zza() {
        return ((zzbbs$zzbc) this.zza_3).zza();
    }

    @Override
    public zzbbs$zzap zzb() {
        return ((zzbbs$zzbc) this.zza_3).zzb();
    }

    @Override
    public zzbbs$zzaw zzc() {
        return ((zzbbs$zzbc) this.zza_3).zzc();
    }

    public zzbbs$zzbc$zza zzd() {
        this.zzbu();
        zzbbs$zzbc.a((zzbbs$zzbc) this.zza_3);
        return this;
    }

    public zzbbs$zzbc$zza zze() {
        this.zzbu();
        zzbbs$zzbc.b((zzbbs$zzbc) this.zza_3);
        return this;
    }

    public zzbbs$zzbc$zza zzf() {
        this.zzbu();
        zzbbs$zzbc.default__3((zzbbs$zzbc) this.zza_3);
        return this;
    }

    /**
     * Goes through extends__3, a different forwarder from package__3, which zzj and zzi use for
     * the same value type.
     */
    public zzbbs$zzbc$zza zzg(zzbbs$zzaw otherTarget) {
        this.zzbu();
        zzbbs$zzbc.extends__3((zzbbs$zzbc) this.zza_3, otherTarget);
        return this;
    }

    public zzbbs$zzbc$zza zzh(zzbbs$zzap nestedAppInfo) {
        this.zzbu();
        zzbbs$zzbc.finally__3((zzbbs$zzbc) this.zza_3, nestedAppInfo);
        return this;
    }

    public zzbbs$zzbc$zza zzm(zzbbs$zzq kind) {
        this.zzbu();
        zzbbs$zzbc.abstract__3((zzbbs$zzbc) this.zza_3, kind);
        return this;
    }

    /**
     * zzk and zzl both reach private__3: zzk first builds the zzbbs$zzap from the given builder
     * with zzbn(), and zzl passes a ready value.
     */
    public zzbbs$zzbc$zza zzk(zzbbs$zzap$zza appInfoBuilder) {
        this.zzbu();
        zzbbs$zzbc.private__3((zzbbs$zzbc) this.zza_3, (zzbbs$zzap) appInfoBuilder.zzbn());
        return this;
    }

    public zzbbs$zzbc$zza zzl(zzbbs$zzap nestedAppInfo) {
        this.zzbu();
        zzbbs$zzbc.private__3((zzbbs$zzbc) this.zza_3, nestedAppInfo);
        return this;
    }

    /**
     * zzj and zzi both reach package__3 with a zzbbs$zzaw; zzi builds it from a builder with
     * zzbn() first.
     */
    public zzbbs$zzbc$zza zzj(zzbbs$zzaw otherTarget) {
        this.zzbu();
        zzbbs$zzbc.package__3((zzbbs$zzbc) this.zza_3, otherTarget);
        return this;
    }

    public zzbbs$zzbc$zza zzi(zzbbs$zzaw$zza builderForValue) {
        this.zzbu();
        zzbbs$zzbc.package__3((zzbbs$zzbc) this.zza_3, (zzbbs$zzaw) builderForValue.zzbn());
        return this;
    }

    @Override
    public boolean zzn() {
        return ((zzbbs$zzbc) this.zza_3).zzn();
    }

    @Override
    public boolean zzo() {
        return ((zzbbs$zzbc) this.zza_3).zzo();
    }

    @Override
    public boolean zzp() {
        return ((zzbbs$zzbc) this.zza_3).zzp();
    }
}
