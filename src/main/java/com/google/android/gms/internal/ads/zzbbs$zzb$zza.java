/*
 * Holds a message of three optional fields (an integer enum code zzg_2 and nested messages zzh and
 * zzi), with presence kept in the bitmask zzf: bit 1 for zzg_2, 2 for zzh and 4 for zzi. The
 * builder zzbbs$zzb$zza$zza reaches the mutators through the static helpers here, each of which
 * takes the message as its first argument. Setters and mergers update a field together with its
 * bit, and clearers undo both, while getters substitute UNSPECIFIED or a default instance for
 * missing values. Parsing and builder creation delegate to the base class with the shared default
 * instance zzd_3.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzb$zza extends zzgyx<zzbbs$zzb$zza, zzbbs$zzb$zza$zza> implements zzbbs$zzb$zzb {
    public static final int zza = 1;
    public static final int zzb_3 = 2;
    public static final int zzc = 3;
    /**
     * Parser created lazily by zzde case 6; it is volatile for the double-checked locking there.
     */
    private static volatile zzhaq<zzbbs$zzb$zza> zze_2;
    /**
     * Default instance, returned by synchronized__3() and zzd(), and passed by the builder's
     * constructor to its base class.
     */
    private static final zzbbs$zzb$zza zzd_3 = new zzbbs$zzb$zza();
    /**
     * Presence bits: 1 = zzg_2, 2 = zzh, 4 = zzi. For example, after implements__3 and
     * transient__3 it holds 3.
     */
    private int zzf;
    /**
     * Enum code, which starts at 0; continue__3 resets it to 0 as well.
     */
    private int zzg_2;
    private zzbbs$zzb$zze zzh;
    private zzbbs$zzb$zzg zzi;

    static {
        // Runs after zzd_3 is assigned, since static initializers execute in textual order.
        zzgyx.zzcb(zzbbs$zzb$zza.class, zzd_3);
    }

    /**
     * a, b and default__3 clear the code, zzh and zzi; extends__3 and finally__3 merge; private__3
     * and abstract__3 replace; package__3 sets the code.
     */
    public static void a(zzbbs$zzb$zza message) {
        message.continue__3();
    }

    public static void abstract__3(zzbbs$zzb$zza message, zzbbs$zzb$zzg value) {
        message.instanceof__3(value);
    }

    public static void b(zzbbs$zzb$zza message) {
        message.strictfp__2();
    }

    public static void default__3(zzbbs$zzb$zza message) {
        message.volatile__2();
    }

    public static void extends__3(zzbbs$zzb$zza message, zzbbs$zzb$zze value) {
        message.interface__3(value);
    }

    public static void finally__3(zzbbs$zzb$zza message, zzbbs$zzb$zzg value) {
        message.protected__3(value);
    }

    public static void package__3(zzbbs$zzb$zza message, zzbbs$zzb$zzd value) {
        message.transient__3(value);
    }

    public static void private__3(zzbbs$zzb$zza message, zzbbs$zzb$zze value) {
        message.implements__3(value);
    }

    public static zzbbs$zzb$zza synchronized__3() {
        return zzd_3;
    }

    /**
     * zza() starts a builder from the default instance, while zzb(prototype) hands the prototype
     * to zzba.
     */
    public static zzbbs$zzb$zza$zza zza() {
        return (zzbbs$zzb$zza$zza) zzd_3.zzaZ();
    }

    public static zzbbs$zzb$zza$zza zzb(zzbbs$zzb$zza prototype) {
        return (zzbbs$zzb$zza$zza) zzd_3.zzba(prototype);
    }

    public static zzbbs$zzb$zza zzd() {
        return zzd_3;
    }

    /**
     * The parse entry points differ only in input type and in whether a zzgyh registry is passed,
     * and each passes zzd_3 as the template.
     */
    public static zzbbs$zzb$zza zzf(InputStream stream) throws IOException {
        return zzgyx.zzbk(zzd_3, stream);
    }

    public static zzbbs$zzb$zza zzg(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzd_3, stream, registry);
    }

    public static zzbbs$zzb$zza zzh(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzd_3, data);
    }

    public static zzbbs$zzb$zza zzi(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzd_3, input);
    }

    public static zzbbs$zzb$zza zzj(InputStream stream) throws IOException {
        return zzgyx.zzbo(zzd_3, stream);
    }

    public static zzbbs$zzb$zza zzq(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zzd_3, buffer);
    }

    public static zzbbs$zzb$zza zzr(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzd_3, bytes);
    }

    public static zzbbs$zzb$zza zzs(zzgxp data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzd_3, data, registry);
    }

    public static zzbbs$zzb$zza zzt(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzd_3, input, registry);
    }

    public static zzbbs$zzb$zza zzu(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzd_3, stream, registry);
    }

    public static zzbbs$zzb$zza zzv(ByteBuffer buffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzd_3, buffer, registry);
    }

    public static zzbbs$zzb$zza zzw(byte[] bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzd_3, bytes, registry);
    }

    public static zzhaq<zzbbs$zzb$zza> zzx() {
        return zzd_3.zzbN();
    }

    /**
     * Clears bit 1 and resets the code to 0, so zzn() turns false and zzk() reports whatever
     * zzd.zzb(0) yields, or UNSPECIFIED if that is null.
     */
    public final void continue__3() {
        zzf &= ~1;
        zzg_2 = 0;
    }

    /**
     * Replaces zzh without merging; value.getClass() rejects null before any state changes.
     */
    public final void implements__3(zzbbs$zzb$zze value) {
        value.getClass();
        this.zzh = value;
        zzf |= 2;
    }

    public final void instanceof__3(zzbbs$zzb$zzg value) {
        value.getClass();
        this.zzi = value;
        zzf |= 4;
    }

    // Merges into the current value unless it is unset or the default instance.
    public final void interface__3(zzbbs$zzb$zze value) {
        // With zzh null or equal to zzb$zze.zzi(), value is stored directly; otherwise a builder
        // from zzb$zze.zzc(zzh) takes value through zzbj, and the built result is stored.
        value.getClass();
        zzbbs$zzb$zze current = this.zzh;
        if (current != null && current != zzbbs$zzb$zze.zzi()) {
            zzgyr builder = zzbbs$zzb$zze.zzc(current);
            builder.zzbj(value);
            value = (zzbbs$zzb$zze) builder.zzbs();
        }
        this.zzh = value;
        zzf |= 2;
    }

    /**
     * Same merge rule, applied to zzi against zzb$zzg.zzf(), and it sets bit 4.
     */
    public final void protected__3(zzbbs$zzb$zzg value) {
        value.getClass();
        zzbbs$zzb$zzg current = this.zzi;
        if (current != null && current != zzbbs$zzb$zzg.zzf()) {
            zzgyr builder = zzbbs$zzb$zzg.zzc(current);
            builder.zzbj(value);
            value = (zzbbs$zzb$zzg) builder.zzbs();
        }
        this.zzi = value;
        zzf |= 4;
    }

    public final void strictfp__2() {
        zzh = null;
        zzf &= ~2;
    }

    /**
     * Stores value.zza() as the code and sets bit 1; zzk() converts it back through zzd.zzb.
     */
    public final void transient__3(zzbbs$zzb$zzd value) {
        zzg_2 = value.zza();
        zzf |= 1;
    }

    /**
     * Nulls zzi and drops bit 4, so zzm() falls back to zzb$zzg.zzf().
     */
    public final void volatile__2() {
        zzi = null;
        zzf &= ~4;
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
                    // The runtime builds its message info from zzd_3, a descriptor string and this
                    // array, whose one non-string entry is zzb$zzd.zze().
                    Object[] objects = {"", "", zzbbs$zzb$zzd.zze(), "", ""};
                    return zzgyx.zzbS(zzd_3,
                            "",
                            objects);
                }
            case 3:
                return new zzbbs$zzb$zza();
            case 4:
                return new zzbbs$zzb$zza$zza(null);
            case 5:
                return zzd_3;
            case 6:
                {
                    // The unsynchronized read serves the common case, and the second read under
                    // the class lock stops two threads from each creating a parser.
                    zzhaq parser = zzbbs$zzb$zza.zze_2;
                    if (parser == null) {
                        synchronized (zzbbs$zzb$zza.class) {
                            parser = zzbbs$zzb$zza.zze_2;
                            if (parser == null) {
                                parser = new zzgys(zzd_3);
                                zzbbs$zzb$zza.zze_2 = parser;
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
     * A code that zzd.zzb does not recognise comes back as null and is reported as UNSPECIFIED.
     */
    @Override
    public zzbbs$zzb$zzd zzk() {
        zzbbs$zzb$zzd value = zzbbs$zzb$zzd.zzb(zzg_2);
        return value == null ? zzbbs$zzb$zzd.UNSPECIFIED : value;
    }

    /**
     * Both nested getters return the type's default instance in place of a null field, so callers
     * never receive null.
     */
    @Override
    public zzbbs$zzb$zze zzl() {
        zzbbs$zzb$zze value = this.zzh;
        return value == null ? zzbbs$zzb$zze.zzi() : value;
    }

    @Override
    public zzbbs$zzb$zzg zzm() {
        zzbbs$zzb$zzg value = this.zzi;
        return value == null ? zzbbs$zzb$zzg.zzf() : value;
    }

    /**
     * The presence checks each read one bit of zzf: zzn reads 1 (code), zzo reads 2 (zzh) and zzp
     * reads 4 (zzi).
     */
    @Override
    public boolean zzn() {
        return (zzf & 1) != 0;
    }

    @Override
    public boolean zzo() {
        return (zzf & 2) != 0;
    }

    @Override
    public boolean zzp() {
        return (zzf & 4) != 0;
    }
}
