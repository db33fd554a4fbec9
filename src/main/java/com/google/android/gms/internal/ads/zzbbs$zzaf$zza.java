/*
 * Holds a message with eleven scalar fields, one message-valued field and a repeated list of ad
 * format numbers, and records in the bits of zzu which scalars and the message field are set.
 * Instance mutators either set a value together with its bit or clear both. The static
 * two-argument methods only forward to those mutators, and the static parse methods pass the
 * shared default instance zzo to zzgyx routines along with the input. Enum fields are stored as
 * ints and turned back into constants on read, with a fallback constant for unrecognized numbers.
 * The list is written only after i() has made it mutable, and zzde dispatches on the ordinal of
 * its zzgyw argument.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzaf$zza extends zzgyx<zzbbs$zzaf$zza, zzbbs$zzaf$zza$zza> implements zzbbs$zzaf$zzb {
    public static final int zza_4 = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd_3 = 4;
    public static final int zze = 5;
    public static final int zzf = 6;
    public static final int zzg = 7;
    public static final int zzh = 8;
    public static final int zzi = 9;
    public static final int zzj = 10;
    public static final int zzk = 11;
    public static final int zzl = 12;
    public static final int zzm = 13;
    /**
     * Parser built on first request in zzde case 6; volatile so the double-checked read sees a
     * fully published value.
     */
    private static volatile zzhaq<zzbbs$zzaf$zza> zzp;
    // Maps stored ints to ad format values, falling back to the unspecified format.
    private static final zzgzg<zzbbs$zzd$zza> zzn = new zzgzg<zzbbs$zzd$zza>() {
        @Override
        public zzbbs$zzd$zza zzb(int i) {
            zzbbs$zzd$zza format = zzbbs$zzd$zza.zzb(i);
            return format == null ? zzbbs$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : format;
        }
    };
    /**
     * Shared default instance: registered with zzgyx in the static block and passed to every parse
     * and builder factory below.
     */
    private static final zzbbs$zzaf$zza zzo = new zzbbs$zzaf$zza();
    /**
     * Message-valued field with bit 0x10; null when unset, which zzm reports as zzbbs$zzab.zzd().
     */
    private zzbbs$zzab zzA;
    /**
     * zzB, zzC, zzD, zzF and zzG hold enum numbers as ints with bits 0x20, 0x40, 0x80, 0x200 and
     * 0x400, while zzE is a plain int with bit 0x100.
     */
    private int zzB;
    private int zzC;
    private int zzD;
    private int zzE;
    private int zzF;
    private int zzG;
    /**
     * zzH uses bit 0x800.
     */
    private long zzH;
    // Bit mask of the fields that have been set.
    private int zzu;
    /**
     * zzv, zzw, zzx and zzy use bits 1, 2, 4 and 8; zzw holds an enum number.
     */
    private long zzv;
    private int zzw;
    private long zzx;
    private long zzy;
    /**
     * Repeated ad format numbers with no bit in zzu, so its size, read by zza(), is the only sign
     * that it holds anything.
     */
    private zzgzf zzz = zzgyx.zzbG();

    static {
        // Registers the default instance with zzgyx for this class when the class loads.
        zzgyx.zzcb(zzbbs$zzaf$zza.class, zzo);
    }

    /**
     * S and zzq return the same default instance.
     */
    public static zzbbs$zzaf$zza S() {
        return zzo;
    }

    /**
     * The static methods from here to y each forward to one instance mutator; for example
     * t(message, 5L) calls message.M(5L), which stores 5 in zzy and sets bit 8.
     */
    public static void abstract__3(zzbbs$zzaf$zza message) {
        message.instanceof__3();
    }

    public static void continue__3(zzbbs$zzaf$zza message) {
        message.synchronized__3();
    }

    public static void default__3(zzbbs$zzaf$zza message, Iterable iterable) {
        message.z(iterable);
    }

    public static void extends__3(zzbbs$zzaf$zza message, zzbbs$zzd$zza format) {
        message.A(format);
    }

    public static void finally__3(zzbbs$zzaf$zza message) {
        message.B();
    }

    public static void implements__3(zzbbs$zzaf$zza message) {
        message.f();
    }

    public static void interface__3(zzbbs$zzaf$zza message) {
        message.c();
    }

    public static void j(zzbbs$zzaf$zza message) {
        message.g();
    }

    public static void k(zzbbs$zzaf$zza message) {
        message.h();
    }

    public static void l(zzbbs$zzaf$zza message, zzbbs$zzab config) {
        message.E(config);
    }

    public static void m(zzbbs$zzaf$zza message, zzbbs$zzq flag) {
        message.F(flag);
    }

    public static void n(zzbbs$zzaf$zza message, zzbbs$zzq flag) {
        message.G(flag);
    }

    public static void o(zzbbs$zzaf$zza message, int i, zzbbs$zzd$zza format) {
        message.H(i, format);
    }

    public static void p(zzbbs$zzaf$zza message, int value) {
        message.I(value);
    }

    public static void package__3(zzbbs$zzaf$zza message) {
        message.C();
    }

    public static void private__3(zzbbs$zzaf$zza message) {
        message.D();
    }

    public static void protected__3(zzbbs$zzaf$zza message) {
        message.d();
    }

    public static void q(zzbbs$zzaf$zza message, zzbbs$zzaf$zzd kind) {
        message.J(kind);
    }

    public static void r(zzbbs$zzaf$zza message, zzbbs$zzab config) {
        message.K(config);
    }

    public static void s(zzbbs$zzaf$zza message, zzbbs$zzq flag) {
        message.L(flag);
    }

    public static void strictfp__2(zzbbs$zzaf$zza message) {
        message.a();
    }

    public static void t(zzbbs$zzaf$zza message, long value) {
        message.M(value);
    }

    public static void transient__3(zzbbs$zzaf$zza message) {
        message.e();
    }

    public static void u(zzbbs$zzaf$zza message, long value) {
        message.N(value);
    }

    public static void v(zzbbs$zzaf$zza message, zzbbs$zzq flag) {
        message.O(flag);
    }

    public static void volatile__2(zzbbs$zzaf$zza message) {
        message.b();
    }

    public static void w(zzbbs$zzaf$zza message, long value) {
        message.P(value);
    }

    public static void x(zzbbs$zzaf$zza message, long value) {
        message.Q(value);
    }

    public static void y(zzbbs$zzaf$zza message, zzbbs$zzq flag) {
        message.R(flag);
    }

    /**
     * The parse methods differ in input type and in whether a zzgyh registry is passed; zzA and
     * zzs both take a stream and a registry but call different zzgyx routines, zzbu and zzbl.
     */
    public static zzbbs$zzaf$zza zzA(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzo, stream, registry);
    }

    public static zzbbs$zzaf$zza zzB(ByteBuffer buffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzo, buffer, registry);
    }

    public static zzbbs$zzaf$zza zzC(byte[] data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzo, data, registry);
    }

    public static zzhaq<zzbbs$zzaf$zza> zzD() {
        return zzo.zzbN();
    }

    /**
     * Returns a fresh builder from the default instance; zzo(message) instead starts a builder
     * from an existing message through zzba.
     */
    public static zzbbs$zzaf$zza$zza zzn() {
        return (zzbbs$zzaf$zza$zza) zzo.zzaZ();
    }

    public static zzbbs$zzaf$zza$zza zzo(zzbbs$zzaf$zza message) {
        return (zzbbs$zzaf$zza$zza) zzo.zzba(message);
    }

    public static zzbbs$zzaf$zza zzq() {
        return zzo;
    }

    public static zzbbs$zzaf$zza zzr(InputStream stream) throws IOException {
        return zzgyx.zzbk(zzo, stream);
    }

    public static zzbbs$zzaf$zza zzs(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzo, stream, registry);
    }

    public static zzbbs$zzaf$zza zzt(zzgxp bytes) throws zzgzm {
        return zzgyx.zzbm(zzo, bytes);
    }

    public static zzbbs$zzaf$zza zzu(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzo, input);
    }

    public static zzbbs$zzaf$zza zzv(InputStream stream) throws IOException {
        return zzgyx.zzbo(zzo, stream);
    }

    public static zzbbs$zzaf$zza zzw(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zzo, buffer);
    }

    public static zzbbs$zzaf$zza zzx(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzo, data);
    }

    public static zzbbs$zzaf$zza zzy(zzgxp bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzo, bytes, registry);
    }

    public static zzbbs$zzaf$zza zzz(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzo, input, registry);
    }

    /**
     * Appends the format's number; format.getClass() throws NullPointerException on null before
     * i() runs, so a null argument leaves the list untouched.
     */
    public final void A(zzbbs$zzd$zza format) {
        format.getClass();
        i();
        zzz.zzi(format.zza());
    }

    /**
     * Clearing resets both the bit and the stored value, so zzT turns false and zzC is back to 0.
     */
    public final void B() {
        zzu &= ~0x40;
        zzC = 0;
    }

    public final void C() {
        zzu &= ~0x80;
        zzD = 0;
    }

    /**
     * Resets the list to the value from zzgyx.zzbG() that fields start with; later writes go
     * through i() again before changing it.
     */
    public final void D() {
        zzz = zzgyx.zzbG();
    }

    /**
     * Throws on null before touching state. When current is null or the default instance, config
     * is stored as given; otherwise the stored value is built by a zzbj merge of config into a
     * builder made from current. Bit 0x10 is set either way.
     */
    public final void E(zzbbs$zzab config) {
        config.getClass();
        zzbbs$zzab current = this.zzA;
        // Merges into an existing non-default value instead of replacing it.
        if (current != null && current != zzbbs$zzab.zzd()) {
            zzgyr builder = zzbbs$zzab.zzb(current);
            builder.zzbj(config);
            config = (zzbbs$zzab) builder.zzbs();
        }
        this.zzA = config;
        zzu |= 0x10;
    }

    /**
     * Stores the enum's number from zza(), not the constant; zzh turns it back into a constant on
     * read.
     */
    public final void F(zzbbs$zzq flag) {
        zzC = flag.zza();
        zzu |= 0x40;
    }

    public final void G(zzbbs$zzq flag) {
        zzD = flag.zza();
        zzu |= 0x80;
    }

    /**
     * Overwrites the entry at index i with the format's number, after the null check and after i()
     * has made the list writable.
     */
    public final void H(int i, zzbbs$zzd$zza format) {
        format.getClass();
        i();
        zzz.zze(i, format.zza());
    }

    public final void I(int value) {
        zzu |= 0x100;
        this.zzE = value;
    }

    public final void J(zzbbs$zzaf$zzd kind) {
        zzG = kind.zza();
        zzu |= 0x400;
    }

    /**
     * Unlike E, replaces the config outright without merging it into the current value.
     */
    public final void K(zzbbs$zzab config) {
        config.getClass();
        this.zzA = config;
        zzu |= 0x10;
    }

    public final void L(zzbbs$zzq flag) {
        zzF = flag.zza();
        zzu |= 0x200;
    }

    public final void M(long value) {
        zzu |= 8;
        this.zzy = value;
    }

    public final void N(long value) {
        zzu |= 4;
        this.zzx = value;
    }

    public final void O(zzbbs$zzq flag) {
        zzw = flag.zza();
        zzu |= 2;
    }

    public final void P(long value) {
        zzu |= 1;
        this.zzv = value;
    }

    public final void Q(long value) {
        zzu |= 0x800;
        this.zzH = value;
    }

    public final void R(zzbbs$zzq flag) {
        zzB = flag.zza();
        zzu |= 0x20;
    }

    /**
     * Sets the config to null, so zzm returns the default zzbbs$zzab.zzd() afterwards.
     */
    public final void a() {
        zzA = null;
        zzu &= ~0x10;
    }

    public final void b() {
        zzu &= ~0x200;
        zzF = 0;
    }

    public final void c() {
        zzu &= ~8;
        zzy = 0L;
    }

    public final void d() {
        zzu &= ~4;
        zzx = 0L;
    }

    public final void e() {
        zzu &= ~2;
        zzw = 0;
    }

    public final void f() {
        zzu &= ~1;
        zzv = 0L;
    }

    public final void g() {
        zzu &= ~0x800;
        zzH = 0L;
    }

    public final void h() {
        zzu &= ~0x20;
        zzB = 0;
    }

    // Replaces the list with a mutable copy before it is written to.
    public final void i() {
        // A list whose zzc() reports false is swapped for the copy from zzbH before any write; a
        // list that reports true is reused as is.
        zzgzf list = this.zzz;
        if (!list.zzc()) {
            this.zzz = zzgyx.zzbH(list);
        }
    }

    public final void instanceof__3() {
        zzu &= ~0x100;
        zzE = 0;
    }

    public final void synchronized__3() {
        zzu &= ~0x400;
        zzG = 0;
    }

    /**
     * Calls i() once, then appends each element's number in iteration order; a null element throws
     * from format.zza() after the earlier elements were already added.
     */
    public final void z(Iterable<? extends zzbbs$zzd$zza> iterable) {
        i();
        for (zzbbs$zzd$zza format : iterable) {
            zzz.zzi(format.zza());
        }
    }

    @Override
    public zzbbs$zzaf$zzd zzR() {
        // An unrecognized stored number reads as UNSPECIFIED, while zzW still reports the field as
        // set.
        zzbbs$zzaf$zzd kind = zzbbs$zzaf$zzd.zzb(zzG);
        return kind == null ? zzbbs$zzaf$zzd.UNSPECIFIED : kind;
    }

    @Override
    public List<zzbbs$zzd$zza> zzS() {
        // Wraps the list zzz with the converter zzn, so an unrecognized number reads as
        // AD_FORMAT_TYPE_UNSPECIFIED.
        return new zzgzh(zzz, zzn);
    }

    @Override
    public boolean zzT() {
        // Each presence check tests one bit of zzu, using the bit assignments noted on the fields;
        // zzT reads 0x40 for zzC.
        return (zzu & 0x40) != 0;
    }

    @Override
    public boolean zzU() {
        return (zzu & 0x80) != 0;
    }

    @Override
    public boolean zzV() {
        return (zzu & 0x100) != 0;
    }

    @Override
    public boolean zzW() {
        return (zzu & 0x400) != 0;
    }

    @Override
    public boolean zzX() {
        return (zzu & 0x10) != 0;
    }

    @Override
    public boolean zzY() {
        return (zzu & 0x200) != 0;
    }

    @Override
    public boolean zzZ() {
        return (zzu & 8) != 0;
    }

    @Override
    public int zza() {
        // Number of list entries; the list has no presence bit.
        return zzz.size();
    }

    @Override
    public boolean zzaa() {
        return (zzu & 4) != 0;
    }

    @Override
    public boolean zzab() {
        return (zzu & 2) != 0;
    }

    @Override
    public boolean zzac() {
        return (zzu & 1) != 0;
    }

    @Override
    public boolean zzad() {
        return (zzu & 0x800) != 0;
    }

    @Override
    public boolean zzae() {
        return (zzu & 0x20) != 0;
    }

    @Override
    public int zzb() {
        return zzE;
    }

    @Override
    public long zzc() {
        return zzy;
    }

    @Override
    public long zzd() {
        return zzx;
    }

    @Override
    public final Object zzde(zzgyw method, Object arg0, Object arg1) {
        // Ordinal 0 yields byte 1, 1 yields null, 2 the schema built from objects, 3 a new empty
        // instance, 4 a new builder, 5 the default instance and 6 the shared parser; any other
        // ordinal throws UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    // zzbS reads this array in order together with the default instance, so the
                    // zze() values of zzbbs$zzq, zzbbs$zzd$zza and zzbbs$zzaf$zzd must stay in
                    // their slots.
                    Object[] objects = {"", "", "", zzbbs$zzq.zze(), "", "", "", zzbbs$zzd$zza.zze(),
                            "", "", zzbbs$zzq.zze(), "", zzbbs$zzq.zze(), "", zzbbs$zzq.zze(), "", "",
                            zzbbs$zzq.zze(), "", zzbbs$zzaf$zzd.zze(), ""};
                    return zzgyx.zzbS(zzo,
                            "",
                            objects);
                }
            case 3:
                return new zzbbs$zzaf$zza();
            case 4:
                return new zzbbs$zzaf$zza$zza(null);
            case 5:
                return zzo;
            case 6:
                {
                    // Lazily creates the parser with double-checked locking.
                    zzhaq parser = zzbbs$zzaf$zza.zzp;
                    if (parser == null) {
                        synchronized (zzbbs$zzaf$zza.class) {
                            parser = zzbbs$zzaf$zza.zzp;
                            if (parser == null) {
                                // Only a thread that still finds zzp null inside the lock creates
                                // the parser, so all callers share one zzgys built over zzo.
                                parser = new zzgys(zzo);
                                zzbbs$zzaf$zza.zzp = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public long zze() {
        return zzv;
    }

    @Override
    public long zzf() {
        return zzH;
    }

    @Override
    public zzbbs$zzd$zza zzg(int i) {
        // Reads the number at index i and converts it; an unrecognized number gives
        // AD_FORMAT_TYPE_UNSPECIFIED, the same as zzn.
        zzbbs$zzd$zza format = zzbbs$zzd$zza.zzb(zzz.zzd(i));
        return format == null ? zzbbs$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : format;
    }

    @Override
    public zzbbs$zzq zzh() {
        // zzh, zzi, zzj, zzk and zzl read zzC, zzD, zzF, zzw and zzB; any number that
        // zzbbs$zzq.zzb does not recognize comes back as ENUM_FALSE.
        zzbbs$zzq flag = zzbbs$zzq.zzb(zzC);
        return flag == null ? zzbbs$zzq.ENUM_FALSE : flag;
    }

    @Override
    public zzbbs$zzq zzi() {
        zzbbs$zzq flag = zzbbs$zzq.zzb(zzD);
        return flag == null ? zzbbs$zzq.ENUM_FALSE : flag;
    }

    @Override
    public zzbbs$zzq zzj() {
        zzbbs$zzq flag = zzbbs$zzq.zzb(zzF);
        return flag == null ? zzbbs$zzq.ENUM_FALSE : flag;
    }

    @Override
    public zzbbs$zzq zzk() {
        zzbbs$zzq flag = zzbbs$zzq.zzb(zzw);
        return flag == null ? zzbbs$zzq.ENUM_FALSE : flag;
    }

    @Override
    public zzbbs$zzq zzl() {
        zzbbs$zzq flag = zzbbs$zzq.zzb(zzB);
        return flag == null ? zzbbs$zzq.ENUM_FALSE : flag;
    }

    @Override
    public zzbbs$zzab zzm() {
        // Never returns null: an unset config yields zzbbs$zzab.zzd().
        zzbbs$zzab config = this.zzA;
        return config == null ? zzbbs$zzab.zzd() : config;
    }
}
