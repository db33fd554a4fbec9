/*
 * Builder for zzbbs$zzv. It starts from that type's default instance, and every getter reads
 * straight from the message held in zza_3. Each mutator calls zzbu() and then one static bridge on
 * zzbbs$zzv, returning this so calls can be chained.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzv$zza extends zzgyr<zzbbs$zzv, zzbbs$zzv$zza> implements zzbbs$zzw {

    public zzbbs$zzv$zza() {
        super(zzbbs$zzv.k());
    }

    /**
     * The zzbbt argument is not read; construction is the same as the no-argument form.
     */
    public zzbbs$zzv$zza(zzbbt marker) {
        this();
    }

    @Override
    public int zza(int index) {
        return ((zzbbs$zzv) zza_3).zza(index);
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzv) zza_3).zzb();
    }

    @Override
    public zzbbs$zzq zzc() {
        return ((zzbbs$zzv) zza_3).zzc();
    }

    @Override
    public zzbbs$zzap zzq() {
        return ((zzbbs$zzv) zza_3).zzq();
    }

    @Override
    public zzgxp zzr() {
        return ((zzbbs$zzv) zza_3).zzr();
    }

    @Override
    public String zzs() {
        return ((zzbbs$zzv) zza_3).zzs();
    }

    /**
     * Wraps the message's list as unmodifiable, so callers cannot change it through this view and
     * bypass the zzbu() step.
     */
    @Override
    public List<Integer> zzt() {
        return Collections.unmodifiableList(((zzbbs$zzv) zza_3).zzt());
    }

    @Override
    public boolean zzu() {
        return ((zzbbs$zzv) zza_3).zzu();
    }

    @Override
    public boolean zzv() {
        return ((zzbbs$zzv) zza_3).zzv();
    }

    @Override
    public boolean zzw() {
        return ((zzbbs$zzv) zza_3).zzw();
    }

    /**
     * zzbu() runs before the bridge in this and every later mutator, so whatever it prepares on
     * zza_3 is done before the message changes.
     */
    public zzbbs$zzv$zza zzd(Iterable<? extends Integer> values) {
        zzbu();
        zzbbs$zzv.default__3((zzbbs$zzv) zza_3, values);
        return this;
    }

    public zzbbs$zzv$zza zze(int i) {
        zzbu();
        zzbbs$zzv.extends__3((zzbbs$zzv) zza_3, i);
        return this;
    }

    public zzbbs$zzv$zza zzf() {
        zzbu();
        zzbbs$zzv.finally__3((zzbbs$zzv) zza_3);
        return this;
    }

    public zzbbs$zzv$zza zzg() {
        zzbu();
        zzbbs$zzv.package__3((zzbbs$zzv) zza_3);
        return this;
    }

    public zzbbs$zzv$zza zzh() {
        zzbu();
        zzbbs$zzv.private__3((zzbbs$zzv) zza_3);
        return this;
    }

    public zzbbs$zzv$zza zzi() {
        zzbu();
        zzbbs$zzv.abstract__3((zzbbs$zzv) zza_3);
        return this;
    }

    public zzbbs$zzv$zza zzj(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzv.continue__3((zzbbs$zzv) zza_3, value);
        return this;
    }

    public zzbbs$zzv$zza zzk(String value) {
        zzbu();
        zzbbs$zzv.strictfp__2((zzbbs$zzv) zza_3, value);
        return this;
    }

    public zzbbs$zzv$zza zzl(zzgxp value) {
        zzbu();
        zzbbs$zzv.volatile__2((zzbbs$zzv) zza_3, value);
        return this;
    }

    /**
     * Builds the sub-message from builderForValue with zzbn(), then stores it through the same
     * bridge that zzn uses.
     */
    public zzbbs$zzv$zza zzm(zzbbs$zzap$zza builderForValue) {
        zzbu();
        zzbbs$zzv.interface__3((zzbbs$zzv) zza_3, (zzbbs$zzap) builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzv$zza zzn(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzv.interface__3((zzbbs$zzv) zza_3, value);
        return this;
    }

    public zzbbs$zzv$zza zzo(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzv.protected__3((zzbbs$zzv) zza_3, value);
        return this;
    }

    /**
     * Sets one existing list element by position through the transient__3 bridge.
     */
    public zzbbs$zzv$zza zzp(int index, int value) {
        zzbu();
        zzbbs$zzv.transient__3((zzbbs$zzv) zza_3, index, value);
        return this;
    }
}
