/*
 * Builds zzbbs$zzal messages, shaped like zzbbs$zzai$zza. It starts from zzbbs$zzal.private__3()
 * and reads through the held zza_3; each change method calls zzbu() first, forwards to a
 * zzbbs$zzal static method, and returns this for chaining.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzal$zza extends zzgyr<zzbbs$zzal, zzbbs$zzal$zza> implements zzbbs$zzam {
    public zzbbs$zzal$zza() {
        super(zzbbs$zzal.private__3());
    }

    /**
     * The argument is ignored, and construction goes through the no-argument constructor.
     */
    public zzbbs$zzal$zza(zzbbt marker) {
        this();
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzam
    public final int zza() {
        return ((zzbbs$zzal) this.zza_3).zza();
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzam
    public final int zzb() {
        return ((zzbbs$zzal) this.zza_3).zzb();
    }

    /**
     * zzbu() runs before every forwarded change here, so keep that order in any mutator added to
     * this class; zzc and zzd take no value, while zze and zzf pass i on.
     */
    public final zzbbs$zzal$zza zzc() {
        zzbu();
        zzbbs$zzal.abstract__3((zzbbs$zzal) this.zza_3);
        return this;
    }

    public final zzbbs$zzal$zza zzd() {
        zzbu();
        zzbbs$zzal.continue__3((zzbbs$zzal) this.zza_3);
        return this;
    }

    public final zzbbs$zzal$zza zze(int i) {
        zzbu();
        zzbbs$zzal.strictfp__2((zzbbs$zzal) this.zza_3, i);
        return this;
    }

    public final zzbbs$zzal$zza zzf(int i) {
        zzbu();
        zzbbs$zzal.volatile__2((zzbbs$zzal) this.zza_3, i);
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzam
    public final boolean zzg() {
        return ((zzbbs$zzal) this.zza_3).zzg();
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzam
    public final boolean zzh() {
        return ((zzbbs$zzal) this.zza_3).zzh();
    }
}
