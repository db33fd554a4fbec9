/*
 * Provides a chainable way to change and read one zzbbs$zzaf$zza object, which is held in the
 * inherited field zza_3. Each mutator calls zzbu() and then hands zza_3 to a static method of
 * zzbbs$zzaf$zza, together with any argument. Each mutator returns this, so calls can be chained
 * on the same object. The zzbbs$zzaf$zzb read methods forward to that same held object, so they
 * report whatever the mutators have done so far. Elements of type zzbbs$zzd$zza can be passed one
 * at a time, with an int position, or as an Iterable.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

public final class zzbbs$zzaf$zza$zza extends zzgyr<zzbbs$zzaf$zza, zzbbs$zzaf$zza$zza> implements zzbbs$zzaf$zzb {
    /**
     * Passes the value returned by zzbbs$zzaf$zza.S() to the zzgyr constructor. Every later call
     * in this class works on zza_3 cast to zzbbs$zzaf$zza.
     */
    public zzbbs$zzaf$zza$zza() {
        super(zzbbs$zzaf$zza.S());
    }

    /**
     * The zzbbt argument is never read. This overload only chains to the no-argument constructor,
     * so both constructors start from the same state.
     */
    public zzbbs$zzaf$zza$zza(zzbbt marker) {
        this();
    }

    /**
     * In this and every other mutator, zzbu() runs before the static call that changes zza_3. A
     * new mutator must keep that order. Returning this lets calls chain, as in
     * zzA().zzL(5L).zzo(x), all acting on one object.
     */
    public zzbbs$zzaf$zza$zza zzA() {
        zzbu();
        zzbbs$zzaf$zza.j((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzB() {
        zzbu();
        zzbbs$zzaf$zza.k((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzC(zzbbs$zzab value) {
        zzbu();
        zzbbs$zzaf$zza.l((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzD(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzaf$zza.m((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzE(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzaf$zza.n((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    /**
     * Passes i and the element straight to o without checking i here, so any range rule or failure
     * on a bad position comes from o.
     */
    public zzbbs$zzaf$zza$zza zzF(int i, zzbbs$zzd$zza value) {
        zzbu();
        zzbbs$zzaf$zza.o((zzbbs$zzaf$zza) zza_3, i, value);
        return this;
    }

    /**
     * Hands only the int to p. Nothing in this class limits or checks its value.
     */
    public zzbbs$zzaf$zza$zza zzG(int i) {
        zzbu();
        zzbbs$zzaf$zza.p((zzbbs$zzaf$zza) zza_3, i);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzH(zzbbs$zzaf$zzd value) {
        zzbu();
        zzbbs$zzaf$zza.q((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    /**
     * Ends at the same static r that zzJ uses. The only difference is that zzI first calls zzbn()
     * on the given object and casts the result to zzbbs$zzab.
     */
    public zzbbs$zzaf$zza$zza zzI(zzbbs$zzab$zza builder) {
        zzbu();
        zzbbs$zzaf$zza.r((zzbbs$zzaf$zza) zza_3, (zzbbs$zzab) builder.zzbn());
        return this;
    }

    public zzbbs$zzaf$zza$zza zzJ(zzbbs$zzab value) {
        zzbu();
        zzbbs$zzaf$zza.r((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzK(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzaf$zza.s((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    /**
     * The four long-taking mutators (zzL, zzM, zzO, zzP) each go to a different static (t, u, w,
     * x). None checks sign or range before passing l on.
     */
    public zzbbs$zzaf$zza$zza zzL(long l) {
        zzbu();
        zzbbs$zzaf$zza.t((zzbbs$zzaf$zza) zza_3, l);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzM(long l) {
        zzbu();
        zzbbs$zzaf$zza.u((zzbbs$zzaf$zza) zza_3, l);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzN(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzaf$zza.v((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzO(long l) {
        zzbu();
        zzbbs$zzaf$zza.w((zzbbs$zzaf$zza) zza_3, l);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzP(long l) {
        zzbu();
        zzbbs$zzaf$zza.x((zzbbs$zzaf$zza) zza_3, l);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzQ(zzbbs$zzq value) {
        zzbu();
        zzbbs$zzaf$zza.y((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    /**
     * Every read method from here through zzm forwards to the same-named method on the held object
     * and stores nothing of its own. For example, a read made right after a mutator sees that
     * mutator's change.
     */
    @Override
    public zzbbs$zzaf$zzd zzR() {
        return ((zzbbs$zzaf$zza) zza_3).zzR();
    }

    @Override
    public List<zzbbs$zzd$zza> zzS() {
        return ((zzbbs$zzaf$zza) zza_3).zzS();
    }

    @Override
    public boolean zzT() {
        return ((zzbbs$zzaf$zza) zza_3).zzT();
    }

    @Override
    public boolean zzU() {
        return ((zzbbs$zzaf$zza) zza_3).zzU();
    }

    @Override
    public boolean zzV() {
        return ((zzbbs$zzaf$zza) zza_3).zzV();
    }

    @Override
    public boolean zzW() {
        return ((zzbbs$zzaf$zza) zza_3).zzW();
    }

    @Override
    public boolean zzX() {
        return ((zzbbs$zzaf$zza) zza_3).zzX();
    }

    @Override
    public boolean zzY() {
        return ((zzbbs$zzaf$zza) zza_3).zzY();
    }

    @Override
    public boolean zzZ() {
        return ((zzbbs$zzaf$zza) zza_3).zzZ();
    }

    @Override
    public int zza() {
        return ((zzbbs$zzaf$zza) zza_3).zza();
    }

    @Override
    public boolean zzaa() {
        return ((zzbbs$zzaf$zza) zza_3).zzaa();
    }

    @Override
    public boolean zzab() {
        return ((zzbbs$zzaf$zza) zza_3).zzab();
    }

    @Override
    public boolean zzac() {
        return ((zzbbs$zzaf$zza) zza_3).zzac();
    }

    @Override
    public boolean zzad() {
        return ((zzbbs$zzaf$zza) zza_3).zzad();
    }

    @Override
    public boolean zzae() {
        return ((zzbbs$zzaf$zza) zza_3).zzae();
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzaf$zza) zza_3).zzb();
    }

    @Override
    public long zzc() {
        return ((zzbbs$zzaf$zza) zza_3).zzc();
    }

    @Override
    public long zzd() {
        return ((zzbbs$zzaf$zza) zza_3).zzd();
    }

    @Override
    public long zze() {
        return ((zzbbs$zzaf$zza) zza_3).zze();
    }

    @Override
    public long zzf() {
        return ((zzbbs$zzaf$zza) zza_3).zzf();
    }

    /**
     * Passes i through unchanged. What happens for a negative or too-large i depends entirely on
     * zzg of the held object.
     */
    @Override
    public zzbbs$zzd$zza zzg(int i) {
        return ((zzbbs$zzaf$zza) zza_3).zzg(i);
    }

    @Override
    public zzbbs$zzq zzh() {
        return ((zzbbs$zzaf$zza) zza_3).zzh();
    }

    @Override
    public zzbbs$zzq zzi() {
        return ((zzbbs$zzaf$zza) zza_3).zzi();
    }

    @Override
    public zzbbs$zzq zzj() {
        return ((zzbbs$zzaf$zza) zza_3).zzj();
    }

    @Override
    public zzbbs$zzq zzk() {
        return ((zzbbs$zzaf$zza) zza_3).zzk();
    }

    @Override
    public zzbbs$zzq zzl() {
        return ((zzbbs$zzaf$zza) zza_3).zzl();
    }

    @Override
    public zzbbs$zzab zzm() {
        return ((zzbbs$zzaf$zza) zza_3).zzm();
    }

    /**
     * Forwards the whole Iterable in one call to default__3 rather than looping over it here, so
     * any handling of an empty Iterable or null elements happens there.
     */
    public zzbbs$zzaf$zza$zza zzn(Iterable<? extends zzbbs$zzd$zza> iterable) {
        zzbu();
        zzbbs$zzaf$zza.default__3((zzbbs$zzaf$zza) zza_3, iterable);
        return this;
    }

    /**
     * Passes a single element to extends__3, which differs from the static that zzn uses.
     */
    public zzbbs$zzaf$zza$zza zzo(zzbbs$zzd$zza value) {
        zzbu();
        zzbbs$zzaf$zza.extends__3((zzbbs$zzaf$zza) zza_3, value);
        return this;
    }

    /**
     * From here to the end of the class, each mutator takes no argument. Each one calls a
     * different static of zzbbs$zzaf$zza with only zza_3, in the same shape as zzA and zzB.
     */
    public zzbbs$zzaf$zza$zza zzp() {
        zzbu();
        zzbbs$zzaf$zza.finally__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzq() {
        zzbu();
        zzbbs$zzaf$zza.package__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzr() {
        zzbu();
        zzbbs$zzaf$zza.private__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzs() {
        zzbu();
        zzbbs$zzaf$zza.abstract__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzt() {
        zzbu();
        zzbbs$zzaf$zza.continue__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzu() {
        zzbu();
        zzbbs$zzaf$zza.strictfp__2((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzv() {
        zzbu();
        zzbbs$zzaf$zza.volatile__2((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzw() {
        zzbu();
        zzbbs$zzaf$zza.interface__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzx() {
        zzbu();
        zzbbs$zzaf$zza.protected__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    public zzbbs$zzaf$zza$zza zzy() {
        zzbu();
        zzbbs$zzaf$zza.transient__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }

    /**
     * Like the other no-argument mutators, this one returns this after implements__3, so it can
     * end or continue a chain.
     */
    public zzbbs$zzaf$zza$zza zzz() {
        zzbu();
        zzbbs$zzaf$zza.implements__3((zzbbs$zzaf$zza) zza_3);
        return this;
    }
}
