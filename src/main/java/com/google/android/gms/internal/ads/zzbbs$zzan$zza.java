/*
 * Builder that reads through to the message it wraps in zza_3 and changes that message only
 * through zzbbs$zzan's static helpers. Each setter or clearer calls zzbu() before touching the
 * message and returns this so that calls can be chained. Keep that order in any new mutator.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzan$zza extends zzgyr<zzbbs$zzan, zzbbs$zzan$zza> implements zzbbs$zzao {
    @Override
    public zzbbs$zzq zza() {
        return ((zzbbs$zzan) super.zza_3).zza();
    }

    @Override
    public zzbbs$zzap zzk() {
        return ((zzbbs$zzan) super.zza_3).zzk();
    }

    @Override
    public zzgxp zzl() {
        return ((zzbbs$zzan) super.zza_3).zzl();
    }

    @Override
    public String zzm() {
        return ((zzbbs$zzan) super.zza_3).zzm();
    }

    @Override
    public boolean zzn() {
        return ((zzbbs$zzan) super.zza_3).zzn();
    }

    @Override
    public boolean zzo() {
        return ((zzbbs$zzan) super.zza_3).zzo();
    }

    @Override
    public boolean zzp() {
        return ((zzbbs$zzan) super.zza_3).zzp();
    }

    public zzbbs$zzan$zza zzb() {
        zzbu();
        zzbbs$zzan.b((zzbbs$zzan) super.zza_3);
        return this;
    }

    /**
     * zzb clears the string, zzc clears the nested message and zzd clears the enum. Each one also
     * drops its presence bit.
     */
    public zzbbs$zzan$zza zzc() {
        zzbu();
        zzbbs$zzan.default__3((zzbbs$zzan) super.zza_3);
        return this;
    }

    public zzbbs$zzan$zza zzd() {
        zzbu();
        zzbbs$zzan.extends__3((zzbbs$zzan) super.zza_3);
        return this;
    }

    /**
     * Unlike zzi, which replaces the nested message outright, this goes to protected__3, which
     * combines value with any nested message already held.
     */
    public zzbbs$zzan$zza zze(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzan.finally__3((zzbbs$zzan) super.zza_3, value);
        return this;
    }

    public zzbbs$zzan$zza zzf(String str) {
        zzbu();
        zzbbs$zzan.package__3((zzbbs$zzan) super.zza_3, str);
        return this;
    }

    public zzbbs$zzan$zza zzg(zzgxp bytes) {
        zzbu();
        zzbbs$zzan.private__3((zzbbs$zzan) super.zza_3, bytes);
        return this;
    }

    public zzbbs$zzan$zza zzi(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzan.abstract__3((zzbbs$zzan) super.zza_3, value);
        return this;
    }

    /**
     * Builds the given nested builder with zzbn() and then stores the result the same way zzi
     * does.
     */
    public zzbbs$zzan$zza zzh(zzbbs$zzap$zza builder) {
        zzbu();
        zzbbs$zzan.abstract__3((zzbbs$zzan) super.zza_3, (zzbbs$zzap) builder.zzbn());
        return this;
    }

    public zzbbs$zzan$zza zzj(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzan.continue__3((zzbbs$zzan) super.zza_3, value);
        return this;
    }

    public zzbbs$zzan$zza() {
        super(zzbbs$zzan.a());
    }

    /**
     * zzbbs$zzan.zzde calls this with null, and the argument is ignored.
     */
    public zzbbs$zzan$zza(zzbbt marker) {
        this();
    }
}
