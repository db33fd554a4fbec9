/*
 * Builds zzbbs$zzi messages by editing the message held in the inherited zza_3 field, starting
 * from a builder made with zzbbs$zzi's default instance. Reads pass straight through to that
 * message, and the list is wrapped as unmodifiable. Every write first calls the inherited zzbu(),
 * then forwards to one static helper on zzbbs$zzi, and returns this so calls can chain. Builder
 * method names do not match the getter names of the fields they change.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzi$zza extends zzgyr<zzbbs$zzi, zzbbs$zzi$zza> implements zzbbs$zzj {
    public zzbbs$zzi$zza() {
        super(zzbbs$zzi.q());
    }

    @Override
    public boolean zzB() {
        return ((zzbbs$zzi)this.zza_3).zzB();
    }

    @Override
    public zzgxp zzx() {
        return ((zzbbs$zzi)this.zza_3).zzx();
    }

    @Override
    public String zzy() {
        return ((zzbbs$zzi)this.zza_3).zzy();
    }

    @Override
    public boolean zzD() {
        return ((zzbbs$zzi)this.zza_3).zzD();
    }

    @Override
    public zzbbs$zzq zzw() {
        return ((zzbbs$zzi)this.zza_3).zzw();
    }

    @Override
    public boolean zzC() {
        return ((zzbbs$zzi)this.zza_3).zzC();
    }

    @Override
    public zzbbs$zzq zzv() {
        return ((zzbbs$zzi)this.zza_3).zzv();
    }

    @Override
    public boolean zzA() {
        return ((zzbbs$zzi)this.zza_3).zzA();
    }

    @Override
    public zzbbs$zzq zzu() {
        return ((zzbbs$zzi)this.zza_3).zzu();
    }

    @Override
    public List<zzbbs$zzd> zzz() {
        // The wrapper means a caller cannot change the list except through the mutators below.
        return Collections.unmodifiableList(((zzbbs$zzi)this.zza_3).zzz());
    }

    @Override
    public int zza() {
        return ((zzbbs$zzi)this.zza_3).zza();
    }

    @Override
    public zzbbs$zzd zzb(int index) {
        return ((zzbbs$zzi)this.zza_3).zzb(index);
    }

    /**
     * Clears the string: bit 1 goes off and the value returns to the default instance's string.
     */
    public zzbbs$zzi$zza zzi() {
        this.zzbu();
        zzbbs$zzi.private__3((zzbbs$zzi)this.zza_3);
        return this;
    }

    public zzbbs$zzi$zza zzo(String name) {
        this.zzbu();
        zzbbs$zzi.protected__3((zzbbs$zzi)this.zza_3, name);
        return this;
    }

    public zzbbs$zzi$zza zzp(zzgxp value) {
        this.zzbu();
        zzbbs$zzi.transient__3((zzbbs$zzi)this.zza_3, value);
        return this;
    }

    /**
     * Setters pair with getters by field, not by name: zzr writes the field zzw reads, zzq the one
     * zzv reads and zzn the one zzu reads. zzk, zzj and zzh clear those same three fields, in that
     * order, back to 1000.
     */
    public zzbbs$zzi$zza zzr(zzbbs$zzq value) {
        this.zzbu();
        zzbbs$zzi.instanceof__3((zzbbs$zzi)this.zza_3, value);
        return this;
    }

    public zzbbs$zzi$zza zzk() {
        this.zzbu();
        zzbbs$zzi.continue__3((zzbbs$zzi)this.zza_3);
        return this;
    }

    public zzbbs$zzi$zza zzq(zzbbs$zzq value) {
        this.zzbu();
        zzbbs$zzi.implements__3((zzbbs$zzi)this.zza_3, value);
        return this;
    }

    public zzbbs$zzi$zza zzj() {
        this.zzbu();
        zzbbs$zzi.abstract__3((zzbbs$zzi)this.zza_3);
        return this;
    }

    public zzbbs$zzi$zza zzn(zzbbs$zzq value) {
        this.zzbu();
        zzbbs$zzi.interface__3((zzbbs$zzi)this.zza_3, value);
        return this;
    }

    public zzbbs$zzi$zza zzh() {
        this.zzbu();
        zzbbs$zzi.package__3((zzbbs$zzi)this.zza_3);
        return this;
    }

    public zzbbs$zzi$zza zzc(Iterable<? extends zzbbs$zzd> values) {
        this.zzbu();
        zzbbs$zzi.default__3((zzbbs$zzi)this.zza_3, values);
        return this;
    }

    public zzbbs$zzi$zza zzd(zzbbs$zzd$zzb builderForValue) {
        this.zzbu();
        // zzbn() on the element builder produces the element that is appended; zzf and zzs do the
        // same for insert and replace.
        zzbbs$zzi.extends__3((zzbbs$zzi)this.zza_3, (zzbbs$zzd)builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzi$zza zze(zzbbs$zzd value) {
        this.zzbu();
        zzbbs$zzi.extends__3((zzbbs$zzi)this.zza_3, value);
        return this;
    }

    public zzbbs$zzi$zza zzf(int index, zzbbs$zzd$zzb builderForValue) {
        this.zzbu();
        zzbbs$zzi.finally__3((zzbbs$zzi)this.zza_3, index, (zzbbs$zzd)builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzi$zza zzg(int index, zzbbs$zzd value) {
        this.zzbu();
        zzbbs$zzi.finally__3((zzbbs$zzi)this.zza_3, index, value);
        return this;
    }

    /**
     * zzl drops the whole list, while zzm removes one element by index.
     */
    public zzbbs$zzi$zza zzl() {
        this.zzbu();
        zzbbs$zzi.strictfp__2((zzbbs$zzi)this.zza_3);
        return this;
    }

    public zzbbs$zzi$zza zzm(int index) {
        this.zzbu();
        zzbbs$zzi.volatile__2((zzbbs$zzi)this.zza_3, index);
        return this;
    }

    public zzbbs$zzi$zza zzs(int index, zzbbs$zzd$zzb builderForValue) {
        this.zzbu();
        zzbbs$zzi.synchronized__3((zzbbs$zzi)this.zza_3, index, (zzbbs$zzd)builderForValue.zzbn());
        return this;
    }

    public zzbbs$zzi$zza zzt(int index, zzbbs$zzd value) {
        this.zzbu();
        zzbbs$zzi.synchronized__3((zzbbs$zzi)this.zza_3, index, value);
        return this;
    }

    /**
     * The marker argument is ignored; zzbbs$zzi's zzde ordinal 4 calls this constructor with null.
     */
    public zzbbs$zzi$zza(zzbbt marker) {
        this();
    }
}
