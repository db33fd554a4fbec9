/*
 * Builder for zzbbs$zzbe: it starts from the default instance returned by zzbbs$zzbe.l(), and its
 * getters read straight from the message held in zza_3. Each setter and clearer first calls
 * zzbu(), then changes zza_3 through one static helper of zzbbs$zzbe and returns this for
 * chaining. Names differ from the message's own; for example zzr sets the field that zza reads,
 * and zzs the one zzb reads.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzbe$zza extends zzgyr<zzbbs$zzbe, zzbbs$zzbe$zza> implements zzbbs$zzbf {
    public zzbbs$zzbe$zza() {
        super(zzbbs$zzbe.l());
    }

    @Override
    public boolean zzu() {
        return ((zzbbs$zzbe) this.zza_3).zzu();
    }

    @Override
    public long zzd() {
        return ((zzbbs$zzbe) this.zza_3).zzd();
    }

    /**
     * Sets the long read by zzd and marks presence bit 32 on the message.
     */
    public zzbbs$zzbe$zza zzn(long value) {
        zzbu();
        zzbbs$zzbe.strictfp__2((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbe$zza zzg() {
        zzbu();
        zzbbs$zzbe.default__3((zzbbs$zzbe) this.zza_3);
        return this;
    }

    @Override
    public boolean zzv() {
        return ((zzbbs$zzbe) this.zza_3).zzv();
    }

    @Override
    public zzbbs$zzaw zzf() {
        return ((zzbbs$zzbe) this.zza_3).zzf();
    }

    public zzbbs$zzbe$zza zzp(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzbe.volatile__2((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    /**
     * Builds the nested value from its builder with zzbn() first, then stores it by replacement
     * exactly as zzp does.
     */
    public zzbbs$zzbe$zza zzo(zzbbs$zzaw$zza builderForValue) {
        zzbu();
        zzbbs$zzbe.volatile__2((zzbbs$zzbe) this.zza_3, (zzbbs$zzaw) builderForValue.zzbn());
        return this;
    }

    /**
     * Merges into an existing non-default nested value instead of replacing it; see zzbbs$zzbe.e.
     */
    public zzbbs$zzbe$zza zzm(zzbbs$zzaw value) {
        zzbu();
        zzbbs$zzbe.continue__3((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbe$zza zzh() {
        zzbu();
        zzbbs$zzbe.extends__3((zzbbs$zzbe) this.zza_3);
        return this;
    }

    @Override
    public boolean zzw() {
        return ((zzbbs$zzbe) this.zza_3).zzw();
    }

    @Override
    public zzbbs$zzq zze() {
        return ((zzbbs$zzbe) this.zza_3).zze();
    }

    public zzbbs$zzbe$zza zzq(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzbe.interface__3((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbe$zza zzi() {
        zzbu();
        zzbbs$zzbe.finally__3((zzbbs$zzbe) this.zza_3);
        return this;
    }

    @Override
    public boolean zzx() {
        return ((zzbbs$zzbe) this.zza_3).zzx();
    }

    @Override
    public int zza() {
        return ((zzbbs$zzbe) this.zza_3).zza();
    }

    /**
     * zzr, zzs and zzt set the int fields behind zza, zzb and zzc, with presence bits 16, 4 and 8;
     * zzj, zzk and zzl clear them to 0.
     */
    public zzbbs$zzbe$zza zzr(int value) {
        zzbu();
        zzbbs$zzbe.protected__3((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbe$zza zzj() {
        zzbu();
        zzbbs$zzbe.package__3((zzbbs$zzbe) this.zza_3);
        return this;
    }

    @Override
    public boolean zzy() {
        return ((zzbbs$zzbe) this.zza_3).zzy();
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzbe) this.zza_3).zzb();
    }

    public zzbbs$zzbe$zza zzs(int value) {
        zzbu();
        zzbbs$zzbe.transient__3((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbe$zza zzk() {
        zzbu();
        zzbbs$zzbe.private__3((zzbbs$zzbe) this.zza_3);
        return this;
    }

    @Override
    public boolean zzz() {
        return ((zzbbs$zzbe) this.zza_3).zzz();
    }

    @Override
    public int zzc() {
        return ((zzbbs$zzbe) this.zza_3).zzc();
    }

    public zzbbs$zzbe$zza zzt(int value) {
        zzbu();
        zzbbs$zzbe.implements__3((zzbbs$zzbe) this.zza_3, value);
        return this;
    }

    public zzbbs$zzbe$zza zzl() {
        zzbu();
        zzbbs$zzbe.abstract__3((zzbbs$zzbe) this.zza_3);
        return this;
    }

    /**
     * Form called by zzbbs$zzbe.zzde with null; the argument is ignored and construction chains to
     * the no-argument constructor.
     */
    public zzbbs$zzbe$zza(zzbbt ignored) {
        this();
    }
}
