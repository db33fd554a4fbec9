/*
 * Builds a zzbbs$zzt message step by step. The constructor hands the instance from zzbbs$zzt.i0()
 * to the zzgyr base, and the inherited zza field then holds the message being filled in. Each
 * mutator first calls zzbu() and then passes zza to a static helper on zzbbs$zzt, returning this
 * so calls can be chained. The read accessors required by zzbbs$zzu forward straight to zza, so
 * they reflect every change made so far. Overloads that take a nested builder convert it with
 * zzbn() and reach the same helper as a matching plain-value overload (zzG and zzH both use i).
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzt$zza extends zzgyr<zzbbs$zzt, zzbbs$zzt$zza> implements zzbbs$zzu {
    public zzbbs$zzt$zza() {
        // The class declares no fields of its own, so all state lives in the base, seeded here
        // with zzbbs$zzt.i0().
        super(zzbbs$zzt.i0());
    }

    public zzbbs$zzt$zza zzy(zzbbs$zza policy) {
        // Every mutator in this class calls zzbu() before touching zza. A new mutator should keep
        // that same order.
        zzbu();
        // The helper is static and takes the message as an explicit argument. Note that zzy
        // reaches helper a, while zzH, which takes the same type, reaches helper i.
        zzbbs$zzt.a((zzbbs$zzt) this.zza, policy);
        // Returning this lets calls chain, as in builder.zzy(p).zzO(s).
        return this;
    }

    public zzbbs$zzt$zza zzz(zzbbs$zzb entryList) {
        zzbu();
        // zzz reaches helper b, while zzJ, which also takes a zzbbs$zzb, reaches helper j.
        zzbbs$zzt.b((zzbbs$zzt) this.zza, entryList);
        return this;
    }

    public zzbbs$zzt$zza zzO(String str) {
        zzbu();
        zzbbs$zzt.x((zzbbs$zzt) this.zza, str);
        return this;
    }

    public zzbbs$zzt$zza zzs() {
        zzbu();
        zzbbs$zzt.interface__3((zzbbs$zzt) this.zza);
        return this;
    }

    @Override
    public List<Long> zzai() {
        // The message's list is wrapped in a read-only view, so calls such as add or clear on the
        // result throw UnsupportedOperationException. Because the wrapper is a view and not a
        // copy, later changes to that same list object show through it.
        return Collections.unmodifiableList(((zzbbs$zzt) this.zza).zzai());
    }

    @Override
    public int zza() {
        return ((zzbbs$zzt) this.zza).zza();
    }

    @Override
    public long zzd(int i) {
        // The index is forwarded unchanged, with no bounds check here. Any range check is left to
        // the message's zzd.
        return ((zzbbs$zzt) this.zza).zzd(i);
    }

    public zzbbs$zzt$zza zzk(long j) {
        zzbu();
        zzbbs$zzt.extends__3((zzbbs$zzt) this.zza, j);
        return this;
    }

    public zzbbs$zzt$zza zzj(Iterable<? extends Long> iterable) {
        zzbu();
        // The Iterable itself is handed to default__3 as given. Any null handling or copying is up
        // to that helper.
        zzbbs$zzt.default__3((zzbbs$zzt) this.zza, iterable);
        return this;
    }

    public zzbbs$zzt$zza zzl() {
        zzbu();
        // Takes no value: the helper acts on zza alone, like the other no-argument mutators.
        zzbbs$zzt.finally__3((zzbbs$zzt) this.zza);
        return this;
    }

    @Override
    public int zzb() {
        return ((zzbbs$zzt) this.zza).zzb();
    }

    public zzbbs$zzt$zza zzA(zzbbs$zzm window2) {
        zzbu();
        zzbbs$zzt.c((zzbbs$zzt) this.zza, window2);
        return this;
    }

    public zzbbs$zzt$zza zzm() {
        zzbu();
        zzbbs$zzt.package__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzB(zzbbs$zzo schedule) {
        zzbu();
        zzbbs$zzt.d((zzbbs$zzt) this.zza, schedule);
        return this;
    }

    public zzbbs$zzt$zza zzC(zzbbs$zzab adSlotConfig) {
        zzbu();
        zzbbs$zzt.e((zzbbs$zzt) this.zza, adSlotConfig);
        return this;
    }

    public zzbbs$zzt$zza zzn() {
        zzbu();
        zzbbs$zzt.private__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzD(zzbbs$zzaf adSignals) {
        zzbu();
        zzbbs$zzt.f((zzbbs$zzt) this.zza, adSignals);
        return this;
    }

    public zzbbs$zzt$zza zzo() {
        zzbu();
        zzbbs$zzt.abstract__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzE(zzbbs$zzar intTriplet) {
        zzbu();
        zzbbs$zzt.g((zzbbs$zzt) this.zza, intTriplet);
        return this;
    }

    public zzbbs$zzt$zza zzp() {
        zzbu();
        zzbbs$zzt.continue__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzF(zzbbs$zzbl filter) {
        zzbu();
        zzbbs$zzt.h((zzbbs$zzt) this.zza, filter);
        return this;
    }

    public zzbbs$zzt$zza zzq() {
        zzbu();
        zzbbs$zzt.strictfp__2((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzr() {
        zzbu();
        zzbbs$zzt.volatile__2((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzG(zzbbs$zza$zzb policyBuilder) {
        zzbu();
        // zzbn() runs once, at call time, and its result is cast to zzbbs$zza. Only the nested
        // builder's state at this moment reaches helper i.
        zzbbs$zzt.i((zzbbs$zzt) this.zza, (zzbbs$zza) policyBuilder.zzbn());
        return this;
    }

    @Override
    public zzbbs$zzab zzac() {
        return ((zzbbs$zzt) this.zza).zzac();
    }

    @Override
    public zzbbs$zzaf zzad() {
        return ((zzbbs$zzt) this.zza).zzad();
    }

    @Override
    public zzbbs$zzar zzae() {
        return ((zzbbs$zzt) this.zza).zzae();
    }

    @Override
    public zzbbs$zzbl zzaf() {
        return ((zzbbs$zzt) this.zza).zzaf();
    }

    @Override
    public zzgxp zzag() {
        // The zzgxp value comes straight from the message. Its counterpart setter is zzP, which
        // passes a zzgxp to helper y.
        return ((zzbbs$zzt) this.zza).zzag();
    }

    public zzbbs$zzt$zza zzt() {
        zzbu();
        zzbbs$zzt.protected__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzv() {
        zzbu();
        zzbbs$zzt.implements__3((zzbbs$zzt) this.zza);
        return this;
    }

    @Override
    public String zzah() {
        return ((zzbbs$zzt) this.zza).zzah();
    }

    public zzbbs$zzt$zza zzI(zzbbs$zzb$zzc entryListBuilder) {
        zzbu();
        // As in zzG, the nested builder is converted once with zzbn(), and the result goes to
        // helper j, shared with zzJ.
        zzbbs$zzt.j((zzbbs$zzt) this.zza, (zzbbs$zzb) entryListBuilder.zzbn());
        return this;
    }

    public zzbbs$zzt$zza zzx() {
        zzbu();
        zzbbs$zzt.synchronized__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzK(zzbbs$zzm$zza window2Builder) {
        zzbu();
        // The converted zzbbs$zzm goes to helper k, shared with zzL. zzA, which takes the same
        // type, uses helper c instead.
        zzbbs$zzt.k((zzbbs$zzt) this.zza, (zzbbs$zzm) window2Builder.zzbn());
        return this;
    }

    public zzbbs$zzt$zza zzM(zzbbs$zzo$zza scheduleBuilder) {
        zzbu();
        // The converted zzbbs$zzo goes to helper w, shared with zzN, while zzB uses helper d.
        zzbbs$zzt.w((zzbbs$zzt) this.zza, (zzbbs$zzo) scheduleBuilder.zzbn());
        return this;
    }

    public zzbbs$zzt$zza zzw() {
        zzbu();
        zzbbs$zzt.instanceof__3((zzbbs$zzt) this.zza);
        return this;
    }

    @Override
    public boolean zzaj() {
        // Each boolean accessor here forwards to the method of the same name on zza, so the
        // builder adds no logic of its own.
        return ((zzbbs$zzt) this.zza).zzaj();
    }

    @Override
    public boolean zzak() {
        return ((zzbbs$zzt) this.zza).zzak();
    }

    @Override
    public boolean zzal() {
        return ((zzbbs$zzt) this.zza).zzal();
    }

    @Override
    public boolean zzam() {
        return ((zzbbs$zzt) this.zza).zzam();
    }

    @Override
    public boolean zzan() {
        return ((zzbbs$zzt) this.zza).zzan();
    }

    @Override
    public boolean zzao() {
        return ((zzbbs$zzt) this.zza).zzao();
    }

    @Override
    public boolean zzap() {
        return ((zzbbs$zzt) this.zza).zzap();
    }

    @Override
    public boolean zzaq() {
        return ((zzbbs$zzt) this.zza).zzaq();
    }

    @Override
    public boolean zzar() {
        return ((zzbbs$zzt) this.zza).zzar();
    }

    @Override
    public boolean zzas() {
        return ((zzbbs$zzt) this.zza).zzas();
    }

    @Override
    public boolean zzat() {
        return ((zzbbs$zzt) this.zza).zzat();
    }

    @Override
    public boolean zzau() {
        return ((zzbbs$zzt) this.zza).zzau();
    }

    @Override
    public int zzc() {
        return ((zzbbs$zzt) this.zza).zzc();
    }

    public zzbbs$zzt$zza zzP(zzgxp zzgxp) {
        zzbu();
        zzbbs$zzt.y((zzbbs$zzt) this.zza, zzgxp);
        return this;
    }

    public zzbbs$zzt$zza zzu() {
        zzbu();
        zzbbs$zzt.transient__3((zzbbs$zzt) this.zza);
        return this;
    }

    public zzbbs$zzt$zza zzQ(int i, long j) {
        zzbu();
        // Both the int and the long are forwarded exactly as given. An out-of-range i is left to
        // helper z to handle.
        zzbbs$zzt.z((zzbbs$zzt) this.zza, i, j);
        return this;
    }

    public zzbbs$zzt$zza zzR(zzbbs$zzq kind) {
        zzbu();
        zzbbs$zzt.A((zzbbs$zzt) this.zza, kind);
        return this;
    }

    public zzbbs$zzt$zza zzS(int i) {
        zzbu();
        zzbbs$zzt.B((zzbbs$zzt) this.zza, i);
        return this;
    }

    public zzbbs$zzt$zza zzT(zzbbs$zzab$zza requestHeaderBuilder) {
        zzbu();
        // The converted zzbbs$zzab goes to helper C, shared with zzU, while zzC uses helper e.
        zzbbs$zzt.C((zzbbs$zzt) this.zza, (zzbbs$zzab) requestHeaderBuilder.zzbn());
        return this;
    }

    public zzbbs$zzt$zza zzV(zzbbs$zzaf$zzc adSignalsBuilder) {
        zzbu();
        // The converted zzbbs$zzaf goes to helper l, shared with zzW. zzD, which takes the same
        // type, uses helper f.
        zzbbs$zzt.l((zzbbs$zzt) this.zza, (zzbbs$zzaf) adSignalsBuilder.zzbn());
        return this;
    }

    public zzbbs$zzt$zza zzX(zzbbs$zzar$zza intTripletBuilder) {
        zzbu();
        // The converted zzbbs$zzar goes to helper m, shared with zzY, while zzE uses helper g.
        zzbbs$zzt.m((zzbbs$zzt) this.zza, (zzbbs$zzar) intTripletBuilder.zzbn());
        return this;
    }

    public zzbbs$zzt$zza zzaa(zzbbs$zzbl$zza limitsBuilder) {
        zzbu();
        // The converted zzbbs$zzbl goes to helper o, shared with zzab, while zzF uses helper h.
        zzbbs$zzt.o((zzbbs$zzt) this.zza, (zzbbs$zzbl) limitsBuilder.zzbn());
        return this;
    }

    @Override
    public zzbbs$zza zze() {
        return ((zzbbs$zzt) this.zza).zze();
    }

    @Override
    public zzbbs$zzb zzf() {
        return ((zzbbs$zzt) this.zza).zzf();
    }

    public zzbbs$zzt$zza zzZ(int i) {
        zzbu();
        // zzZ and zzS both take a single int but reach different helpers, n and B.
        zzbbs$zzt.n((zzbbs$zzt) this.zza, i);
        return this;
    }

    @Override
    public zzbbs$zzm zzg() {
        return ((zzbbs$zzt) this.zza).zzg();
    }

    @Override
    public zzbbs$zzo zzh() {
        return ((zzbbs$zzt) this.zza).zzh();
    }

    @Override
    public zzbbs$zzq zzi() {
        return ((zzbbs$zzt) this.zza).zzi();
    }

    public zzbbs$zzt$zza(zzbbt builderMarker) {
        // The zzbbt argument is never read, so construction is identical to the no-argument
        // constructor.
        this();
    }

    public zzbbs$zzt$zza zzJ(zzbbs$zzb entryList) {
        zzbu();
        // This is the plain-value counterpart of zzI: both reach helper j, whether the value was
        // built directly or converted from a builder.
        zzbbs$zzt.j((zzbbs$zzt) this.zza, entryList);
        return this;
    }

    public zzbbs$zzt$zza zzL(zzbbs$zzm window2) {
        zzbu();
        zzbbs$zzt.k((zzbbs$zzt) this.zza, window2);
        return this;
    }

    public zzbbs$zzt$zza zzN(zzbbs$zzo schedule) {
        zzbu();
        // This is the counterpart of zzM, sharing helper w.
        zzbbs$zzt.w((zzbbs$zzt) this.zza, schedule);
        return this;
    }

    public zzbbs$zzt$zza zzU(zzbbs$zzab adSlotConfig) {
        zzbu();
        zzbbs$zzt.C((zzbbs$zzt) this.zza, adSlotConfig);
        return this;
    }

    public zzbbs$zzt$zza zzW(zzbbs$zzaf adSignals) {
        zzbu();
        // This is the counterpart of zzV, sharing helper l.
        zzbbs$zzt.l((zzbbs$zzt) this.zza, adSignals);
        return this;
    }

    public zzbbs$zzt$zza zzY(zzbbs$zzar intTriplet) {
        zzbu();
        zzbbs$zzt.m((zzbbs$zzt) this.zza, intTriplet);
        return this;
    }

    public zzbbs$zzt$zza zzab(zzbbs$zzbl filter) {
        zzbu();
        // This is the counterpart of zzaa, sharing helper o.
        zzbbs$zzt.o((zzbbs$zzt) this.zza, filter);
        return this;
    }

    public zzbbs$zzt$zza zzH(zzbbs$zza policy) {
        zzbu();
        // This is the counterpart of zzG, sharing helper i, unlike zzy, which takes the same type
        // but calls helper a.
        zzbbs$zzt.i((zzbbs$zzt) this.zza, policy);
        return this;
    }
}
