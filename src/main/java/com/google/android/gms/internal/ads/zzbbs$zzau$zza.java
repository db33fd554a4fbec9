/*
 * Builder for zzbbs$zzau. Each mutating method calls zzbu() and then passes the message held in
 * this.zza to a static helper on zzbbs$zzau, returning this so calls chain. Read methods forward
 * straight to that message.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzau$zza extends zzgyr<zzbbs$zzau, zzbbs$zzau$zza> implements zzbbs$zzav {
    public zzbbs$zzau$zza() {
        // Seeds the builder with the message returned by zzbbs$zzau.synchronized__3().
        super(zzbbs$zzau.synchronized__3());
    }

    @Override
    public zzbbs$zzap zzb() {
        return ((zzbbs$zzau) this.zza).zzb();
    }

    public zzbbs$zzau$zza zzc() {
        // zzbu() comes before every mutation, so the helper always acts on the message that zzbu()
        // leaves in this.zza.
        zzbu();
        zzbbs$zzau.a((zzbbs$zzau) this.zza);
        return this;
    }

    public zzbbs$zzau$zza zzd() {
        zzbu();
        zzbbs$zzau.b((zzbbs$zzau) this.zza);
        return this;
    }

    public zzbbs$zzau$zza zze() {
        zzbu();
        zzbbs$zzau.default__3((zzbbs$zzau) this.zza);
        return this;
    }

    @Override
    public zzbbs$zzaw zzm() {
        return ((zzbbs$zzau) this.zza).zzm();
    }

    public zzbbs$zzau$zza zzf(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzau.extends__3((zzbbs$zzau) this.zza, value);
        return this;
    }

    public zzbbs$zzau$zza zzg(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzau.finally__3((zzbbs$zzau) this.zza, value);
        return this;
    }

    public zzbbs$zzau$zza zzh(zzbbs$zzaw$zza builderForValue) {
        zzbu();
        // zzbn() builds the nested builder first; the result goes through the same helper as zzi.
        zzbbs$zzau.package__3((zzbbs$zzau) this.zza, (zzbbs$zzaw) builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzau$zza zzi(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzau.package__3((zzbbs$zzau) this.zza, value);
        return this;
    }

    public zzbbs$zzau$zza zzj(zzbbs$zzap$zza builderForValue) {
        zzbu();
        // zzbn() builds the nested builder first; the result goes through the same helper as zzk.
        zzbbs$zzau.private__3((zzbbs$zzau) this.zza, (zzbbs$zzap) builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzau$zza zzk(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzau.private__3((zzbbs$zzau) this.zza, value);
        return this;
    }

    public zzbbs$zzau$zza zzl(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzau.abstract__3((zzbbs$zzau) this.zza, value);
        return this;
    }

    @Override
    public zzbbs$zzq zza() {
        return ((zzbbs$zzau) this.zza).zza();
    }

    @Override
    public boolean zzn() {
        return ((zzbbs$zzau) this.zza).zzn();
    }

    @Override
    public boolean zzo() {
        return ((zzbbs$zzau) this.zza).zzo();
    }

    @Override
    public boolean zzp() {
        return ((zzbbs$zzau) this.zza).zzp();
    }

    /**
     * The marker argument is ignored; this only delegates to the no-arg constructor.
     */
    public zzbbs$zzau$zza(zzbbt marker) {
        this();
    }
}
