/*
 * Holds one message made of a string, three enum values kept as int codes, and a list of zzbbs$zzd
 * elements, with bits in zzh recording which single fields were set. Setters store a value and
 * raise its bit, and clearers restore the constructor default and drop the bit. List edits go
 * through i() so the list can be copied first. A default instance built in the static block is the
 * prototype for every parse method and builder factory, and zzde serves the base class's requests
 * by ordinal. zzbbs$zzi$zza edits instances through the static forwarders at the end.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzi extends zzgyx<zzbbs$zzi, zzbbs$zzi$zza> implements zzbbs$zzj {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zze = 5;
    // presence bits: 1 for zzi, 2 for zzk, 4 for zzl, 8 for zzm
    private int zzh;
    private String zzi;
    /**
     * zzk, zzl and zzm each hold a zzbbs$zzq code that starts at 1000, the value their clearers
     * restore; their getters map a code with no match to ENUM_UNKNOWN.
     */
    private int zzk;
    private int zzl;
    private int zzm;
    /**
     * Copy-on-write through i(): zzbK() gives the starting list, and zzbL copies it before the
     * first edit when zzc() is false.
     */
    private zzgzj<zzbbs$zzd> zzj;
    private static final zzbbs$zzi zzf;
    private static volatile zzhaq<zzbbs$zzi> zzg;

    /**
     * The static block builds the default instance with this constructor, so the values e() and
     * the other clearers restore come from here.
     */
    public zzbbs$zzi() {
        this.zzi = "";
        this.zzj = zzbK();
        this.zzk = 1000;
        this.zzl = 1000;
        this.zzm = 1000;
    }

    public final void e() {
        // -2 clears bit 1 only; for example, zzh 15 becomes 14. The string goes back to the
        // default instance's zzy().
        this.zzh &= -2;
        this.zzi = zzh().zzy();
    }

    public final void l(String value) {
        value.getClass();
        this.zzh |= 1;
        this.zzi = value;
    }

    public final void m(zzgxp value) {
        this.zzi = value.zzx();
        this.zzh |= 1;
    }

    public final void g() {
        // -3, -5 and -9 in g, f and d each clear one bit: starting from 15, g gives 13, then f
        // gives 9, then d gives 1.
        this.zzh &= -3;
        this.zzk = 1000;
    }

    public final void o(zzbbs$zzq value) {
        // There is no explicit null check; a null value throws at value.zza() before the bit is
        // set, leaving the message unchanged.
        this.zzk = value.zza();
        this.zzh |= 2;
    }

    public final void f() {
        this.zzh &= -5;
        this.zzl = 1000;
    }

    public final void n(zzbbs$zzq value) {
        this.zzl = value.zza();
        this.zzh |= 4;
    }

    public final void d() {
        this.zzh &= -9;
        this.zzm = 1000;
    }

    public final void k(zzbbs$zzq value) {
        this.zzm = value.zza();
        this.zzh |= 8;
    }

    public final void a(Iterable<? extends zzbbs$zzd> values) {
        // i() runs first, and the bulk add is then handed to zzgwy.zzaQ with the now-editable
        // list.
        this.i();
        zzgwy.zzaQ(values, this.zzj);
    }

    public final void b(zzbbs$zzd value) {
        // The null check comes before i(), so a rejected null never triggers a copy.
        value.getClass();
        this.i();
        this.zzj.add(value);
    }

    public final void c(int index, zzbbs$zzd value) {
        value.getClass();
        this.i();
        this.zzj.add(index, value);
    }

    public final void h() {
        // Swaps in a fresh list from zzbK() rather than clearing one that may not be editable.
        this.zzj = zzbK();
    }

    // replaces the list with a mutable copy before the first change
    public final void i() {
        zzgzj<zzbbs$zzd> tmp = this.zzj;
        // a, b, c, j and p all call this before touching zzj.
        if (!tmp.zzc()) {
            this.zzj = zzbL(tmp);
        }

    }

    public final void j(int index) {
        this.i();
        this.zzj.remove(index);
    }

    public final void p(int index, zzbbs$zzd value) {
        value.getClass();
        this.i();
        this.zzj.set(index, value);
    }

    public static zzbbs$zzi q() {
        return zzf;
    }

    public static zzhaq<zzbbs$zzi> zzE() {
        return zzf.zzbN();
    }

    public static zzbbs$zzi$zza zzd() {
        return (zzbbs$zzi$zza)zzf.zzaZ();
    }

    public static zzbbs$zzi$zza zzf(zzbbs$zzi prototype) {
        return (zzbbs$zzi$zza)zzf.zzba(prototype);
    }

    public static zzbbs$zzi zzh() {
        return zzf;
    }

    public static zzbbs$zzi zzi(InputStream input) throws IOException {
        return zzbk(zzf, input);
    }

    public static zzbbs$zzi zzj(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzbl(zzf, input, extensionRegistry);
    }

    public static zzbbs$zzi zzk(zzgxp data) throws zzgzm {
        return zzbm(zzf, data);
    }

    public static zzbbs$zzi zzl(zzgxv input) throws IOException {
        return zzbn(zzf, input);
    }

    public static zzbbs$zzi zzm(InputStream input) throws IOException {
        return zzbo(zzf, input);
    }

    public static zzbbs$zzi zzn(ByteBuffer data) throws zzgzm {
        return zzbp(zzf, data);
    }

    public static zzbbs$zzi zzo(byte[] data) throws zzgzm {
        return zzbq(zzf, data);
    }

    public static zzbbs$zzi zzp(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzbr(zzf, data, extensionRegistry);
    }

    public static zzbbs$zzi zzq(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzbs(zzf, input, extensionRegistry);
    }

    public static zzbbs$zzi zzr(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzbu(zzf, input, extensionRegistry);
    }

    public static zzbbs$zzi zzs(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzbv(zzf, data, extensionRegistry);
    }

    public static zzbbs$zzi zzt(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzbx(zzf, data, extensionRegistry);
    }

    // dispatches on the requested message operation
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        zzgyw localMethod = method;
        // Ordinal 0 answers 1, 1 null, 2 the field layout, 3 a new message, 4 a new builder, 5 the
        // default instance and 6 the lazily built parser; any other ordinal throws
        // UnsupportedOperationException.
        switch(localMethod.ordinal()) {
            case 0:
                return Byte.valueOf((byte)1);
            case 1:
                return null;
            case 2:
                // The layout names zzbbs$zzd for list elements and passes zzbbs$zzq.zze() once for
                // each of the three int-coded fields.
                return zzbS(zzf, "", new Object[]{"", "", "", zzbbs$zzd.class, "", zzbbs$zzq.zze(), "", zzbbs$zzq.zze(), "", zzbbs$zzq.zze()});
            case 3:
                return new zzbbs$zzi();
            case 4:
                return new zzbbs$zzi$zza(null);
            case 5:
                return zzf;
            case 6:
                zzhaq<zzbbs$zzi> parser;
                // The unlocked read avoids locking once zzg is set; the recheck under the class
                // lock stops two threads from each building a parser.
                if ((parser = zzg) == null) {
                    synchronized(zzbbs$zzi.class) {
                        if ((parser = zzg) == null) {
                            parser = (zzg = new zzgys(zzf));
                        }
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public String zzy() {
        return this.zzi;
    }

    @Override
    public zzgxp zzx() {
        return zzgxp.zzw(this.zzi);
    }

    @Override
    public boolean zzB() {
        return (this.zzh & 1) != 0;
    }

    @Override
    public zzbbs$zzq zzw() {
        zzbbs$zzq value;
        // zzb returns null for an unknown code, which becomes ENUM_UNKNOWN here; zzu and zzv apply
        // the same fallback to zzm and zzl.
        return (value = zzbbs$zzq.zzb(this.zzk)) == null ? zzbbs$zzq.ENUM_UNKNOWN : value;
    }

    @Override
    public boolean zzD() {
        return (this.zzh & 2) != 0;
    }

    @Override
    public zzbbs$zzq zzv() {
        zzbbs$zzq value;
        return (value = zzbbs$zzq.zzb(this.zzl)) == null ? zzbbs$zzq.ENUM_UNKNOWN : value;
    }

    @Override
    public boolean zzC() {
        return (this.zzh & 4) != 0;
    }

    @Override
    public zzbbs$zzq zzu() {
        zzbbs$zzq value;
        return (value = zzbbs$zzq.zzb(this.zzm)) == null ? zzbbs$zzq.ENUM_UNKNOWN : value;
    }

    @Override
    public boolean zzA() {
        return (this.zzh & 8) != 0;
    }

    @Override
    public List<zzbbs$zzd> zzz() {
        // Returns the live field, not a copy; zzbbs$zzi$zza wraps it as unmodifiable before
        // handing it out.
        return this.zzj;
    }

    public List<? extends zzbbs$zze> zzF() {
        return this.zzj;
    }

    @Override
    public int zza() {
        return this.zzj.size();
    }

    @Override
    public zzbbs$zzd zzb(int index) {
        return this.zzj.get(index);
    }

    public zzbbs$zze zzc(int index) {
        return this.zzj.get(index);
    }

    /**
     * Each static forwarder calls one instance mutator; zzbbs$zzi$zza calls them only after its
     * zzbu().
     */
    public static void private__3(zzbbs$zzi message) {
        message.e();
    }

    public static void protected__3(zzbbs$zzi message, String value) {
        message.l(value);
    }

    public static void transient__3(zzbbs$zzi message, zzgxp value) {
        message.m(value);
    }

    public static void instanceof__3(zzbbs$zzi message, zzbbs$zzq value) {
        message.o(value);
    }

    public static void continue__3(zzbbs$zzi message) {
        message.g();
    }

    public static void implements__3(zzbbs$zzi message, zzbbs$zzq value) {
        message.n(value);
    }

    public static void abstract__3(zzbbs$zzi message) {
        message.f();
    }

    public static void interface__3(zzbbs$zzi message, zzbbs$zzq value) {
        message.k(value);
    }

    public static void package__3(zzbbs$zzi message) {
        message.d();
    }

    public static void default__3(zzbbs$zzi message, Iterable values) {
        message.a(values);
    }

    public static void extends__3(zzbbs$zzi message, zzbbs$zzd value) {
        message.b(value);
    }

    public static void finally__3(zzbbs$zzi message, int index, zzbbs$zzd value) {
        message.c(index, value);
    }

    public static void strictfp__2(zzbbs$zzi message) {
        message.h();
    }

    public static void volatile__2(zzbbs$zzi message, int index) {
        message.j(index);
    }

    public static void synchronized__3(zzbbs$zzi message, int index, zzbbs$zzd value) {
        message.p(index, value);
    }

    static {
        // Runs at class load, assigning zzf before any static accessor can return it and
        // registering it with zzgyx.zzcb under this class.
        zzgyx.zzcb(zzbbs$zzi.class, zzf = new zzbbs$zzi());
    }
}
