/*
 * Holds a message of four optional fields (three nested messages zzh, zzj and zzk, and an integer
 * enum code zzi), with their presence tracked in the bitmask zzg: bit 1 for zzh, 2 for zzi, 4 for
 * zzj and 8 for zzk. Public static helpers take the message as their first argument and forward to
 * one instance setter, merger or clearer, and each of those updates a field and its bit together.
 * Getters never return null: an unset message field yields that type's default instance, and an
 * unrecognised enum code yields ENUM_UNKNOWN. Parsing, builder creation and parser lookup all
 * delegate to the base class with the shared default instance zze.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzay extends zzgyx<zzbbs$zzay, zzbbs$zzay$zza> implements zzbbs$zzaz {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    /**
     * Parser created on first request in zzde case 6; it is volatile so the double-checked locking
     * there publishes a fully built parser to other threads.
     */
    private static volatile zzhaq<zzbbs$zzay> zzf;
    /**
     * Shared default instance, returned by h(), zzi() and zzde case 5, and handed to the base
     * class as the template by every static parse and builder method.
     */
    private static final zzbbs$zzay zze = new zzbbs$zzay();
    /**
     * Presence bits: 1 = zzh, 2 = zzi, 4 = zzj, 8 = zzk. For example, after c() and f() it holds
     * 3, and a later implements__3() leaves it at 3 because bit 8 was never set.
     */
    private int zzg;
    private zzbbs$zzar zzh;
    private zzbbs$zzaw zzj;
    private zzbbs$zzap zzk;
    /**
     * instanceof__3 restores this same value when clearing, so a cleared message and a fresh one
     * read alike through zza().
     */
    private int zzi = 1000;

    static {
        // Runs after zze is assigned because static initializers execute in textual order, so the
        // registration never receives null.
        zzgyx.zzcb(zzbbs$zzay.class, zze);
    }

    /**
     * Each static forwarder calls exactly one instance method; for example abstract__3 merges into
     * zzk through b(), while volatile__2 replaces zzk through e().
     */
    public static void abstract__3(zzbbs$zzay message, zzbbs$zzap value) {
        message.b(value);
    }

    public static void continue__3(zzbbs$zzay message, zzbbs$zzar value) {
        message.c(value);
    }

    public static void default__3(zzbbs$zzay message) {
        message.transient__3();
    }

    public static void extends__3(zzbbs$zzay message) {
        message.implements__3();
    }

    public static void finally__3(zzbbs$zzay message) {
        message.instanceof__3();
    }

    public static zzbbs$zzay h() {
        return zze;
    }

    public static void interface__3(zzbbs$zzay message, zzbbs$zzq value) {
        message.f(value);
    }

    public static void package__3(zzbbs$zzay message) {
        message.synchronized__3();
    }

    public static void private__3(zzbbs$zzay message, zzbbs$zzaw value) {
        message.a(value);
    }

    public static void protected__3(zzbbs$zzay message, zzbbs$zzar value) {
        message.g(value);
    }

    public static void strictfp__2(zzbbs$zzay message, zzbbs$zzaw value) {
        message.d(value);
    }

    public static void volatile__2(zzbbs$zzay message, zzbbs$zzap value) {
        message.e(value);
    }

    /**
     * zzf() starts a builder from the default instance, while zzg(prototype) passes the given
     * message to zzba.
     */
    public static zzbbs$zzay$zza zzf() {
        return (zzbbs$zzay$zza) zze.zzaZ();
    }

    public static zzbbs$zzay$zza zzg(zzbbs$zzay prototype) {
        return (zzbbs$zzay$zza) zze.zzba(prototype);
    }

    public static zzbbs$zzay zzi() {
        return zze;
    }

    /**
     * The parse entry points differ only in input type and in whether a zzgyh registry is passed;
     * each hands zze to the base class as the type template.
     */
    public static zzbbs$zzay zzj(InputStream stream) throws IOException {
        return zzgyx.zzbk(zze, stream);
    }

    public static zzbbs$zzay zzk(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zze, stream, registry);
    }

    public static zzbbs$zzay zzl(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zze, data);
    }

    public static zzbbs$zzay zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zze, input);
    }

    public static zzbbs$zzay zzn(InputStream stream) throws IOException {
        return zzgyx.zzbo(zze, stream);
    }

    public static zzbbs$zzay zzo(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zze, buffer);
    }

    public static zzbbs$zzay zzp(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zze, bytes);
    }

    public static zzbbs$zzay zzq(zzgxp data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zze, data, registry);
    }

    public static zzbbs$zzay zzr(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zze, input, registry);
    }

    public static zzbbs$zzay zzw(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zze, stream, registry);
    }

    public static zzbbs$zzay zzx(ByteBuffer buffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zze, buffer, registry);
    }

    public static zzbbs$zzay zzy(byte[] bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zze, bytes, registry);
    }

    public static zzhaq<zzbbs$zzay> zzz() {
        return zze.zzbN();
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void a(zzbbs$zzaw value) {
        // Forces a NullPointerException on null before any field or bit changes.
        value.getClass();
        zzbbs$zzaw current = this.zzj;
        // With zzj null or equal to zzaw.zzg(), value is stored as is; otherwise a builder seeded
        // from the current zzj receives value through zzbj, and the built result replaces zzj.
        if (current != null && current != zzbbs$zzaw.zzg()) {
            zzgyr builder = zzbbs$zzaw.zzb(current);
            builder.zzbj(value);
            value = (zzbbs$zzaw) builder.zzbs();
        }
        this.zzj = value;
        zzg |= 4;
    }

    /**
     * Same merge rule as a(), applied to zzk against zzap.zzi(), and it sets bit 8.
     */
    public final void b(zzbbs$zzap value) {
        value.getClass();
        zzbbs$zzap current = this.zzk;
        if (current != null && current != zzbbs$zzap.zzi()) {
            zzgyr builder = zzbbs$zzap.zzd(current);
            builder.zzbj(value);
            value = (zzbbs$zzap) builder.zzbs();
        }
        this.zzk = value;
        zzg |= 8;
    }

    /**
     * Same merge rule, applied to zzh against zzar.zzh(), and it sets bit 1.
     */
    public final void c(zzbbs$zzar value) {
        value.getClass();
        zzbbs$zzar current = this.zzh;
        if (current != null && current != zzbbs$zzar.zzh()) {
            zzgyr builder = zzbbs$zzar.zzf(current);
            builder.zzbj(value);
            value = (zzbbs$zzar) builder.zzbs();
        }
        this.zzh = value;
        zzg |= 1;
    }

    /**
     * Replaces zzj outright with no merging and sets bit 4; d, e and g are the replacing
     * counterparts of a, b and c.
     */
    public final void d(zzbbs$zzaw value) {
        value.getClass();
        this.zzj = value;
        zzg |= 4;
    }

    public final void e(zzbbs$zzap value) {
        value.getClass();
        this.zzk = value;
        zzg |= 8;
    }

    /**
     * Keeps only the numeric code from value.zza(), so zza() later rebuilds the enum through
     * zzq.zzb.
     */
    public final void f(zzbbs$zzq value) {
        zzi = value.zza();
        zzg |= 2;
    }

    public final void g(zzbbs$zzar value) {
        value.getClass();
        this.zzh = value;
        zzg |= 1;
    }

    /**
     * Clearers null the field and drop its bit, so the matching presence check reports false and
     * the getter falls back to the default instance.
     */
    public final void implements__3() {
        zzk = null;
        zzg &= ~8;
    }

    /**
     * Drops bit 2 and restores the 1000 default; for example zzg 15 becomes 13.
     */
    public final void instanceof__3() {
        zzg &= ~2;
        zzi = 1000;
    }

    public final void synchronized__3() {
        zzh = null;
        zzg &= ~1;
    }

    public final void transient__3() {
        zzj = null;
        zzg &= ~4;
    }

    /**
     * A code that zzq.zzb does not recognise comes back as null and is reported as ENUM_UNKNOWN
     * rather than failing.
     */
    @Override
    public zzbbs$zzq zza() {
        zzbbs$zzq value = zzbbs$zzq.zzb(zzi);
        return value == null ? zzbbs$zzq.ENUM_UNKNOWN : value;
    }

    @Override
    public zzbbs$zzap zzb() {
        zzbbs$zzap value = this.zzk;
        return value == null ? zzbbs$zzap.zzi() : value;
    }

    @Override
    public zzbbs$zzar zzc() {
        zzbbs$zzar value = this.zzh;
        return value == null ? zzbbs$zzar.zzh() : value;
    }

    @Override
    public zzbbs$zzaw zzd() {
        zzbbs$zzaw value = this.zzj;
        return value == null ? zzbbs$zzaw.zzg() : value;
    }

    // Answers the message runtime's requests, selected by the method's ordinal.
    @Override
    public final Object zzde(zzgyw method, Object arg, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    // The runtime builds its message info from zze, a descriptor string and this
                    // array, whose one non-string entry is zzq.zze().
                    Object[] objects = {"", "", "", zzbbs$zzq.zze(), "", ""};
                    return zzgyx.zzbS(zze,
                            "",
                            objects);
                }
            case 3:
                // Cases 3 to 5 supply a fresh empty message, a new builder and the shared default
                // instance.
                return new zzbbs$zzay();
            case 4:
                return new zzbbs$zzay$zza(null);
            case 5:
                return zze;
            case 6:
                {
                    // The unsynchronized read serves the common case, and the second read under
                    // the class lock keeps two threads from each creating and storing a parser.
                    zzhaq parser = zzbbs$zzay.zzf;
                    if (parser == null) {
                        synchronized (zzbbs$zzay.class) {
                            parser = zzbbs$zzay.zzf;
                            if (parser == null) {
                                parser = new zzgys(zze);
                                zzbbs$zzay.zzf = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The presence checks each read one bit of zzg: zzs reads 4 (zzj), zzt reads 8 (zzk), zzu
     * reads 2 (zzi) and zzv reads 1 (zzh).
     */
    @Override
    public boolean zzs() {
        return (zzg & 4) != 0;
    }

    @Override
    public boolean zzt() {
        return (zzg & 8) != 0;
    }

    @Override
    public boolean zzu() {
        return (zzg & 2) != 0;
    }

    @Override
    public boolean zzv() {
        return (zzg & 1) != 0;
    }
}
