/*
 * Builds a zzbbs$zzz by editing zza_3, which is seeded from zzbbs$zzz.o(). Every mutator calls
 * zzbu() first, then hands zza_3 to a static helper on zzbbs$zzz and returns this so calls chain,
 * while readers delegate to zza_3 directly. Overloads that accept a nested builder call its zzbn()
 * and pass the result to the same helper as the overload that takes the built value.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzz$zza extends zzgyr<zzbbs$zzz, zzbbs$zzz$zza> implements zzbbs$zzaa {
    public zzbbs$zzz$zza() {
        super(zzbbs$zzz.o());
    }

    /**
     * Ignores its zzbbt argument and runs the no-argument constructor.
     */
    public zzbbs$zzz$zza(zzbbt ignored) {
        this();
    }

    @Override
    public boolean zzA() {
        return ((zzbbs$zzz) zza_3).zzA();
    }

    @Override
    public boolean zzB() {
        return ((zzbbs$zzz) zza_3).zzB();
    }

    @Override
    public int zza() {
        return ((zzbbs$zzz) zza_3).zza();
    }

    @Override
    public zzbbs$zzq zzb() {
        return ((zzbbs$zzz) zza_3).zzb();
    }

    @Override
    public zzbbs$zzv zzc() {
        return ((zzbbs$zzz) zza_3).zzc();
    }

    /**
     * Bulk form that hands the whole Iterable to default__3 in one call rather than adding the
     * items one by one here.
     */
    public zzbbs$zzz$zza zzd(Iterable<? extends zzbbs$zzan> values) {
        zzbu();
        zzbbs$zzz.default__3((zzbbs$zzz) zza_3, values);
        return this;
    }

    public zzbbs$zzz$zza zze(zzbbs$zzan$zza builder) {
        zzbu();
        zzbbs$zzz.extends__3((zzbbs$zzz) zza_3, (zzbbs$zzan) builder.zzbn());
        return this;
    }

    public zzbbs$zzz$zza zzf(zzbbs$zzan value) {
        zzbu();
        zzbbs$zzz.extends__3((zzbbs$zzz) zza_3, value);
        return this;
    }

    /**
     * The indexed setters zzg and zzh use finally__3, while zzu and zzv use instanceof__3, so the
     * two pairs are not interchangeable.
     */
    public zzbbs$zzz$zza zzg(int index, zzbbs$zzan$zza builder) {
        zzbu();
        zzbbs$zzz.finally__3((zzbbs$zzz) zza_3, index, (zzbbs$zzan) builder.zzbn());
        return this;
    }

    public zzbbs$zzz$zza zzh(int index, zzbbs$zzan value) {
        zzbu();
        zzbbs$zzz.finally__3((zzbbs$zzz) zza_3, index, value);
        return this;
    }

    public zzbbs$zzz$zza zzi() {
        zzbu();
        zzbbs$zzz.package__3((zzbbs$zzz) zza_3);
        return this;
    }

    public zzbbs$zzz$zza zzj() {
        zzbu();
        zzbbs$zzz.private__3((zzbbs$zzz) zza_3);
        return this;
    }

    public zzbbs$zzz$zza zzk() {
        zzbu();
        zzbbs$zzz.abstract__3((zzbbs$zzz) zza_3);
        return this;
    }

    public zzbbs$zzz$zza zzl() {
        zzbu();
        zzbbs$zzz.continue__3((zzbbs$zzz) zza_3);
        return this;
    }

    /**
     * zzm and zzq both take a zzbbs$zzv but call different helpers, strictfp__2 here and
     * protected__3 there, so the choice between them matters.
     */
    public zzbbs$zzz$zza zzm(zzbbs$zzv value) {
        zzbu();
        zzbbs$zzz.strictfp__2((zzbbs$zzz) zza_3, value);
        return this;
    }

    /**
     * Likewise, zzn and zzs both take a zzbbs$zzap, yet they call volatile__2 and transient__3
     * respectively.
     */
    public zzbbs$zzz$zza zzn(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzz.volatile__2((zzbbs$zzz) zza_3, value);
        return this;
    }

    public zzbbs$zzz$zza zzo(int value) {
        zzbu();
        zzbbs$zzz.interface__3((zzbbs$zzz) zza_3, value);
        return this;
    }

    public zzbbs$zzz$zza zzp(zzbbs$zzv$zza builder) {
        zzbu();
        zzbbs$zzz.protected__3((zzbbs$zzz) zza_3, (zzbbs$zzv) builder.zzbn());
        return this;
    }

    public zzbbs$zzz$zza zzq(zzbbs$zzv value) {
        zzbu();
        zzbbs$zzz.protected__3((zzbbs$zzz) zza_3, value);
        return this;
    }

    public zzbbs$zzz$zza zzr(zzbbs$zzap$zza builder) {
        zzbu();
        zzbbs$zzz.transient__3((zzbbs$zzz) zza_3, (zzbbs$zzap) builder.zzbn());
        return this;
    }

    public zzbbs$zzz$zza zzs(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzz.transient__3((zzbbs$zzz) zza_3, value);
        return this;
    }

    public zzbbs$zzz$zza zzt(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzz.implements__3((zzbbs$zzz) zza_3, value);
        return this;
    }

    public zzbbs$zzz$zza zzu(int index, zzbbs$zzan$zza builder) {
        zzbu();
        zzbbs$zzz.instanceof__3((zzbbs$zzz) zza_3, index, (zzbbs$zzan) builder.zzbn());
        return this;
    }

    public zzbbs$zzz$zza zzv(int index, zzbbs$zzan value) {
        zzbu();
        zzbbs$zzz.instanceof__3((zzbbs$zzz) zza_3, index, value);
        return this;
    }

    /**
     * Indexed read straight from zza_3, without copying.
     */
    @Override
    public zzbbs$zzan zzw(int index) {
        return ((zzbbs$zzz) zza_3).zzw(index);
    }

    @Override
    public zzbbs$zzap zzx() {
        return ((zzbbs$zzz) zza_3).zzx();
    }

    @Override
    public List<zzbbs$zzan> zzy() {
        // Read-only view over the list in zza_3, so the builder's entries cannot be changed
        // through the result.
        return Collections.unmodifiableList(((zzbbs$zzz) zza_3).zzy());
    }

    @Override
    public boolean zzz() {
        return ((zzbbs$zzz) zza_3).zzz();
    }
}
