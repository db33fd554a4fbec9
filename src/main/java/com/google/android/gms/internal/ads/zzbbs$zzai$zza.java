/*
 * Builds zzbbs$zzai messages. It starts from the default instance given by zzbbs$zzai.private__3()
 * and reads through the held zza_3; each change calls zzbu() first, then a zzbbs$zzai static
 * forwarder, and returns this for chaining.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzai$zza extends zzgyr<zzbbs$zzai, zzbbs$zzai$zza> implements zzbbs$zzaj {
    public zzbbs$zzai$zza() {
        super(zzbbs$zzai.private__3());
    }

    /**
     * The argument is ignored; zzbbs$zzai.zzde passes null here.
     */
    public zzbbs$zzai$zza(zzbbt marker) {
        this();
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final int zza() {
        return ((zzbbs$zzai) this.zza_3).zza();
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final int zzb() {
        return ((zzbbs$zzai) this.zza_3).zzb();
    }

    /**
     * zzc and zzd clear zzf and zzg (bits 1 and 2, back to 0), while zze and zzf set them to i.
     */
    public final zzbbs$zzai$zza zzc() {
        zzbu();
        zzbbs$zzai.abstract__3((zzbbs$zzai) this.zza_3);
        return this;
    }

    public final zzbbs$zzai$zza zzd() {
        zzbu();
        zzbbs$zzai.continue__3((zzbbs$zzai) this.zza_3);
        return this;
    }

    public final zzbbs$zzai$zza zze(int i) {
        zzbu();
        zzbbs$zzai.strictfp__2((zzbbs$zzai) this.zza_3, i);
        return this;
    }

    public final zzbbs$zzai$zza zzf(int i) {
        zzbu();
        zzbbs$zzai.volatile__2((zzbbs$zzai) this.zza_3, i);
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final boolean zzg() {
        return ((zzbbs$zzai) this.zza_3).zzg();
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final boolean zzh() {
        return ((zzbbs$zzai) this.zza_3).zzh();
    }
}
