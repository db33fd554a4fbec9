/*
 * Builds a zzbbs$zzb$zza message by mutating the instance held in zza_3, starting from the default
 * instance that the no-argument constructor passes up. Every mutator calls zzbu() first, then
 * forwards to one static helper on the message class and returns this for chaining, while the
 * getters read straight through to zza_3.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzb$zza$zza extends zzgyr<zzbbs$zzb$zza, zzbbs$zzb$zza$zza> implements zzbbs$zzb$zzb {
    public zzbbs$zzb$zza$zza() {
        super(zzbbs$zzb$zza.synchronized__3());
    }

    /**
     * The argument is ignored; zzde case 4 of the message class calls this with null.
     */
    public zzbbs$zzb$zza$zza(zzbbt marker) {
        this();
    }

    /**
     * zza, zzb and zzc clear the enum code, zzh and zzi respectively, each dropping the matching
     * presence bit.
     */
    public zzbbs$zzb$zza$zza zza() {
        zzbu();
        zzbbs$zzb$zza.a((zzbbs$zzb$zza) zza_3);
        return this;
    }

    public zzbbs$zzb$zza$zza zzb() {
        zzbu();
        zzbbs$zzb$zza.b((zzbbs$zzb$zza) zza_3);
        return this;
    }

    public zzbbs$zzb$zza$zza zzc() {
        zzbu();
        zzbbs$zzb$zza.default__3((zzbbs$zzb$zza) zza_3);
        return this;
    }

    /**
     * zzd and zze merge into the existing nested value, whereas zzh and zzj replace it outright.
     */
    public zzbbs$zzb$zza$zza zzd(zzbbs$zzb$zze value) {
        zzbu();
        zzbbs$zzb$zza.extends__3((zzbbs$zzb$zza) zza_3, value);
        return this;
    }

    public zzbbs$zzb$zza$zza zze(zzbbs$zzb$zzg value) {
        zzbu();
        zzbbs$zzb$zza.finally__3((zzbbs$zzb$zza) zza_3, value);
        return this;
    }

    public zzbbs$zzb$zza$zza zzf(zzbbs$zzb$zzd value) {
        zzbu();
        zzbbs$zzb$zza.package__3((zzbbs$zzb$zza) zza_3, value);
        return this;
    }

    /**
     * Builds the given builder with zzbn() and stores the result by replacement, as zzh does,
     * rather than merging as zzd does.
     */
    public zzbbs$zzb$zza$zza zzg(zzbbs$zzb$zze$zza builder) {
        zzbu();
        zzbbs$zzb$zza.private__3((zzbbs$zzb$zza) zza_3, (zzbbs$zzb$zze) builder.zzbn());
        return this;
    }

    public zzbbs$zzb$zza$zza zzh(zzbbs$zzb$zze value) {
        zzbu();
        zzbbs$zzb$zza.private__3((zzbbs$zzb$zza) zza_3, value);
        return this;
    }

    /**
     * Builds the argument and stores it in place of the current zzi, like zzj; only zze merges.
     */
    public zzbbs$zzb$zza$zza zzi(zzbbs$zzb$zzg$zza builder) {
        zzbu();
        zzbbs$zzb$zza.abstract__3((zzbbs$zzb$zza) zza_3, (zzbbs$zzb$zzg) builder.zzbn());
        return this;
    }

    public zzbbs$zzb$zza$zza zzj(zzbbs$zzb$zzg value) {
        zzbu();
        zzbbs$zzb$zza.abstract__3((zzbbs$zzb$zza) zza_3, value);
        return this;
    }

    @Override
    public zzbbs$zzb$zzd zzk() {
        return ((zzbbs$zzb$zza) zza_3).zzk();
    }

    @Override
    public zzbbs$zzb$zze zzl() {
        return ((zzbbs$zzb$zza) zza_3).zzl();
    }

    @Override
    public zzbbs$zzb$zzg zzm() {
        return ((zzbbs$zzb$zza) zza_3).zzm();
    }

    @Override
    public boolean zzn() {
        return ((zzbbs$zzb$zza) zza_3).zzn();
    }

    @Override
    public boolean zzo() {
        return ((zzbbs$zzb$zza) zza_3).zzo();
    }

    @Override
    public boolean zzp() {
        return ((zzbbs$zzb$zza) zza_3).zzp();
    }
}
