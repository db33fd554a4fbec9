/*
 * Builder for zzbbs$zzat that keeps the message in zza_3, starting from whatever zzbbs$zzat.n0()
 * returns. Every mutator calls zzbu() first, then passes the held message to a static method on
 * zzbbs$zzat and returns this so calls can be chained. Every getter reads the held message
 * directly, so it reflects all earlier mutator calls. Each mutator that takes a nested builder
 * calls that builder's zzbn(), casts the result, and passes it to the same static method as the
 * overload that takes the message itself.
 */
package com.google.android.gms.internal.ads;

public final class zzbbs$zzat$zza extends zzgyr<zzbbs$zzat, zzbbs$zzat$zza> implements zzbbs$zzbi {
    /**
     * Chains straight to the no-argument constructor, so both constructors start from n0().
     */
    public zzbbs$zzat$zza(zzbbt marker) {
        this();
    }

    public zzbbs$zzat$zza() {
        super(zzbbs$zzat.n0());
    }

    /**
     * zzA through zzG each pass one message value to a helper c through i. These helpers differ
     * from the j, k, u, v, w and x that later overloads use for the same types: zzA(zzay) goes to
     * c, while zzK(zzay) goes to k.
     */
    public zzbbs$zzat$zza zzA(zzbbs$zzay value) {
        // Like every mutator here, this calls zzbu() before the helper touches the held message. A
        // new mutator should keep that order.
        zzbu();
        zzbbs$zzat.c((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzB(zzbbs$zzba value) {
        zzbu();
        zzbbs$zzat.d((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzC(zzbbs$zzbc value) {
        zzbu();
        zzbbs$zzat.e((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzD(zzbbs$zzbe value) {
        zzbu();
        zzbbs$zzat.f((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzE(zzbbs$zzbg value) {
        zzbu();
        zzbbs$zzat.g((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzF(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzat.h((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzG(zzbbs$zzbj value) {
        zzbu();
        zzbbs$zzat.i((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    /**
     * zzH and zzI both reach j, so they differ only in whether the zzbbs$zzau comes from a builder
     * or is given directly. The later pairs from zzJ to zzS follow the same pattern with k, u, v,
     * w and x.
     */
    public zzbbs$zzat$zza zzH(zzbbs$zzau$zza builder) {
        zzbu();
        // The nested builder's zzbn() result is cast to zzbbs$zzau before it is passed to j.
        zzbbs$zzat.j((zzbbs$zzat) this.zza_3, (zzbbs$zzau) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzI(zzbbs$zzau value) {
        zzbu();
        zzbbs$zzat.j((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzJ(zzbbs$zzay$zza builder) {
        zzbu();
        zzbbs$zzat.k((zzbbs$zzat) this.zza_3, (zzbbs$zzay) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzK(zzbbs$zzay value) {
        zzbu();
        zzbbs$zzat.k((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzL(zzbbs$zzba$zza builder) {
        zzbu();
        zzbbs$zzat.u((zzbbs$zzat) this.zza_3, (zzbbs$zzba) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzM(zzbbs$zzba value) {
        zzbu();
        zzbbs$zzat.u((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzN(zzbbs$zzbc$zza builder) {
        zzbu();
        zzbbs$zzat.v((zzbbs$zzat) this.zza_3, (zzbbs$zzbc) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzO(zzbbs$zzbc value) {
        zzbu();
        zzbbs$zzat.v((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzP(zzbbs$zzbe$zza builder) {
        zzbu();
        zzbbs$zzat.w((zzbbs$zzat) this.zza_3, (zzbbs$zzbe) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzQ(zzbbs$zzbe value) {
        zzbu();
        zzbbs$zzat.w((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzR(zzbbs$zzbg$zza builder) {
        zzbu();
        zzbbs$zzat.x((zzbbs$zzat) this.zza_3, (zzbbs$zzbg) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzS(zzbbs$zzbg value) {
        zzbu();
        zzbbs$zzat.x((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    /**
     * zzT to zzZ each pass one int to their own helper (y, then l through q). No range check is
     * made here, so any int, including a negative one, goes through as given.
     */
    public zzbbs$zzat$zza zzT(int value) {
        zzbu();
        zzbbs$zzat.y((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzU(int value) {
        zzbu();
        zzbbs$zzat.l((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzV(int value) {
        zzbu();
        zzbbs$zzat.m((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzW(int value) {
        zzbu();
        zzbbs$zzat.n((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzX(int value) {
        zzbu();
        zzbbs$zzat.o((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzY(int value) {
        zzbu();
        zzbbs$zzat.p((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    public zzbbs$zzat$zza zzZ(int value) {
        zzbu();
        zzbbs$zzat.q((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    @Override
    public int zza() {
        return ((zzbbs$zzat) this.zza_3).zza();
    }

    @Override
    public boolean zzaA() {
        return ((zzbbs$zzat) this.zza_3).zzaA();
    }

    @Override
    public boolean zzaB() {
        return ((zzbbs$zzat) this.zza_3).zzaB();
    }

    /**
     * zzaa and zzab pair the same way as zzH and zzI, and both reach r with a zzbbs$zzap.
     */
    public zzbbs$zzat$zza zzaa(zzbbs$zzap$zza builder) {
        zzbu();
        zzbbs$zzat.r((zzbbs$zzat) this.zza_3, (zzbbs$zzap) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzab(zzbbs$zzap value) {
        zzbu();
        zzbbs$zzat.r((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    /**
     * This is the only setter here that takes a long, and zzh() is the only getter that returns
     * one.
     */
    public zzbbs$zzat$zza zzac(long value) {
        zzbu();
        zzbbs$zzat.s((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    /**
     * zzad and zzae both reach t, one through the nested builder's zzbn() and one directly.
     */
    public zzbbs$zzat$zza zzad(zzbbs$zzbj$zza builder) {
        zzbu();
        zzbbs$zzat.t((zzbbs$zzat) this.zza_3, (zzbbs$zzbj) builder.zzbn());
        return this;
    }

    public zzbbs$zzat$zza zzae(zzbbs$zzbj value) {
        zzbu();
        zzbbs$zzat.t((zzbbs$zzat) this.zza_3, value);
        return this;
    }

    /**
     * The message getters zzaf to zzal, and zzi, return whatever the held zzbbs$zzat returns, with
     * no copy made in this class.
     */
    @Override
    public zzbbs$zzau zzaf() {
        return ((zzbbs$zzat) this.zza_3).zzaf();
    }

    @Override
    public zzbbs$zzay zzag() {
        return ((zzbbs$zzat) this.zza_3).zzag();
    }

    @Override
    public zzbbs$zzba zzah() {
        return ((zzbbs$zzat) this.zza_3).zzah();
    }

    @Override
    public zzbbs$zzbc zzai() {
        return ((zzbbs$zzat) this.zza_3).zzai();
    }

    @Override
    public zzbbs$zzbe zzaj() {
        return ((zzbbs$zzat) this.zza_3).zzaj();
    }

    @Override
    public zzbbs$zzbg zzak() {
        return ((zzbbs$zzat) this.zza_3).zzak();
    }

    @Override
    public zzbbs$zzbj zzal() {
        return ((zzbbs$zzat) this.zza_3).zzal();
    }

    /**
     * The boolean getters zzam to zzaB read the held message, so the effect of any earlier mutator
     * on this builder shows at once.
     */
    @Override
    public boolean zzam() {
        return ((zzbbs$zzat) this.zza_3).zzam();
    }

    @Override
    public boolean zzan() {
        return ((zzbbs$zzat) this.zza_3).zzan();
    }

    @Override
    public boolean zzao() {
        return ((zzbbs$zzat) this.zza_3).zzao();
    }

    @Override
    public boolean zzap() {
        return ((zzbbs$zzat) this.zza_3).zzap();
    }

    @Override
    public boolean zzaq() {
        return ((zzbbs$zzat) this.zza_3).zzaq();
    }

    @Override
    public boolean zzar() {
        return ((zzbbs$zzat) this.zza_3).zzar();
    }

    @Override
    public boolean zzas() {
        return ((zzbbs$zzat) this.zza_3).zzas();
    }

    @Override
    public boolean zzat() {
        return ((zzbbs$zzat) this.zza_3).zzat();
    }

    @Override
    public boolean zzau() {
        return ((zzbbs$zzat) this.zza_3).zzau();
    }

    @Override
    public boolean zzav() {
        return ((zzbbs$zzat) this.zza_3).zzav();
    }

    @Override
    public boolean zzaw() {
        return ((zzbbs$zzat) this.zza_3).zzaw();
    }

    @Override
    public boolean zzax() {
        return ((zzbbs$zzat) this.zza_3).zzax();
    }

    @Override
    public boolean zzay() {
        return ((zzbbs$zzat) this.zza_3).zzay();
    }

    @Override
    public boolean zzaz() {
        return ((zzbbs$zzat) this.zza_3).zzaz();
    }

    /**
     * The int getters zza to zzg, like the rest, cast zza_3 to zzbbs$zzat on each call instead of
     * caching the values.
     */
    @Override
    public int zzb() {
        return ((zzbbs$zzat) this.zza_3).zzb();
    }

    @Override
    public int zzc() {
        return ((zzbbs$zzat) this.zza_3).zzc();
    }

    @Override
    public int zzd() {
        return ((zzbbs$zzat) this.zza_3).zzd();
    }

    @Override
    public int zze() {
        return ((zzbbs$zzat) this.zza_3).zze();
    }

    @Override
    public int zzf() {
        return ((zzbbs$zzat) this.zza_3).zzf();
    }

    @Override
    public int zzg() {
        return ((zzbbs$zzat) this.zza_3).zzg();
    }

    @Override
    public long zzh() {
        return ((zzbbs$zzat) this.zza_3).zzh();
    }

    @Override
    public zzbbs$zzap zzi() {
        return ((zzbbs$zzat) this.zza_3).zzi();
    }

    /**
     * zzj to zzy take no value, and each calls a different static helper on the held message. The
     * helper names do not follow the builder method names, so check the target before changing
     * one.
     */
    public zzbbs$zzat$zza zzj() {
        zzbu();
        zzbbs$zzat.default__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzk() {
        zzbu();
        zzbbs$zzat.extends__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzl() {
        zzbu();
        zzbbs$zzat.finally__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzm() {
        zzbu();
        zzbbs$zzat.package__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzn() {
        zzbu();
        zzbbs$zzat.private__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzo() {
        zzbu();
        zzbbs$zzat.abstract__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzp() {
        zzbu();
        zzbbs$zzat.continue__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzq() {
        zzbu();
        zzbbs$zzat.strictfp__2((zzbbs$zzat) this.zza_3);
        return this;
    }

    /**
     * zzr reaches volatile__2, and zzq reaches strictfp__2, on zzbbs$zzat.
     */
    public zzbbs$zzat$zza zzr() {
        zzbu();
        zzbbs$zzat.volatile__2((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzs() {
        zzbu();
        zzbbs$zzat.interface__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzt() {
        zzbu();
        zzbbs$zzat.protected__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzu() {
        zzbu();
        zzbbs$zzat.transient__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzv() {
        zzbu();
        zzbbs$zzat.implements__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzw() {
        zzbu();
        zzbbs$zzat.instanceof__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzx() {
        zzbu();
        zzbbs$zzat.synchronized__3((zzbbs$zzat) this.zza_3);
        return this;
    }

    public zzbbs$zzat$zza zzy() {
        zzbu();
        zzbbs$zzat.a((zzbbs$zzat) this.zza_3);
        return this;
    }

    /**
     * zzz passes a zzbbs$zzau to b, which is a different helper from the j that zzH and zzI use
     * for the same type.
     */
    public zzbbs$zzat$zza zzz(zzbbs$zzau value) {
        zzbu();
        zzbbs$zzat.b((zzbbs$zzat) this.zza_3, value);
        return this;
    }
}
