/*
 * Builds a zzbbs$zzaf message by changing the instance held in zza_3. Each mutator calls zzbu()
 * first, then passes zza_3 to a static method of zzbbs$zzaf that does the write, and returns this
 * so calls can be chained. Getters read straight from zza_3 without calling zzbu(). Overloads that
 * take a zzbbs$zzaf$zza$zza call its zzbn() to get a message and then take the same path as the
 * overloads that take a zzbbs$zzaf$zza.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzaf$zzc extends zzgyr<zzbbs$zzaf, zzbbs$zzaf$zzc> implements zzbbs$zzag {
    /**
     * Starts from the instance returned by zzbbs$zzaf.E().
     */
    public zzbbs$zzaf$zzc() {
        super(zzbbs$zzaf.E());
    }

    /**
     * The zzbbt argument is ignored; construction is the same as with no argument.
     */
    public zzbbs$zzaf$zzc(zzbbt marker) {
        this();
    }

    /**
     * zzbu() runs before the write in every mutator here; keep it first in any mutator that is
     * added.
     */
    public zzbbs$zzaf$zzc zzA(int value) {
        zzbu();
        zzbbs$zzaf.h((zzbbs$zzaf) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zzc zzB(long value) {
        zzbu();
        zzbbs$zzaf.i((zzbbs$zzaf) zza_3, value);
        return this;
    }

    /**
     * zzC and zzD both reach zzbbs$zzaf.j with index i; zzC first turns the builder argument into
     * a message with zzbn().
     */
    public zzbbs$zzaf$zzc zzC(int i, zzbbs$zzaf$zza$zza builder) {
        zzbu();
        zzbbs$zzaf.j((zzbbs$zzaf) zza_3, i, (zzbbs$zzaf$zza) builder.zzbn());
        return this;
    }

    public zzbbs$zzaf$zzc zzD(int i, zzbbs$zzaf$zza item) {
        zzbu();
        zzbbs$zzaf.j((zzbbs$zzaf) zza_3, i, item);
        return this;
    }

    public zzbbs$zzaf$zzc zzE(int value) {
        zzbu();
        zzbbs$zzaf.k((zzbbs$zzaf) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zzc zzF(long value) {
        zzbu();
        zzbbs$zzaf.l((zzbbs$zzaf) zza_3, value);
        return this;
    }

    @Override
    public zzgxp zzG() {
        return ((zzbbs$zzaf) zza_3).zzG();
    }

    @Override
    public zzgxp zzH() {
        return ((zzbbs$zzaf) zza_3).zzH();
    }

    @Override
    public String zzI() {
        return ((zzbbs$zzaf) zza_3).zzI();
    }

    @Override
    public String zzJ() {
        return ((zzbbs$zzaf) zza_3).zzJ();
    }

    /**
     * Wraps the message's list as unmodifiable, so the returned list cannot be used to change the
     * message.
     */
    @Override
    public List<zzbbs$zzaf$zza> zzK() {
        return Collections.unmodifiableList(((zzbbs$zzaf) zza_3).zzK());
    }

    @Override
    public boolean zzL() {
        return ((zzbbs$zzaf) zza_3).zzL();
    }

    @Override
    public boolean zzM() {
        return ((zzbbs$zzaf) zza_3).zzM();
    }

    @Override
    public boolean zzN() {
        return ((zzbbs$zzaf) zza_3).zzN();
    }

    @Override
    public boolean zzO() {
        return ((zzbbs$zzaf) zza_3).zzO();
    }

    @Override
    public boolean zzP() {
        return ((zzbbs$zzaf) zza_3).zzP();
    }

    @Override
    public boolean zzQ() {
        return ((zzbbs$zzaf) zza_3).zzQ();
    }

    @Override
    public boolean zzR() {
        return ((zzbbs$zzaf) zza_3).zzR();
    }

    @Override
    public int zza() {
        return ((zzbbs$zzaf) zza_3).zza();
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzaf) zza_3).zzb();
    }

    @Override
    public int zzc() {
        return ((zzbbs$zzaf) zza_3).zzc();
    }

    @Override
    public int zzd() {
        return ((zzbbs$zzaf) zza_3).zzd();
    }

    @Override
    public long zze() {
        return ((zzbbs$zzaf) zza_3).zze();
    }

    @Override
    public long zzf() {
        return ((zzbbs$zzaf) zza_3).zzf();
    }

    @Override
    public zzbbs$zzaf$zza zzg(int i) {
        return ((zzbbs$zzaf) zza_3).zzg(i);
    }

    /**
     * Passes the whole iterable to zzbbs$zzaf.default__3 in one call, after a single zzbu().
     */
    public zzbbs$zzaf$zzc zzh(Iterable<? extends zzbbs$zzaf$zza> iterable) {
        zzbu();
        zzbbs$zzaf.default__3((zzbbs$zzaf) zza_3, iterable);
        return this;
    }

    /**
     * zzi and zzj both reach extends__3, and zzk and zzl both reach finally__3 with the index,
     * differing only in whether a builder or a message is given.
     */
    public zzbbs$zzaf$zzc zzi(zzbbs$zzaf$zza$zza builder) {
        zzbu();
        zzbbs$zzaf.extends__3((zzbbs$zzaf) zza_3, (zzbbs$zzaf$zza) builder.zzbn());
        return this;
    }

    public zzbbs$zzaf$zzc zzj(zzbbs$zzaf$zza item) {
        zzbu();
        zzbbs$zzaf.extends__3((zzbbs$zzaf) zza_3, item);
        return this;
    }

    public zzbbs$zzaf$zzc zzk(int i, zzbbs$zzaf$zza$zza builder) {
        zzbu();
        zzbbs$zzaf.finally__3((zzbbs$zzaf) zza_3, i, (zzbbs$zzaf$zza) builder.zzbn());
        return this;
    }

    public zzbbs$zzaf$zzc zzl(int i, zzbbs$zzaf$zza item) {
        zzbu();
        zzbbs$zzaf.finally__3((zzbbs$zzaf) zza_3, i, item);
        return this;
    }

    /**
     * zzm through zzt take no value, and each forwards zza_3 to a different static method of
     * zzbbs$zzaf.
     */
    public zzbbs$zzaf$zzc zzm() {
        zzbu();
        zzbbs$zzaf.package__3((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzn() {
        zzbu();
        zzbbs$zzaf.private__3((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzo() {
        zzbu();
        zzbbs$zzaf.abstract__3((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzp() {
        zzbu();
        zzbbs$zzaf.continue__3((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzq() {
        zzbu();
        zzbbs$zzaf.strictfp__2((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzr() {
        zzbu();
        zzbbs$zzaf.volatile__2((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzs() {
        zzbu();
        zzbbs$zzaf.interface__3((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzt() {
        zzbu();
        zzbbs$zzaf.protected__3((zzbbs$zzaf) zza_3);
        return this;
    }

    public zzbbs$zzaf$zzc zzu(int value) {
        zzbu();
        zzbbs$zzaf.transient__3((zzbbs$zzaf) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zzc zzv(String value) {
        zzbu();
        zzbbs$zzaf.implements__3((zzbbs$zzaf) zza_3, value);
        return this;
    }

    /**
     * zzw and zzz both take zzgxp values but write through different static methods, instanceof__3
     * and g.
     */
    public zzbbs$zzaf$zzc zzw(zzgxp bytes) {
        zzbu();
        zzbbs$zzaf.instanceof__3((zzbbs$zzaf) zza_3, bytes);
        return this;
    }

    public zzbbs$zzaf$zzc zzx(int value) {
        zzbu();
        zzbbs$zzaf.e((zzbbs$zzaf) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zzc zzy(String value) {
        zzbu();
        zzbbs$zzaf.f((zzbbs$zzaf) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zzc zzz(zzgxp bytes) {
        zzbu();
        zzbbs$zzaf.g((zzbbs$zzaf) zza_3, bytes);
        return this;
    }
}
