/*
 * Holds a message with three optional fields: an enum code kept as an int, a nested zzbbs$zzaw and
 * a nested zzbbs$zzap. Bits 1, 2 and 4 of zzf track which of them are set. Getters substitute a
 * fallback instead of null: an unset nested field gives its type's default instance, and an
 * unrecognised enum code gives ENUM_UNKNOWN. Changes go through static forwarders, each calling
 * one instance setter, merger or clearer. Parsing, builders and the lazily created parser all go
 * through zzgyx with the shared default instance zzd.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzbc extends zzgyx<zzbbs$zzbc, zzbbs$zzbc$zza> implements zzbbs$zzbd {
    public static final int zzc = 3;
    /**
     * Shared default instance, created once in the static block and registered with zzgyx.zzcb;
     * every parse method hands it to zzgyx.
     */
    private static final zzbbs$zzbc zzd;
    public static final int zzb = 2;
    /**
     * Lazily built parser published by zzde through double-checked locking; volatile, so a thread
     * that reads it non-null also sees it fully constructed.
     */
    private static volatile zzhaq<zzbbs$zzbc> zze = null;
    public static final int zza = 1;
    private zzbbs$zzap zzi;
    // Presence bits of the optional fields.
    private int zzf;
    private zzbbs$zzaw zzh;
    /**
     * Raw enum code behind zza; it starts at 1000 and volatile__2 puts it back to 1000.
     */
    private int zzg = 1000;

    /**
     * New builder from the default instance; zzf below instead seeds the builder with an existing
     * message.
     */
    public static zzbbs$zzbc$zza zzd() {
        return (zzbbs$zzbc$zza) zzd.zzaZ();
    }

    public static zzbbs$zzbc$zza zzf(zzbbs$zzbc message) {
        return (zzbbs$zzbc$zza) zzd.zzba(message);
    }

    public static zzbbs$zzbc zzh() {
        return zzd;
    }

    /**
     * Returns the same default instance as zzh.
     */
    public static zzbbs$zzbc synchronized__3() {
        return zzd;
    }

    static {
        zzbbs$zzbc instance = new zzbbs$zzbc();
        zzd = instance;
        zzgyx.zzcb(zzbbs$zzbc.class, instance);
    }

    /**
     * Reports bit 1, which instanceof__3 sets even when the stored code equals the initial 1000,
     * so this tells an explicit value from an untouched one.
     */
    @Override
    public boolean zzp() {
        return (this.zzf & 1) != 0;
    }

    /**
     * Converts the stored code with zzbbs$zzq.zzb; a code that lookup does not recognise comes
     * back null and is reported as ENUM_UNKNOWN instead.
     */
    @Override
    public zzbbs$zzq zza() {
        zzbbs$zzq result = zzbbs$zzq.zzb(this.zzg);
        return result == null ? zzbbs$zzq.ENUM_UNKNOWN : result;
    }

    /**
     * Stores the constant's numeric code rather than the constant itself, then marks bit 1.
     */
    public final void instanceof__3(zzbbs$zzq value) {
        this.zzg = value.zza();
        this.zzf |= 1;
    }

    /**
     * -2 is ~1, so only bit 1 clears and bits 2 and 4 stay; for example zzf 7 becomes 6.
     */
    public final void volatile__2() {
        this.zzf &= -2;
        this.zzg = 1000;
    }

    @Override
    public boolean zzn() {
        return (this.zzf & 2) != 0;
    }

    /**
     * A null field means unset, so the shared zzaw default instance is returned in its place.
     */
    @Override
    public zzbbs$zzaw zzc() {
        zzbbs$zzaw current = this.zzh;
        return current == null ? zzbbs$zzaw.zzg() : current;
    }

    /**
     * value.getClass() throws NullPointerException on a null argument before any state changes, so
     * zzh never receives null here; any earlier value is replaced outright.
     */
    public final void transient__3(zzbbs$zzaw value) {
        value.getClass();
        this.zzh = value;
        this.zzf |= 2;
    }

    /**
     * Merges rather than replaces: a non-default current value is copied into a builder, value is
     * merged on top with zzbj and the result is rebuilt. A null or default current value is simply
     * replaced. Bit 2 is set either way, so zzf 1 becomes 3.
     */
    public final void interface__3(zzbbs$zzaw value) {
        value.getClass();
        zzbbs$zzaw current = this.zzh;
        if (current != null && current != zzbbs$zzaw.zzg()) {
            zzgyr builder = zzbbs$zzaw.zzb(current);
            builder.zzbj(value);
            this.zzh = (zzbbs$zzaw) builder.zzbs();
        } else {
            this.zzh = value;
        }
        this.zzf |= 2;
    }

    /**
     * Drops the reference and clears bit 2 (-3 is ~2), so zzc falls back to the default instance
     * again.
     */
    public final void continue__3() {
        this.zzh = null;
        this.zzf &= -3;
    }

    @Override
    public boolean zzo() {
        return (this.zzf & 4) != 0;
    }

    @Override
    public zzbbs$zzap zzb() {
        zzbbs$zzap current = this.zzi;
        return current == null ? zzbbs$zzap.zzi() : current;
    }

    public final void implements__3(zzbbs$zzap value) {
        value.getClass();
        this.zzi = value;
        this.zzf |= 4;
    }

    /**
     * Same merge rule as interface__3, applied to zzi with zzbbs$zzap and presence bit 4.
     */
    public final void protected__3(zzbbs$zzap value) {
        value.getClass();
        zzbbs$zzap current = this.zzi;
        if (current != null && current != zzbbs$zzap.zzi()) {
            zzgyr builder = zzbbs$zzap.zzd(current);
            builder.zzbj(value);
            this.zzi = (zzbbs$zzap) builder.zzbs();
        } else {
            this.zzi = value;
        }
        this.zzf |= 4;
    }

    /**
     * -5 is ~4, so only bit 4 clears: zzf 7 becomes 3.
     */
    public final void strictfp__2() {
        this.zzi = null;
        this.zzf &= -5;
    }

    /**
     * Static forwarders that take the target message and call one instance mutator each. a clears
     * zzh and b clears zzi, default__3 resets the enum, extends__3 and finally__3 merge, and
     * package__3 and private__3 replace.
     */
    public static void a(zzbbs$zzbc message) {
        message.continue__3();
    }

    public static void abstract__3(zzbbs$zzbc message, zzbbs$zzq value) {
        message.instanceof__3(value);
    }

    public static void b(zzbbs$zzbc message) {
        message.strictfp__2();
    }

    public static void default__3(zzbbs$zzbc message) {
        message.volatile__2();
    }

    public static void extends__3(zzbbs$zzbc message, zzbbs$zzaw value) {
        message.interface__3(value);
    }

    public static void finally__3(zzbbs$zzbc message, zzbbs$zzap value) {
        message.protected__3(value);
    }

    public static void package__3(zzbbs$zzbc message, zzbbs$zzaw value) {
        message.transient__3(value);
    }

    public static void private__3(zzbbs$zzbc message, zzbbs$zzap value) {
        message.implements__3(value);
    }

    /**
     * Each parse method passes the default instance and the input to one zzgyx routine, with or
     * without an extension registry. The ByteBuffer, byte-array and zzgxp forms declare zzgzm; the
     * stream and zzgxv forms declare IOException.
     */
    public static zzbbs$zzbc zzq(ByteBuffer data) throws zzgzm {
        return zzgyx.zzbp(zzd, data);
    }

    public static zzbbs$zzbc zzv(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzbc zzr(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzd, data);
    }

    public static zzbbs$zzbc zzw(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzbc zzi(InputStream input) throws IOException {
        return zzgyx.zzbk(zzd, input);
    }

    public static zzbbs$zzbc zzj(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzbc zzk(zzgxp input) throws zzgzm {
        return zzgyx.zzbm(zzd, input);
    }

    public static zzbbs$zzbc zzs(zzgxp input, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzbc zzl(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzd, input);
    }

    public static zzbbs$zzbc zzt(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzbc zzm(InputStream input) throws IOException {
        return zzgyx.zzbo(zzd, input);
    }

    public static zzbbs$zzbc zzu(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzd, input, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzbc> zzx() {
        return zzd.zzbN();
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        // Dispatch by ordinal. 0 returns the byte 1, 1 returns null, 2 returns zzgyx.zzbS applied
        // to the default instance and an object array, 3 a fresh message, 4 a fresh builder, 5 the
        // default instance and 6 the cached parser. Any other ordinal throws
        // UnsupportedOperationException.
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal == 2) {
            return zzgyx.zzbS(zzd, "", new Object[]{"", "", zzbbs$zzq.zze(), "", ""});
        } else if (ordinal == 3) {
            return new zzbbs$zzbc();
        } else {
            if (ordinal == 4) {
                return new zzbbs$zzbc$zza(null);
            }
            if (ordinal == 5) {
                return zzd;
            }
            if (ordinal != 6) {
                throw new UnsupportedOperationException();
            }
            // The unsynchronised read is the fast path; the second read inside the class lock
            // makes sure racing first callers create only one zzgys, built around zzd.
            zzhaq<zzbbs$zzbc> parser = zze;
            if (parser == null) {
                synchronized (zzbbs$zzbc.class) {
                    parser = zze;
                    if (parser == null) {
                        parser = new zzgys(zzd);
                        zze = parser;
                    }
                }
            }
            return parser;
        }
    }
}
