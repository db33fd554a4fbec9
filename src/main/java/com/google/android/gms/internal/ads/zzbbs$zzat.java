/*
 * Holds one message of sixteen optional fields: eight nested messages and eight scalars (seven
 * int, one long). Each field's presence is tracked by its own bit in zzw. Each field has a setter
 * that stores the value and sets the bit, a clearer that resets the value and unsets the bit, and
 * a has-method that tests the bit. Nested fields also get a merge method. Nested getters fall back
 * to the type's default instance when nothing is stored, and the static helpers simply forward to
 * the instance methods. zzde, the static block, the builder factories and every parse method work
 * from the one shared default instance zzu.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Extends zzgyx with this class and its builder zzbbs$zzat$zza as type arguments. The getters and
 * has-methods below implement zzbbs$zzbi.
 */
public final class zzbbs$zzat extends zzgyx<zzbbs$zzat, zzbbs$zzat$zza> implements zzbbs$zzbi {
    public static final int zza = 5;
    public static final int zzb = 6;
    public static final int zzc = 7;
    public static final int zzd = 8;
    public static final int zze = 9;
    public static final int zzf = 10;
    public static final int zzg = 11;
    public static final int zzh = 12;
    public static final int zzi = 13;
    public static final int zzj = 14;
    public static final int zzk = 15;
    public static final int zzl = 16;
    public static final int zzm = 17;
    public static final int zzn = 18;
    public static final int zzo = 19;
    public static final int zzp = 20;
    /**
     * Shared default instance, created once in the static block. n0, zzm, zzj, zzk, zzz, zzde and
     * every parse method read it.
     */
    private static final zzbbs$zzat zzu;
    /**
     * Parser cache filled lazily by zzde ordinal 6. It is volatile so the double-checked locking
     * there hands other threads a fully constructed parser.
     */
    private static volatile zzhaq<zzbbs$zzat> zzv;
    /**
     * Presence bitmask: 1 zzx, 2 zzy, 4 zzz, 8 zzA, 16 zzB, 32 zzC, 64 zzD, 128 zzE, 256 zzF, 512
     * zzG, 1024 zzH, 2048 zzI, 4096 zzJ, 8192 zzK, 16384 zzL, 32768 zzM. Setters OR the bit in,
     * clearers AND with its complement, and has-methods test it.
     */
    private int zzw;
    private zzbbs$zzba zzx;
    private zzbbs$zzbe zzy;
    private zzbbs$zzay zzD;
    private long zzM;
    private zzbbs$zzap zzG;
    private zzbbs$zzbg zzz;
    private zzbbs$zzbj zzA;
    private zzbbs$zzau zzB;
    private zzbbs$zzbc zzC;
    private int zzK;
    private int zzL;
    private int zzH;
    private int zzE;
    private int zzF;
    private int zzI;
    private int zzJ;

    /**
     * Each static helper takes the target message first and only forwards to one instance method,
     * adding no checks. The value-taking helpers inherit the null check of the method they call.
     */
    public static void a(zzbbs$zzat message) {
        message.j0();
    }

    public static void abstract__3(zzbbs$zzat message) {
        message.Z();
    }

    public static void b(zzbbs$zzat message, zzbbs$zzau value) {
        message.k0(value);
    }

    public static void c(zzbbs$zzat message, zzbbs$zzay value) {
        message.l0(value);
    }

    public static void continue__3(zzbbs$zzat message) {
        message.a0();
    }

    public static void d(zzbbs$zzat message, zzbbs$zzba value) {
        message.m0(value);
    }

    public static void default__3(zzbbs$zzat message) {
        message.U();
    }

    public static void e(zzbbs$zzat message, zzbbs$zzbc value) {
        message.z(value);
    }

    public static void extends__3(zzbbs$zzat message) {
        message.V();
    }

    public static void f(zzbbs$zzat message, zzbbs$zzbe value) {
        message.A(value);
    }

    public static void finally__3(zzbbs$zzat message) {
        message.W();
    }

    public static void g(zzbbs$zzat message, zzbbs$zzbg value) {
        message.B(value);
    }

    public static void h(zzbbs$zzat message, zzbbs$zzap value) {
        message.C(value);
    }

    public static void i(zzbbs$zzat message, zzbbs$zzbj value) {
        message.D(value);
    }

    public static void implements__3(zzbbs$zzat message) {
        message.g0();
    }

    public static void instanceof__3(zzbbs$zzat message) {
        message.h0();
    }

    public static void interface__3(zzbbs$zzat message) {
        message.d0();
    }

    public static void j(zzbbs$zzat message, zzbbs$zzau value) {
        message.E(value);
    }

    public static void k(zzbbs$zzat message, zzbbs$zzay value) {
        message.F(value);
    }

    public static void l(zzbbs$zzat message, int value) {
        message.L(value);
    }

    public static void m(zzbbs$zzat message, int value) {
        message.M(value);
    }

    public static void n(zzbbs$zzat message, int value) {
        message.N(value);
    }

    public static void o(zzbbs$zzat message, int value) {
        message.O(value);
    }

    public static void p(zzbbs$zzat message, int value) {
        message.P(value);
    }

    public static void package__3(zzbbs$zzat message) {
        message.X();
    }

    public static void private__3(zzbbs$zzat message) {
        message.Y();
    }

    public static void protected__3(zzbbs$zzat message) {
        message.e0();
    }

    public static void q(zzbbs$zzat message, int value) {
        message.Q(value);
    }

    public static void r(zzbbs$zzat message, zzbbs$zzap value) {
        message.R(value);
    }

    public static void s(zzbbs$zzat message, long value) {
        message.S(value);
    }

    public static void strictfp__2(zzbbs$zzat message) {
        message.b0();
    }

    public static void synchronized__3(zzbbs$zzat message) {
        message.i0();
    }

    public static void t(zzbbs$zzat message, zzbbs$zzbj value) {
        message.T(value);
    }

    public static void transient__3(zzbbs$zzat message) {
        message.f0();
    }

    public static void u(zzbbs$zzat message, zzbbs$zzba value) {
        message.G(value);
    }

    public static void v(zzbbs$zzat message, zzbbs$zzbc value) {
        message.H(value);
    }

    public static void volatile__2(zzbbs$zzat message) {
        message.c0();
    }

    public static void w(zzbbs$zzat message, zzbbs$zzbe value) {
        message.I(value);
    }

    public static void x(zzbbs$zzat message, zzbbs$zzbg value) {
        message.J(value);
    }

    public static void y(zzbbs$zzat message, int value) {
        message.K(value);
    }

    /**
     * Clearers null the field and AND zzw with the bit's complement. For example, -9 is ~8, so zzw
     * of 24 (bits 8 and 16) becomes 16 and only zzA stops being present.
     */
    public final void j0() {
        this.zzA = null;
        this.zzw &= -9;
    }

    public final void Z() {
        this.zzz = null;
        this.zzw &= -5;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void k0(zzbbs$zzau value) {
        // getClass() is called only so a null argument throws NullPointerException before any
        // field or bit changes.
        value.getClass();
        zzbbs$zzau current = this.zzB;
        // A stored value equal to the default instance counts as unset, so value is stored
        // directly. Otherwise a builder seeded from the current zzB is fed value and built, and
        // the built object replaces zzB.
        if (current != null && current != zzbbs$zzau.zzg()) {
            zzgyr builder = zzbbs$zzau.zzd(this.zzB);
            builder.zzbj(value);
            this.zzB = (zzbbs$zzau) builder.zzbs();
        } else {
            this.zzB = value;
        }
        // The bit is set on both branches, so zzam() is true after any successful merge.
        this.zzw |= 16;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void l0(zzbbs$zzay value) {
        value.getClass();
        zzbbs$zzay current = this.zzD;
        // Same merge pattern as k0, with zzi() as the default instance that counts as unset.
        if (current != null && current != zzbbs$zzay.zzi()) {
            zzgyr builder = zzbbs$zzay.zzg(this.zzD);
            builder.zzbj(value);
            this.zzD = (zzbbs$zzay) builder.zzbs();
        } else {
            this.zzD = value;
        }
        this.zzw |= 64;
    }

    public final void a0() {
        // Scalar clearers drop the bit and zero the value. -8193 is ~8192, so only zzK's bit goes.
        this.zzw &= -8193;
        this.zzK = 0;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void m0(zzbbs$zzba value) {
        value.getClass();
        zzbbs$zzba current = this.zzx;
        // Same merge pattern as k0 for zzx, comparing against zzba.zzi().
        if (current != null && current != zzbbs$zzba.zzi()) {
            zzgyr builder = zzbbs$zzba.zzg(this.zzx);
            builder.zzbj(value);
            this.zzx = (zzbbs$zzba) builder.zzbs();
        } else {
            this.zzx = value;
        }
        this.zzw |= 1;
    }

    public final void U() {
        this.zzB = null;
        this.zzw &= -17;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void z(zzbbs$zzbc value) {
        value.getClass();
        zzbbs$zzbc current = this.zzC;
        // Same merge pattern as k0 for zzC, comparing against zzbc.zzh().
        if (current != null && current != zzbbs$zzbc.zzh()) {
            zzgyr builder = zzbbs$zzbc.zzf(this.zzC);
            builder.zzbj(value);
            this.zzC = (zzbbs$zzbc) builder.zzbs();
        } else {
            this.zzC = value;
        }
        this.zzw |= 32;
    }

    public final void V() {
        this.zzD = null;
        this.zzw &= -65;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void A(zzbbs$zzbe value) {
        value.getClass();
        zzbbs$zzbe current = this.zzy;
        // Same merge pattern as k0 for zzy, comparing against zzbe.zzj().
        if (current != null && current != zzbbs$zzbe.zzj()) {
            zzgyr builder = zzbbs$zzbe.zzh(this.zzy);
            builder.zzbj(value);
            this.zzy = (zzbbs$zzbe) builder.zzbs();
        } else {
            this.zzy = value;
        }
        this.zzw |= 2;
    }

    public final void W() {
        this.zzx = null;
        this.zzw &= -2;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void B(zzbbs$zzbg value) {
        value.getClass();
        zzbbs$zzbg current = this.zzz;
        // Same merge pattern as k0 for zzz, comparing against zzbg.zzh().
        if (current != null && current != zzbbs$zzbg.zzh()) {
            zzgyr builder = zzbbs$zzbg.zzf(this.zzz);
            builder.zzbj(value);
            this.zzz = (zzbbs$zzbg) builder.zzbs();
        } else {
            this.zzz = value;
        }
        this.zzw |= 4;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void C(zzbbs$zzap value) {
        value.getClass();
        zzbbs$zzap current = this.zzG;
        // Same merge pattern as k0 for zzG, comparing against zzap.zzi(); the bit set afterwards
        // is 512.
        if (current != null && current != zzbbs$zzap.zzi()) {
            zzgyr builder = zzbbs$zzap.zzd(this.zzG);
            builder.zzbj(value);
            this.zzG = (zzbbs$zzap) builder.zzbs();
        } else {
            this.zzG = value;
        }
        this.zzw |= 512;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void D(zzbbs$zzbj value) {
        value.getClass();
        zzbbs$zzbj current = this.zzA;
        // Same merge pattern as k0 for zzA, comparing against zzbj.zzg().
        if (current != null && current != zzbbs$zzbj.zzg()) {
            zzgyr builder = zzbbs$zzbj.zzd(this.zzA);
            builder.zzbj(value);
            this.zzA = (zzbbs$zzbj) builder.zzbs();
        } else {
            this.zzA = value;
        }
        this.zzw |= 8;
    }

    public final void g0() {
        this.zzw &= -4097;
        this.zzJ = 0;
    }

    public final void h0() {
        this.zzG = null;
        this.zzw &= -513;
    }

    public final void d0() {
        this.zzw &= -129;
        this.zzE = 0;
    }

    /**
     * Plain setter: after the same null check it replaces zzB outright instead of merging with
     * what is stored.
     */
    public final void E(zzbbs$zzau value) {
        value.getClass();
        this.zzB = value;
        this.zzw |= 16;
    }

    public final void F(zzbbs$zzay value) {
        value.getClass();
        this.zzD = value;
        this.zzw |= 64;
    }

    /**
     * Scalar setters accept any int, 0 included. Because presence lives in the bit, a stored 0
     * still reports true from zzat(), while a cleared field reports false with the same value 0.
     */
    public final void L(int value) {
        this.zzw |= 16384;
        this.zzL = value;
    }

    public final void M(int value) {
        this.zzw |= 1024;
        this.zzH = value;
    }

    public final void N(int value) {
        this.zzw |= 128;
        this.zzE = value;
    }

    /**
     * Returns the same shared default instance as zzm().
     */
    public static zzbbs$zzat n0() {
        return zzu;
    }

    public final void O(int value) {
        this.zzw |= 256;
        this.zzF = value;
    }

    public final void P(int value) {
        this.zzw |= 2048;
        this.zzI = value;
    }

    public final void X() {
        this.zzC = null;
        this.zzw &= -33;
    }

    public final void Y() {
        this.zzy = null;
        this.zzw &= -3;
    }

    public final void e0() {
        this.zzw &= -257;
        this.zzF = 0;
    }

    public final void Q(int value) {
        this.zzw |= 4096;
        this.zzJ = value;
    }

    public final void R(zzbbs$zzap value) {
        value.getClass();
        this.zzG = value;
        this.zzw |= 512;
    }

    /**
     * Only the long field; its bit 32768 is the highest one used in zzw.
     */
    public final void S(long value) {
        this.zzw |= 32768;
        this.zzM = value;
    }

    public final void b0() {
        this.zzw &= -16385;
        this.zzL = 0;
    }

    public final void i0() {
        this.zzw &= -32769;
        // Resets with 0L after dropping bit 32768; -32769 is ~32768.
        this.zzM = 0L;
    }

    public final void T(zzbbs$zzbj value) {
        value.getClass();
        this.zzA = value;
        this.zzw |= 8;
    }

    public final void f0() {
        this.zzw &= -2049;
        this.zzI = 0;
    }

    public final void G(zzbbs$zzba value) {
        value.getClass();
        this.zzx = value;
        this.zzw |= 1;
    }

    public final void H(zzbbs$zzbc value) {
        value.getClass();
        this.zzC = value;
        this.zzw |= 32;
    }

    public final void c0() {
        this.zzw &= -1025;
        this.zzH = 0;
    }

    public final void I(zzbbs$zzbe value) {
        value.getClass();
        this.zzy = value;
        this.zzw |= 2;
    }

    public final void J(zzbbs$zzbg value) {
        value.getClass();
        this.zzz = value;
        this.zzw |= 4;
    }

    public final void K(int value) {
        this.zzw |= 8192;
        this.zzK = value;
    }

    // Generated-message operations, selected by the ordinal of the requested operation.
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        // Ordinal 0 returns the byte 1 and ordinal 1 returns null. Ordinal 2 hands the default
        // instance, the string and the object array built here to zzbS. Ordinal 3 makes an empty
        // message, 4 a new builder, 5 the default instance and 6 the cached parser. Any other
        // ordinal throws UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                String info = "";
                return zzgyx.zzbS(zzu, info, objects);
            case 3:
                return new zzbbs$zzat();
            case 4:
                return new zzbbs$zzat$zza(null);
            case 5:
                return zzu;
            case 6:
                // Reads the volatile once without locking, then again under the class lock. Only
                // one thread can therefore create the zzgys parser, and later calls return the
                // cached one without locking.
                zzhaq<zzbbs$zzat> parser2 = zzv;
                if (parser2 == null) {
                    synchronized (zzbbs$zzat.class) {
                        parser2 = zzv;
                        if (parser2 == null) {
                            parser2 = new zzgys<>(zzu);
                            zzv = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean zzas() {
        // Has-methods test only the presence bit, never the value, so zzas() and zza() must be
        // read together to tell an unset field from a stored 0.
        return (this.zzw & 8192) != 0;
    }

    @Override
    public int zza() {
        return this.zzK;
    }

    @Override
    public boolean zzaA() {
        return (this.zzw & 32768) != 0;
    }

    @Override
    public long zzh() {
        return this.zzM;
    }

    @Override
    public boolean zzaB() {
        return (this.zzw & 8) != 0;
    }

    @Override
    public zzbbs$zzau zzaf() {
        zzbbs$zzau current = this.zzB;
        // Nested getters never return null: an unset field yields the default instance, which the
        // merge methods also treat as unset.
        return current == null ? zzbbs$zzau.zzg() : current;
    }

    @Override
    public zzbbs$zzay zzag() {
        zzbbs$zzay current = this.zzD;
        return current == null ? zzbbs$zzay.zzi() : current;
    }

    @Override
    public zzbbs$zzba zzah() {
        zzbbs$zzba current = this.zzx;
        return current == null ? zzbbs$zzba.zzi() : current;
    }

    @Override
    public zzbbs$zzbc zzai() {
        zzbbs$zzbc current = this.zzC;
        return current == null ? zzbbs$zzbc.zzh() : current;
    }

    @Override
    public zzbbs$zzbe zzaj() {
        zzbbs$zzbe current = this.zzy;
        return current == null ? zzbbs$zzbe.zzj() : current;
    }

    @Override
    public zzbbs$zzbg zzak() {
        zzbbs$zzbg current = this.zzz;
        return current == null ? zzbbs$zzbg.zzh() : current;
    }

    @Override
    public zzbbs$zzbj zzal() {
        zzbbs$zzbj current = this.zzA;
        return current == null ? zzbbs$zzbj.zzg() : current;
    }

    @Override
    public boolean zzam() {
        return (this.zzw & 16) != 0;
    }

    @Override
    public boolean zzan() {
        return (this.zzw & 64) != 0;
    }

    @Override
    public boolean zzao() {
        return (this.zzw & 1) != 0;
    }

    @Override
    public boolean zzap() {
        return (this.zzw & 32) != 0;
    }

    @Override
    public boolean zzaq() {
        return (this.zzw & 2) != 0;
    }

    @Override
    public boolean zzar() {
        return (this.zzw & 4) != 0;
    }

    @Override
    public boolean zzaz() {
        return (this.zzw & 512) != 0;
    }

    @Override
    public boolean zzav() {
        return (this.zzw & 128) != 0;
    }

    @Override
    public boolean zzaw() {
        return (this.zzw & 256) != 0;
    }

    @Override
    public boolean zzax() {
        return (this.zzw & 2048) != 0;
    }

    @Override
    public boolean zzay() {
        return (this.zzw & 4096) != 0;
    }

    @Override
    public boolean zzat() {
        return (this.zzw & 16384) != 0;
    }

    @Override
    public boolean zzau() {
        return (this.zzw & 1024) != 0;
    }

    @Override
    public int zzb() {
        return this.zzL;
    }

    @Override
    public int zzc() {
        return this.zzH;
    }

    @Override
    public int zzd() {
        return this.zzE;
    }

    @Override
    public int zze() {
        return this.zzF;
    }

    @Override
    public int zzf() {
        return this.zzI;
    }

    @Override
    public int zzg() {
        return this.zzJ;
    }

    @Override
    public zzbbs$zzap zzi() {
        zzbbs$zzap current = this.zzG;
        return current == null ? zzbbs$zzap.zzi() : current;
    }

    /**
     * New builder obtained from the default instance through zzaZ.
     */
    public static zzbbs$zzat$zza zzj() {
        return (zzbbs$zzat$zza) zzu.zzaZ();
    }

    public static zzbbs$zzat$zza zzk(zzbbs$zzat prototype) {
        // Builder seeded from prototype, obtained through zzba on the default instance.
        return (zzbbs$zzat$zza) zzu.zzba(prototype);
    }

    static {
        // Runs at class initialization, so zzu is assigned and registered with zzcb under this
        // class before any static method can read it.
        zzbbs$zzat instance = new zzbbs$zzat();
        zzu = instance;
        zzgyx.zzcb(zzbbs$zzat.class, instance);
    }

    public static zzbbs$zzat zzm() {
        return zzu;
    }

    /**
     * Every parse method passes zzu as the prototype to a zzgyx static. They differ by input
     * (stream, zzgxp, zzgxv, ByteBuffer, byte array) and by whether an extension registry is
     * given. zzn and zzr both take a stream but call different base methods, zzbk and zzbo.
     */
    public static zzbbs$zzat zzn(InputStream input) throws IOException {
        return zzgyx.zzbk(zzu, input);
    }

    public static zzbbs$zzat zzo(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzu, input, extensionRegistry);
    }

    /**
     * In-memory inputs declare zzgzm rather than IOException.
     */
    public static zzbbs$zzat zzp(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzu, data);
    }

    public static zzbbs$zzat zzq(zzgxv data) throws IOException {
        return zzgyx.zzbn(zzu, data);
    }

    public static zzbbs$zzat zzr(InputStream input) throws IOException {
        return zzgyx.zzbo(zzu, input);
    }

    public static zzbbs$zzat zzs(ByteBuffer data) throws zzgzm {
        return zzgyx.zzbp(zzu, data);
    }

    public static zzbbs$zzat zzt(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzu, data);
    }

    public static zzbbs$zzat zzu(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzu, data, extensionRegistry);
    }

    public static zzbbs$zzat zzv(zzgxv data, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzu, data, extensionRegistry);
    }

    public static zzbbs$zzat zzw(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzu, input, extensionRegistry);
    }

    public static zzbbs$zzat zzx(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzu, data, extensionRegistry);
    }

    public static zzbbs$zzat zzy(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzu, data, extensionRegistry);
    }

    /**
     * The parser is fetched through zzbN on the default instance rather than from the zzv cache
     * directly.
     */
    public static zzhaq<zzbbs$zzat> zzz() {
        return zzu.zzbN();
    }
}
