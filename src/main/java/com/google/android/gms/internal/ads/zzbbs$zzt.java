/*
 * Holds one generated message with twelve singular fields and one repeated long list, zzz. Each
 * singular field's presence is a bit in zzp, and the list has no bit. Setters write a field and
 * set its bit, and clear methods null or reset the field and drop the bit. The merge setters
 * combine an incoming sub-message into an existing non-default one instead of replacing it. Static
 * one-line methods forward to these instance mutators, and the static parse methods hand the
 * shared default instance zzn to zzgyx helpers. zzde answers the runtime's requests, and the
 * static initializer must create and register zzn before any of this runs.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzt extends zzgyx<zzbbs$zzt, zzbbs$zzt$zza> implements zzbbs$zzu {
    public static final int zza_4 = 9;
    public static final int zzb_3 = 10;
    public static final int zzc = 11;
    public static final int zzd = 12;
    public static final int zze = 13;
    public static final int zzf = 14;
    public static final int zzg = 15;
    public static final int zzh = 16;
    public static final int zzi = 17;
    public static final int zzj = 18;
    public static final int zzk = 19;
    public static final int zzl = 20;
    public static final int zzm_2 = 21;
    /**
     * Shared default instance, built in the static initializer. Getters return sub-defaults in its
     * place, and builders and parsers start from it.
     */
    private static final zzbbs$zzt zzn;
    /**
     * Parser cache filled lazily by zzde case 6. It is volatile so a parser published under the
     * class lock is seen fully built by threads that read it without the lock.
     */
    private static volatile zzhaq<zzbbs$zzt> zzo_2;
    /**
     * Presence bits: 1 zzu, 2 zzv, 4 zzw, 8 zzx, 16 zzy, 32 zzA, 64 zzB, 128 zzC, 256 zzD, 512
     * zzE, 1024 zzF, 2048 zzG. Each setter ORs in its bit and each clear method ANDs with its
     * complement.
     */
    private int zzp;
    private zzbbs$zzm zzA;
    private zzbbs$zzo zzB;
    private String zzv;
    /**
     * Repeated long values. Every in-place write must go through X first; P swaps in a fresh
     * zzbI() list instead.
     */
    private zzgzi zzz;
    /**
     * Stored as the enum's number rather than the enum, with 1000 as the default. zzi maps it back
     * and Q restores the 1000.
     */
    private int zzx;
    private int zzu;
    private zzbbs$zzab zzC;
    private zzbbs$zzaf zzE;
    private zzbbs$zzar zzy;
    private int zzw;
    private zzbbs$zzbl zzF;
    private zzbbs$zza zzD;
    private zzbbs$zzb zzG;

    /**
     * Starts the string, list and enum number at the same values that v, P and Q restore.
     */
    public zzbbs$zzt() {
        this.zzv = "";
        this.zzz = zzgyx.zzbI();
        this.zzx = 1000;
    }

    /**
     * This and each following static method up to z forward to one instance mutator on the given
     * message. The letter pairs a/g0, b/h0, c/k, d/w, e/C, f/l, g/m and h/o differ only in merging
     * versus replacing the sub-message.
     */
    public static void A(zzbbs$zzt message, zzbbs$zzq value) {
        message.I(value);
    }

    public static void B(zzbbs$zzt message, int value) {
        message.J(value);
    }

    public static void C(zzbbs$zzt message, zzbbs$zzab value) {
        message.K(value);
    }

    public static void a(zzbbs$zzt message, zzbbs$zza value) {
        message.Y(value);
    }

    public static void abstract__3(zzbbs$zzt message) {
        message.u();
    }

    public static void b(zzbbs$zzt message, zzbbs$zzb value) {
        message.Z(value);
    }

    public static void c(zzbbs$zzt message, zzbbs$zzm value) {
        message.a0(value);
    }

    public static void continue__3(zzbbs$zzt message) {
        message.v();
    }

    public static void d(zzbbs$zzt message, zzbbs$zzo value) {
        message.b0(value);
    }

    public static void default__3(zzbbs$zzt message, Iterable values) {
        message.p(values);
    }

    public static void e(zzbbs$zzt message, zzbbs$zzab value) {
        message.c0(value);
    }

    public static void extends__3(zzbbs$zzt message, long value) {
        message.q(value);
    }

    public static void f(zzbbs$zzt message, zzbbs$zzaf value) {
        message.d0(value);
    }

    public static void finally__3(zzbbs$zzt message) {
        message.r();
    }

    public static void g(zzbbs$zzt message, zzbbs$zzar value) {
        message.e0(value);
    }

    public static void h(zzbbs$zzt message, zzbbs$zzbl value) {
        message.f0(value);
    }

    public static void i(zzbbs$zzt message, zzbbs$zza value) {
        message.g0(value);
    }

    public static void implements__3(zzbbs$zzt message) {
        message.U();
    }

    public static void instanceof__3(zzbbs$zzt message) {
        message.V();
    }

    public static void interface__3(zzbbs$zzt message) {
        message.R();
    }

    public static void j(zzbbs$zzt message, zzbbs$zzb value) {
        message.h0(value);
    }

    public static void k(zzbbs$zzt message, zzbbs$zzm value) {
        message.D(value);
    }

    public static void l(zzbbs$zzt message, zzbbs$zzaf value) {
        message.L(value);
    }

    public static void m(zzbbs$zzt message, zzbbs$zzar value) {
        message.M(value);
    }

    public static void n(zzbbs$zzt message, int value) {
        message.N(value);
    }

    public static void o(zzbbs$zzt message, zzbbs$zzbl value) {
        message.O(value);
    }

    public static void package__3(zzbbs$zzt message) {
        message.s();
    }

    public static void private__3(zzbbs$zzt message) {
        message.t();
    }

    public static void protected__3(zzbbs$zzt message) {
        message.S();
    }

    public static void strictfp__2(zzbbs$zzt message) {
        message.P();
    }

    public static void synchronized__3(zzbbs$zzt message) {
        message.W();
    }

    public static void transient__3(zzbbs$zzt message) {
        message.T();
    }

    public static void volatile__2(zzbbs$zzt message) {
        message.Q();
    }

    public static void w(zzbbs$zzt message, zzbbs$zzo value) {
        message.E(value);
    }

    public static void x(zzbbs$zzt message, String value) {
        message.F(value);
    }

    public static void y(zzbbs$zzt message, zzgxp value) {
        message.G(value);
    }

    public static void z(zzbbs$zzt message, int index, long value) {
        message.H(index, value);
    }

    /**
     * New builder seeded from the default instance through zzaZ.
     */
    public static zzbbs$zzt$zza zzj() {
        return (zzbbs$zzt$zza) zzn.zzaZ();
    }

    public static zzbbs$zzt i0() {
        return zzn;
    }

    /**
     * Returns the parser obtained from the default instance through zzbN.
     */
    public static zzhaq<zzbbs$zzt> zzz() {
        return zzn.zzbN();
    }

    /**
     * Replaces zzA outright, unlike a0, which merges. getClass() throws on null before the field
     * or bit 32 change.
     */
    public final void D(zzbbs$zzm value) {
        value.getClass();
        this.zzA = value;
        this.zzp |= 32;
    }

    public final void E(zzbbs$zzo value) {
        value.getClass();
        this.zzB = value;
        this.zzp |= 64;
    }

    /**
     * The null check comes first, so a null leaves both zzv and bit 2 untouched.
     */
    public final void F(String value) {
        value.getClass();
        this.zzp |= 2;
        this.zzv = value;
    }

    /**
     * Stores the string form produced by value.zzx() and sets the same bit 2 as F.
     */
    public final void G(zzgxp value) {
        this.zzv = value.zzx();
        this.zzp |= 2;
    }

    /**
     * X runs before the write so the value goes into the list that X has just ensured.
     */
    public final void H(int index, long value) {
        this.X();
        this.zzz.zzd(index, value);
    }

    /**
     * Keeps value.zza(), the enum's number, so numbers that zzq.zzb cannot map still survive in
     * zzx.
     */
    public final void I(zzbbs$zzq value) {
        this.zzx = value.zza();
        this.zzp |= 8;
    }

    public final void J(int value) {
        this.zzp |= 1;
        this.zzu = value;
    }

    public final void K(zzbbs$zzab value) {
        value.getClass();
        this.zzC = value;
        this.zzp |= 128;
    }

    public final void L(zzbbs$zzaf value) {
        value.getClass();
        this.zzE = value;
        this.zzp |= 512;
    }

    public final void M(zzbbs$zzar value) {
        value.getClass();
        this.zzy = value;
        this.zzp |= 16;
    }

    public final void N(int value) {
        this.zzp |= 4;
        this.zzw = value;
    }

    public final void O(zzbbs$zzbl value) {
        value.getClass();
        this.zzF = value;
        this.zzp |= 1024;
    }

    /**
     * Needs no X call because the reference itself is replaced rather than written through.
     */
    public final void P() {
        zzz = zzgyx.zzbI();
    }

    /**
     * -9 is ~8, so only the enum's presence bit drops, and zzx returns to the constructor's 1000.
     */
    public final void Q() {
        this.zzp &= -9;
        this.zzx = 1000;
    }

    /**
     * -2 is ~1, which clears zzu's bit. The other clear methods below use the same pattern: -129
     * is ~128, -513 is ~512, and so on.
     */
    public final void R() {
        this.zzp &= -2;
        this.zzu = 0;
    }

    public final void S() {
        this.zzC = null;
        this.zzp &= -129;
    }

    public final void T() {
        this.zzE = null;
        this.zzp &= -513;
    }

    public final void U() {
        this.zzy = null;
        this.zzp &= -17;
    }

    public final void V() {
        this.zzp &= -5;
        this.zzw = 0;
    }

    public final void W() {
        this.zzF = null;
        this.zzp &= -1025;
    }

    /**
     * When the current list fails its zzc() check, it is swapped for the list zzgyx.zzbJ returns
     * from it. H, p and q all write only after this step.
     */
    public final void X() {
        zzgzi list = this.zzz;
        if (!list.zzc()) {
            this.zzz = zzgyx.zzbJ(list);
        }
    }

    /**
     * Merge setter. If zzD is null or the zza default, value is stored as given. Otherwise a
     * builder is created from the current zzD, value is merged in with zzbj, and the built result
     * replaces zzD. Bit 256 is set in both cases. Z through f0 follow the same steps for their own
     * field, default instance and bit.
     */
    public final void Y(zzbbs$zza value) {
        value.getClass();
        zzbbs$zza current = this.zzD;
        if (current != null && current != zzbbs$zza.zzh()) {
            zzgyr builder = zzbbs$zza.zzf(this.zzD);
            builder.zzbj(value);
            value = (zzbbs$zza) builder.zzbs();
        }
        this.zzD = value;
        this.zzp |= 256;
    }

    public final void Z(zzbbs$zzb value) {
        value.getClass();
        zzbbs$zzb current = this.zzG;
        if (current != null && current != zzbbs$zzb.zzh()) {
            zzgyr builder = zzbbs$zzb.zzf(this.zzG);
            builder.zzbj(value);
            value = (zzbbs$zzb) builder.zzbs();
        }
        this.zzG = value;
        this.zzp |= 2048;
    }

    public final void a0(zzbbs$zzm value) {
        value.getClass();
        zzbbs$zzm current = this.zzA;
        if (current != null && current != zzbbs$zzm.zzg()) {
            zzgyr builder = zzbbs$zzm.zzd(this.zzA);
            builder.zzbj(value);
            value = (zzbbs$zzm) builder.zzbs();
        }
        this.zzA = value;
        this.zzp |= 32;
    }

    public final void b0(zzbbs$zzo value) {
        value.getClass();
        zzbbs$zzo current = this.zzB;
        if (current != null && current != zzbbs$zzo.zzd()) {
            zzgyr builder = zzbbs$zzo.zzb(this.zzB);
            builder.zzbj(value);
            value = (zzbbs$zzo) builder.zzbs();
        }
        this.zzB = value;
        this.zzp |= 64;
    }

    public final void c0(zzbbs$zzab value) {
        value.getClass();
        zzbbs$zzab current = this.zzC;
        if (current != null && current != zzbbs$zzab.zzd()) {
            zzgyr builder = zzbbs$zzab.zzb(this.zzC);
            builder.zzbj(value);
            value = (zzbbs$zzab) builder.zzbs();
        }
        this.zzC = value;
        this.zzp |= 128;
    }

    public final void d0(zzbbs$zzaf value) {
        value.getClass();
        zzbbs$zzaf current = this.zzE;
        if (current != null && current != zzbbs$zzaf.zzl()) {
            zzgyr builder = zzbbs$zzaf.zzj(this.zzE);
            builder.zzbj(value);
            value = (zzbbs$zzaf) builder.zzbs();
        }
        this.zzE = value;
        this.zzp |= 512;
    }

    public final void e0(zzbbs$zzar value) {
        value.getClass();
        zzbbs$zzar current = this.zzy;
        if (current != null && current != zzbbs$zzar.zzh()) {
            zzgyr builder = zzbbs$zzar.zzf(this.zzy);
            builder.zzbj(value);
            value = (zzbbs$zzar) builder.zzbs();
        }
        this.zzy = value;
        this.zzp |= 16;
    }

    public final void f0(zzbbs$zzbl value) {
        value.getClass();
        zzbbs$zzbl current = this.zzF;
        if (current != null && current != zzbbs$zzbl.zzi()) {
            zzgyr builder = zzbbs$zzbl.zzc(this.zzF);
            builder.zzbj(value);
            value = (zzbbs$zzbl) builder.zzbs();
        }
        this.zzF = value;
        this.zzp |= 1024;
    }

    /**
     * Plain replace for zzD, with no merge with the current value, unlike Y.
     */
    public final void g0(zzbbs$zza value) {
        value.getClass();
        this.zzD = value;
        this.zzp |= 256;
    }

    public final void h0(zzbbs$zzb value) {
        value.getClass();
        this.zzG = value;
        this.zzp |= 2048;
    }

    /**
     * Appends every element through zzgwy.zzaQ into the list that X has ensured.
     */
    public final void p(Iterable<? extends Long> values) {
        this.X();
        zzgwy.zzaQ(values, this.zzz);
    }

    public final void q(long value) {
        this.X();
        this.zzz.zzg(value);
    }

    public final void r() {
        this.zzD = null;
        this.zzp &= -257;
    }

    public final void s() {
        this.zzG = null;
        this.zzp &= -2049;
    }

    public final void t() {
        this.zzA = null;
        this.zzp &= -33;
    }

    public final void u() {
        this.zzB = null;
        this.zzp &= -65;
    }

    /**
     * Resets zzv to the default instance's string rather than to null, so zzah never returns null
     * after a clear.
     */
    public final void v() {
        this.zzp &= -3;
        this.zzv = zzm().zzah();
    }

    @Override
    public int zza() {
        // Counts only the repeated list zzz.
        return this.zzz.size();
    }

    /**
     * A null sub-message reads as that type's default instance, so callers never get null here.
     * Whether it was set is answered separately by zzaq's bit 128.
     */
    @Override
    public zzbbs$zzab zzac() {
        zzbbs$zzab value = this.zzC;
        return value == null ? zzbbs$zzab.zzd() : value;
    }

    @Override
    public zzbbs$zzaf zzad() {
        zzbbs$zzaf value = this.zzE;
        return value == null ? zzbbs$zzaf.zzl() : value;
    }

    @Override
    public zzbbs$zzar zzae() {
        zzbbs$zzar value = this.zzy;
        return value == null ? zzbbs$zzar.zzh() : value;
    }

    @Override
    public zzbbs$zzbl zzaf() {
        zzbbs$zzbl value = this.zzF;
        return value == null ? zzbbs$zzbl.zzi() : value;
    }

    /**
     * Wraps the stored string with zzgxp.zzw on every call; nothing is cached.
     */
    @Override
    public zzgxp zzag() {
        return zzgxp.zzw(this.zzv);
    }

    @Override
    public String zzah() {
        return this.zzv;
    }

    @Override
    public List<Long> zzai() {
        return this.zzz;
    }

    /**
     * Each has-method tests one zzp bit. For example, zzp = 258 (256 + 2) makes zzaj and zzan true
     * and every other has-method false.
     */
    @Override
    public boolean zzaj() {
        return (this.zzp & 256) != 0;
    }

    @Override
    public boolean zzak() {
        return (this.zzp & 2048) != 0;
    }

    @Override
    public boolean zzal() {
        return (this.zzp & 32) != 0;
    }

    @Override
    public boolean zzam() {
        return (this.zzp & 64) != 0;
    }

    @Override
    public boolean zzan() {
        return (this.zzp & 2) != 0;
    }

    @Override
    public boolean zzao() {
        return (this.zzp & 8) != 0;
    }

    @Override
    public boolean zzap() {
        return (this.zzp & 1) != 0;
    }

    @Override
    public boolean zzaq() {
        return (this.zzp & 128) != 0;
    }

    @Override
    public boolean zzar() {
        return (this.zzp & 512) != 0;
    }

    @Override
    public boolean zzas() {
        return (this.zzp & 16) != 0;
    }

    @Override
    public boolean zzat() {
        return (this.zzp & 4) != 0;
    }

    @Override
    public boolean zzau() {
        return (this.zzp & 1024) != 0;
    }

    @Override
    public int zzb() {
        return this.zzu;
    }

    @Override
    public int zzc() {
        return this.zzw;
    }

    /**
     * Reads by position straight from zzz, so the index range is the list's own.
     */
    @Override
    public long zzd(int index) {
        return this.zzz.zza(index);
    }

    // Dispatches the generated-message operations selected by the method's ordinal.
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        // Ordinal 0 answers with byte 1, and 1 answers null. Ordinal 2 passes zzn, a string and an
        // object table to zzbS; the table's only non-string entry is zzq.zze(). Ordinal 3 makes a
        // new message, 4 a new builder, 5 returns zzn and 6 the parser. Any other ordinal throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", zzbbs$zzq.zze(), "", "", "", "", "", "", "", "", ""};
                return zzgyx.zzbS(zzn, "", objects);
            case 3:
                return new zzbbs$zzt();
            case 4:
                return new zzbbs$zzt$zza(null);
            case 5:
                return zzn;
            case 6:
                // Double-checked locking: the field is read again under the class lock, so racing
                // threads share one zzgys built from zzn.
                zzhaq parser = zzo_2;
                if (parser == null) {
                    synchronized (zzbbs$zzt.class) {
                        parser = zzo_2;
                        if (parser == null) {
                            parser = new zzgys(zzn);
                            zzo_2 = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Builder seeded from prototype through the default instance's zzba.
     */
    public static zzbbs$zzt$zza zzk(zzbbs$zzt prototype) {
        return (zzbbs$zzt$zza) zzn.zzba(prototype);
    }

    public static zzbbs$zzt zzm() {
        return zzn;
    }

    /**
     * This and the parse methods that follow each delegate to a zzgyx helper with zzn as the
     * template. The overloads taking a zzgyh pass it through unchanged.
     */
    public static zzbbs$zzt zzn(InputStream input) throws IOException {
        return zzgyx.zzbk(zzn, input);
    }

    public static zzbbs$zzt zzo(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzn, input, extensionRegistry);
    }

    public static zzbbs$zzt zzp(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzn, data);
    }

    public static zzbbs$zzt zzq(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzn, input);
    }

    public static zzbbs$zzt zzr(InputStream input) throws IOException {
        return zzgyx.zzbo(zzn, input);
    }

    public static zzbbs$zzt zzs(ByteBuffer data) throws zzgzm {
        return zzgyx.zzbp(zzn, data);
    }

    public static zzbbs$zzt zzt(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzn, data);
    }

    public static zzbbs$zzt zzu(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzn, data, extensionRegistry);
    }

    public static zzbbs$zzt zzv(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzn, input, extensionRegistry);
    }

    public static zzbbs$zzt zzw(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzn, input, extensionRegistry);
    }

    public static zzbbs$zzt zzx(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzn, data, extensionRegistry);
    }

    public static zzbbs$zzt zzy(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzn, data, extensionRegistry);
    }

    @Override
    public zzbbs$zza zze() {
        zzbbs$zza value = this.zzD;
        return value == null ? zzbbs$zza.zzh() : value;
    }

    @Override
    public zzbbs$zzb zzf() {
        zzbbs$zzb value = this.zzG;
        return value == null ? zzbbs$zzb.zzh() : value;
    }

    @Override
    public zzbbs$zzm zzg() {
        zzbbs$zzm value = this.zzA;
        return value == null ? zzbbs$zzm.zzg() : value;
    }

    @Override
    public zzbbs$zzo zzh() {
        zzbbs$zzo value = this.zzB;
        return value == null ? zzbbs$zzo.zzd() : value;
    }

    @Override
    public zzbbs$zzq zzi() {
        zzbbs$zzq kind;
        kind = zzbbs$zzq.zzb(this.zzx);
        return kind == null ? zzbbs$zzq.ENUM_UNKNOWN : kind;
    }

    static {
        // zzn is assigned before zzcb registers the instance with the class, so lookups made
        // through zzgyx find the same object that zzm and i0 return.
        zzbbs$zzt instance;

        instance = new zzbbs$zzt();
        zzn = instance;
        zzgyx.zzcb(zzbbs$zzt.class, instance);
    }
}
