/*
 * Holds one message of eleven optional fields, ten ints and one nested zzbbs$zzai, each with its
 * own bit in zzn, so a field holding its default value can still be told apart from one never set.
 * Setters OR a bit in and store the value, clearers AND the bit out and restore the default, and
 * each of zzJ through zzT tests one bit. Static forwarders route callers to those instance
 * mutators, and every static parse method hands the shared default instance zzl to a zzgyx helper.
 * zzde answers requests keyed by the ordinal of a zzgyw: the default instance, a new instance or
 * builder, or a lazily built parser.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzah extends zzgyx<zzbbs$zzah, zzbbs$zzah$zza> implements zzbbs$zzak {
    public static final int zza = 1;
    public static final int zzj = 10;
    public static final int zzk = 11;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zze = 5;
    public static final int zzf = 6;
    public static final int zzg = 7;
    public static final int zzh = 8;
    public static final int zzi = 9;
    private static final zzbbs$zzah zzl;
    /**
     * Volatile so the unlocked first read in zzde case 6 sees either null or a fully built parser;
     * only zzde writes it.
     */
    private static volatile zzhaq<zzbbs$zzah> zzm;
    /**
     * The nested value behind bit 1024 of zzn; it is null after w(), which is why zzI substitutes
     * the zzbbs$zzai default instance.
     */
    private zzbbs$zzai zzC;
    // Presence bits of the optional fields.
    private int zzn;
    /**
     * zzo (bit 1) and zzp (bit 2) hold the numbers of zzbbs$zzq constants; they start at 1000 and
     * q and p put them back to 1000, unlike the other int fields, whose clearers reset them to 0.
     */
    private int zzo = 1000;
    private int zzp = 1000;
    /**
     * Bits of zzn for the plain ints: zzu 4, zzv 8, zzw 16, zzx 32, zzy 64, zzz 128, zzA 256, zzB
     * 512.
     */
    private int zzA;
    private int zzB;
    private int zzu;
    private int zzv;
    private int zzw;
    private int zzx;
    private int zzy;
    private int zzz;

    static {
        // The default instance is built once here, kept in zzl and passed with the class to
        // zzgyx.zzcb; F, zzn and zzde case 5 all return this same object, and every parse method
        // starts from it.
        zzbbs$zzah instance = new zzbbs$zzah();
        zzl = instance;
        zzgyx.zzcb(zzbbs$zzah.class, instance);
    }

    public static zzbbs$zzah F() {
        return zzl;
    }

    /**
     * Each static forwarder from here to volatile__2 calls one instance mutator whose name
     * differs: abstract__3 runs u, clearing zzB and bit 512, and f runs C, storing a zzbbs$zzq
     * number in zzo and setting bit 1.
     */
    public static void abstract__3(zzbbs$zzah message) {
        message.u();
    }

    public static void continue__3(zzbbs$zzah message) {
        message.v();
    }

    public static void default__3(zzbbs$zzah message) {
        message.p();
    }

    public static void extends__3(zzbbs$zzah message) {
        message.q();
    }

    public static void f(zzbbs$zzah message, zzbbs$zzq kind) {
        message.C(kind);
    }

    public static void finally__3(zzbbs$zzah message) {
        message.r();
    }

    public static void g(zzbbs$zzah message, int i) {
        message.D(i);
    }

    public static void h(zzbbs$zzah message, int i) {
        message.E(i);
    }

    public static void i(zzbbs$zzah message, int i) {
        message.instanceof__3(i);
    }

    public static void implements__3(zzbbs$zzah message, zzbbs$zzq kind) {
        message.B(kind);
    }

    public static void interface__3(zzbbs$zzah message) {
        message.y();
    }

    public static void j(zzbbs$zzah message, int i) {
        message.synchronized__3(i);
    }

    public static void k(zzbbs$zzah message, int i) {
        message.a(i);
    }

    public static void l(zzbbs$zzah message, zzbbs$zzai value) {
        message.b(value);
    }

    public static void m(zzbbs$zzah message, int i) {
        message.c(i);
    }

    public static void n(zzbbs$zzah message, int i) {
        message.d(i);
    }

    public static void o(zzbbs$zzah message, int i) {
        message.e(i);
    }

    public static void package__3(zzbbs$zzah message) {
        message.s();
    }

    public static void private__3(zzbbs$zzah message) {
        message.t();
    }

    public static void protected__3(zzbbs$zzah message) {
        message.z();
    }

    public static void strictfp__2(zzbbs$zzah message) {
        message.w();
    }

    public static void transient__3(zzbbs$zzah message, zzbbs$zzai value) {
        message.A(value);
    }

    public static void volatile__2(zzbbs$zzah message) {
        message.x();
    }

    /**
     * zzk starts a builder from the default instance through zzaZ, while zzl starts one from the
     * given message through zzba.
     */
    public static zzbbs$zzah$zza zzk() {
        return (zzbbs$zzah$zza) zzl.zzaZ();
    }

    public static zzbbs$zzah$zza zzl(zzbbs$zzah message) {
        return (zzbbs$zzah$zza) zzl.zzba(message);
    }

    /**
     * Every parse entry point forwards to a zzgyx static with zzl as the prototype; they differ by
     * input type and by whether a zzgyh registry is passed. zzo and zzs both read an InputStream
     * yet call different helpers (zzbk and zzbo), as do zzp and zzx (zzbl and zzbu).
     */
    public static zzbbs$zzah zzo(InputStream inputStream) throws IOException {
        return zzgyx.zzbk(zzl, inputStream);
    }

    public static zzbbs$zzah zzt(ByteBuffer byteBuffer) throws zzgzm {
        return zzgyx.zzbp(zzl, byteBuffer);
    }

    public static zzhaq<zzbbs$zzah> zzA() {
        return zzl.zzbN();
    }

    public static zzbbs$zzah zzn() {
        return zzl;
    }

    public static zzbbs$zzah zzp(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzl, inputStream, registry);
    }

    public static zzbbs$zzah zzq(zzgxp bytes) throws zzgzm {
        return zzgyx.zzbm(zzl, bytes);
    }

    public static zzbbs$zzah zzr(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzl, input);
    }

    public static zzbbs$zzah zzs(InputStream inputStream) throws IOException {
        return zzgyx.zzbo(zzl, inputStream);
    }

    public static zzbbs$zzah zzu(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzl, bytes);
    }

    public static zzbbs$zzah zzv(zzgxp bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzl, bytes, registry);
    }

    public static zzbbs$zzah zzw(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzl, input, registry);
    }

    public static zzbbs$zzah zzx(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzl, inputStream, registry);
    }

    public static zzbbs$zzah zzy(ByteBuffer byteBuffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzl, byteBuffer, registry);
    }

    public static zzbbs$zzah zzz(byte[] bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzl, bytes, registry);
    }

    /**
     * Unlike b, which replaces zzC outright, A keeps an existing value. When zzC is null or is the
     * default object itself (compared by reference), value is stored as is. Otherwise a builder
     * seeded from the current value through zzbbs$zzai.zzd takes value through zzbj, and its zzbs
     * result becomes zzC. Either way bit 1024 is set.
     */
    public final void A(zzbbs$zzai value) {
        // getClass() throws NullPointerException for a null argument before any field changes; b
        // uses the same guard.
        value.getClass();
        zzbbs$zzai current = this.zzC;

        if (current == null || current == zzbbs$zzai.zzi()) {
            this.zzC = value;
        } else {
            zzgyr builder = zzbbs$zzai.zzd(current);
            builder.zzbj(value);
            this.zzC = (zzbbs$zzai) builder.zzbs();
        }

        this.zzn |= 1024;
    }

    /**
     * B and C store kind.zza(), the constant's number, rather than the constant; a null kind fails
     * there before the bit is set. zzi and zzj turn the number back into a zzbbs$zzq.
     */
    public final void B(zzbbs$zzq kind) {
        this.zzp = kind.zza();
        this.zzn |= 2;
    }

    public final void C(zzbbs$zzq kind) {
        this.zzo = kind.zza();
        this.zzn |= 1;
    }

    public final void D(int i) {
        this.zzn |= 64;
        this.zzy = i;
    }

    public final void E(int i) {
        this.zzn |= 128;
        this.zzz = i;
    }

    public final void a(int i) {
        this.zzn |= 256;
        this.zzA = i;
    }

    public final void b(zzbbs$zzai value) {
        value.getClass();
        this.zzC = value;
        this.zzn |= 1024;
    }

    public final void c(int i) {
        this.zzn |= 4;
        this.zzu = i;
    }

    public final void d(int i) {
        this.zzn |= 32;
        this.zzx = i;
    }

    public final void e(int i) {
        this.zzn |= 16;
        this.zzw = i;
    }

    public final void instanceof__3(int i) {
        this.zzn |= 8;
        this.zzv = i;
    }

    /**
     * Each clearer ANDs with the complement of one bit: -3 has every bit set except 2, so zzn = 7
     * becomes 5, and bits 1 and 4 are left as they were.
     */
    public final void p() {
        this.zzn &= -3;
        this.zzp = 1000;
    }

    public final void q() {
        this.zzn &= -2;
        this.zzo = 1000;
    }

    public final void r() {
        this.zzn &= -65;
        this.zzy = 0;
    }

    public final void s() {
        this.zzn &= -129;
        this.zzz = 0;
    }

    public final void synchronized__3(int i) {
        this.zzn |= 512;
        this.zzB = i;
    }

    public final void t() {
        this.zzn &= -9;
        this.zzv = 0;
    }

    public final void u() {
        this.zzn &= -513;
        this.zzB = 0;
    }

    public final void v() {
        this.zzn &= -257;
        this.zzA = 0;
    }

    /**
     * w drops the nested value to null rather than to the default instance, so readers must go
     * through zzI.
     */
    public final void w() {
        this.zzC = null;
        this.zzn &= -1025;
    }

    public final void x() {
        this.zzn &= -5;
        this.zzu = 0;
    }

    public final void y() {
        this.zzn &= -33;
        this.zzx = 0;
    }

    public final void z() {
        this.zzn &= -17;
        this.zzw = 0;
    }

    /**
     * Never returns null. A cleared or never-set zzC reads as zzbbs$zzai.zzi(), so zzQ, not a null
     * test, tells whether it was set.
     */
    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final zzbbs$zzai zzI() {
        zzbbs$zzai value = this.zzC;
        return value == null ? zzbbs$zzai.zzi() : value;
    }

    /**
     * Each check masks one bit of zzn: zzJ 2 (zzp), zzK 1 (zzo), zzL 64 (zzy), zzM 128 (zzz), zzN
     * 8 (zzv), zzO 512 (zzB), zzP 256 (zzA), zzQ 1024 (zzC), zzR 4 (zzu), zzS 32 (zzx), zzT 16
     * (zzw).
     */
    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzJ() {
        return (this.zzn & 2) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzK() {
        return (this.zzn & 1) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzL() {
        return (this.zzn & 64) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzM() {
        return (this.zzn & 128) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzN() {
        return (this.zzn & 8) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzO() {
        return (this.zzn & 512) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzP() {
        return (this.zzn & 256) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzQ() {
        return (this.zzn & 1024) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzR() {
        return (this.zzn & 4) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzS() {
        return (this.zzn & 32) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final boolean zzT() {
        return (this.zzn & 16) != 0;
    }

    /**
     * Int getters return the stored value whether or not its bit is set, so an unset field reads
     * 0. zza gives zzy and zzb zzz; further down, zze gives zzA, zzf zzu, zzg zzx, zzh zzw, zzc
     * zzv and zzd zzB.
     */
    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zza() {
        return this.zzy;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zzb() {
        return this.zzz;
    }

    /**
     * Dispatches on the ordinal of operation and never reads input or extra. Ordinal 0 returns the
     * byte 1, 1 returns null, 2 returns zzgyx.zzbS's result for zzl and the object array, 3 a
     * fresh empty message, 4 a new builder, 5 the shared default and 6 the parser. Any other
     * ordinal throws UnsupportedOperationException.
     */
    @Override // com.google.android.gms.internal.ads.zzgyx
    public final Object zzde(zzgyw operation, Object input, Object extra) {
        switch (operation.ordinal()) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                Object[] objects = {"", "", zzbbs$zzq.zze(), "", zzbbs$zzq.zze(), "", "", "", "", "", "", "", "", ""};
                return zzgyx.zzbS(zzl, "", objects);

            case 3:
                return new zzbbs$zzah();

            case 4:
                return new zzbbs$zzah$zza(null);

            case 5:
                return zzl;

            case 6:
                // Lazily created parser, double-checked under the class lock.
                zzhaq<zzbbs$zzah> parser = zzm;
                if (parser == null) {
                    synchronized (zzbbs$zzah.class) {
                        parser = zzm;
                        if (parser == null) {
                            // Only one parser is ever stored even when threads race, because the
                            // second check inside the lock sees a parser another thread already
                            // published.
                            parser = new zzgys<>(zzl);
                            zzm = parser;
                        }
                    }
                }

                return parser;

            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zze() {
        return this.zzA;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zzf() {
        return this.zzu;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zzg() {
        return this.zzx;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zzh() {
        return this.zzw;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zzc() {
        return this.zzv;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final int zzd() {
        return this.zzB;
    }

    /**
     * zzi reads zzp and zzj reads zzo. When zzbbs$zzq.zzb returns null for the stored number,
     * ENUM_UNKNOWN is returned instead, so neither getter yields null.
     */
    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final zzbbs$zzq zzi() {
        zzbbs$zzq kind = zzbbs$zzq.zzb(this.zzp);
        return kind == null ? zzbbs$zzq.ENUM_UNKNOWN : kind;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzak
    public final zzbbs$zzq zzj() {
        zzbbs$zzq kind = zzbbs$zzq.zzb(this.zzo);

        return kind == null ? zzbbs$zzq.ENUM_UNKNOWN : kind;
    }
}
