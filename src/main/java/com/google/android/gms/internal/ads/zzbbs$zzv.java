/*
 * Holds a string, an int stored as a zzbbs$zzq number, an int list and a nested zzbbs$zzap, with
 * bits in zzg recording which of the three single fields are set. Public instance methods change
 * the state, and static forwarders that take the target instance first make them reachable from
 * other classes, while readers supply defaults for absent fields. zzde answers generic requests
 * such as new instances, builders and a lazily built parser, and every static parse method passes
 * zze to zzgyx as the prototype.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzv extends zzgyx<zzbbs$zzv, zzbbs$zzv$zza> implements zzbbs$zzw {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    /**
     * Parser cache filled by zzde ordinal 6; volatile so its double-checked read sees a fully
     * published parser.
     */
    private static volatile zzhaq<zzbbs$zzv> zzf;
    /**
     * Shared default instance, returned by k(), zzh() and zzde ordinal 5; it is declared before
     * the static block, and static initializers run in textual order, so zzcb receives it
     * non-null.
     */
    private static final zzbbs$zzv zze = new zzbbs$zzv();
    /**
     * Presence bits: 1 marks zzh, 2 marks zzi, 4 marks zzk. For example, after f and i run, zzg is
     * 3, so zzu and zzw report true and zzv reports false.
     */
    private int zzg;
    private int zzi;
    /**
     * Null until set; zzq() substitutes zzbbs$zzap.zzi() for null, and e treats that same instance
     * as holding nothing.
     */
    private zzbbs$zzap zzk;
    private String zzh = "";
    private zzgzf zzj = zzgyx.zzbG();

    static {
        zzgyx.zzcb(zzbbs$zzv.class, zze);
    }

    /**
     * Static forwarders from here through volatile__2 only pass their arguments on to the matching
     * instance mutator.
     */
    public static void abstract__3(zzbbs$zzv instance) {
        instance.c();
    }

    public static void continue__3(zzbbs$zzv instance, zzbbs$zzap value) {
        instance.e(value);
    }

    public static void default__3(zzbbs$zzv instance, Iterable values) {
        instance.implements__3(values);
    }

    public static void extends__3(zzbbs$zzv instance, int value) {
        instance.instanceof__3(value);
    }

    public static void finally__3(zzbbs$zzv instance) {
        instance.synchronized__3();
    }

    public static void interface__3(zzbbs$zzv instance, zzbbs$zzap value) {
        instance.h(value);
    }

    public static zzbbs$zzv k() {
        return zze;
    }

    public static void package__3(zzbbs$zzv instance) {
        instance.a();
    }

    public static void private__3(zzbbs$zzv instance) {
        instance.b();
    }

    public static void protected__3(zzbbs$zzv instance, zzbbs$zzq value) {
        instance.i(value);
    }

    public static void strictfp__2(zzbbs$zzv instance, String value) {
        instance.f(value);
    }

    public static void transient__3(zzbbs$zzv instance, int index, int value) {
        instance.j(index, value);
    }

    public static void volatile__2(zzbbs$zzv instance, zzgxp value) {
        instance.g(value);
    }

    public static zzbbs$zzv zzA(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zze, data, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzv> zzB() {
        return zze.zzbN();
    }

    public static zzbbs$zzv$zza zzd() {
        return (zzbbs$zzv$zza) zze.zzaZ();
    }

    public static zzbbs$zzv$zza zzf(zzbbs$zzv prototype) {
        return (zzbbs$zzv$zza) zze.zzba(prototype);
    }

    public static zzbbs$zzv zzh() {
        return zze;
    }

    public static zzbbs$zzv zzi(InputStream input) throws IOException {
        return zzgyx.zzbk(zze, input);
    }

    public static zzbbs$zzv zzj(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zze, input, extensionRegistry);
    }

    public static zzbbs$zzv zzk(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zze, data);
    }

    public static zzbbs$zzv zzl(zzgxv input) throws IOException {
        return zzgyx.zzbn(zze, input);
    }

    public static zzbbs$zzv zzm(InputStream input) throws IOException {
        return zzgyx.zzbo(zze, input);
    }

    public static zzbbs$zzv zzn(ByteBuffer data) throws zzgzm {
        return zzgyx.zzbp(zze, data);
    }

    public static zzbbs$zzv zzo(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zze, data);
    }

    public static zzbbs$zzv zzp(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zze, data, extensionRegistry);
    }

    public static zzbbs$zzv zzx(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zze, input, extensionRegistry);
    }

    public static zzbbs$zzv zzy(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zze, input, extensionRegistry);
    }

    public static zzbbs$zzv zzz(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zze, data, extensionRegistry);
    }

    /**
     * Clearing both the reference and bit 4 keeps zzv() false and makes zzq() fall back to the
     * default.
     */
    public final void a() {
        zzk = null;
        zzg &= ~4;
    }

    public final void b() {
        zzg &= ~2;
        zzi = 0;
    }

    public final void c() {
        // Installs a new list from zzbG rather than clearing the old one, so a list handed out
        // earlier by zzt keeps its contents.
        zzj = zzgyx.zzbG();
    }

    // Replaces the list with a mutable copy when it is not modifiable.
    public final void d() {
        zzgzf values = this.zzj;
        if (!values.zzc()) {
            this.zzj = zzgyx.zzbH(values);
        }
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void e(zzbbs$zzap value) {
        // getClass() throws NullPointerException for a null argument before any state changes.
        value.getClass();
        zzbbs$zzap current = this.zzk;
        // With a real prior value, a builder seeded from it through zzd absorbs the argument via
        // zzbj and the built result is stored; when nothing or the default is held, the argument
        // itself is stored.
        if (current != null && current != zzbbs$zzap.zzi()) {
            zzgyr builder = zzbbs$zzap.zzd(current);
            builder.zzbj(value);
            value = (zzbbs$zzap) builder.zzbs();
        }
        this.zzk = value;
        zzg |= 4;
    }

    public final void f(String value) {
        value.getClass();
        zzg |= 1;
        this.zzh = value;
    }

    public final void g(zzgxp value) {
        // Conversion happens through zzx() before the bit is set, so a throwing call leaves zzg
        // unchanged.
        zzh = value.zzx();
        zzg |= 1;
    }

    public final void h(zzbbs$zzap value) {
        value.getClass();
        this.zzk = value;
        zzg |= 4;
    }

    public final void i(zzbbs$zzq value) {
        zzi = value.zza();
        zzg |= 2;
    }

    public final void implements__3(Iterable<? extends Integer> values) {
        // Every list writer calls d() first so it never writes into a list whose zzc() reports
        // false.
        d();
        zzgwy.zzaQ(values, zzj);
    }

    public final void instanceof__3(int value) {
        d();
        zzj.zzi(value);
    }

    public final void j(int index, int value) {
        d();
        zzj.zze(index, value);
    }

    public final void synchronized__3() {
        zzg &= ~1;
        // Restores the string to whatever the default instance holds, read through the static
        // zzh() and its zzs(), instead of using a literal.
        zzh = zzh().zzs();
    }

    @Override
    public int zza(int index) {
        return zzj.zzd(index);
    }

    @Override
    public int zzb() {
        return zzj.size();
    }

    @Override
    public zzbbs$zzq zzc() {
        zzbbs$zzq value = zzbbs$zzq.zzb(zzi);
        // When zzq.zzb gives null for the stored number, ENUM_FALSE is returned instead, so
        // callers never receive null.
        return value == null ? zzbbs$zzq.ENUM_FALSE : value;
    }

    // Generated-message operations, chosen by the ordinal of the requested method.
    @Override
    public final Object zzde(zzgyw method, Object arg0, Object arg1) {
        // Ordinal 0 yields byte 1, 1 yields null, 3 a new instance, 4 a new builder and 5 the
        // shared default; any ordinal above 6 throws.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {"", "", "", zzbbs$zzq.zze(), "", ""};
                    return zzgyx.zzbS(zze,
                            "",
                            objects);
                }
            case 3:
                return new zzbbs$zzv();
            case 4:
                return new zzbbs$zzv$zza(null);
            case 5:
                return zze;
            case 6:
                {
                    // Lazily creates the shared parser.
                    zzhaq parser = zzbbs$zzv.zzf;
                    if (parser == null) {
                        synchronized (zzbbs$zzv.class) {
                            // Re-reading under the class lock means only the first of several
                            // racing threads builds a zzgys, and the others reuse it.
                            parser = zzbbs$zzv.zzf;
                            if (parser == null) {
                                parser = new zzgys(zze);
                                zzbbs$zzv.zzf = parser;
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
    public zzbbs$zzap zzq() {
        zzbbs$zzap value = this.zzk;
        return value == null ? zzbbs$zzap.zzi() : value;
    }

    @Override
    public zzgxp zzr() {
        return zzgxp.zzw(zzh);
    }

    @Override
    public String zzs() {
        return zzh;
    }

    @Override
    public List<Integer> zzt() {
        // Returns the field itself rather than a copy or view, so callers see later edits.
        return zzj;
    }

    @Override
    public boolean zzu() {
        return (zzg & 1) != 0;
    }

    @Override
    public boolean zzv() {
        return (zzg & 4) != 0;
    }

    @Override
    public boolean zzw() {
        return (zzg & 2) != 0;
    }
}
