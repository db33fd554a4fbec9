/*
 * Holds a message with six optional fields: an enum code, a nested zzbbs$zzaw, three ints and a
 * long. Their presence is tracked as bits 1, 2, 4, 8, 16 and 32 of zzi. Getters return the stored
 * value whatever the bit, except that the nested field falls back to its default instance and the
 * enum to ENUM_UNKNOWN. The builder zzbbs$zzbe$zza changes a message only through the static
 * forwarders at the end, each calling one instance setter, merger or clearer. Parsing, builder
 * creation and the lazily built parser go through zzgyx with the shared default instance zzg.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzbe extends zzgyx<zzbbs$zzbe, zzbbs$zzbe$zza> implements zzbbs$zzbf {
    public static final int zzb = 2;
    public static final int zze = 5;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zza = 1;
    public static final int zzf = 6;
    private static final zzbbs$zzbe zzg;
    /**
     * Parser cache filled on first use by zzde under the class lock; volatile so the constructed
     * parser is published safely across threads.
     */
    private static volatile zzhaq<zzbbs$zzbe> zzh;
    // Presence bits of the optional fields.
    private int zzi;
    /**
     * Enum code behind zze; it starts at 1000 and a() restores that value.
     */
    private int zzj = 1000;
    private zzbbs$zzaw zzk;
    /**
     * zzl, zzm and zzn back zzb, zzc and zza, with presence bits 4, 8 and 16.
     */
    private int zzl;
    private int zzm;
    private int zzn;
    /**
     * Long behind zzd, presence bit 32.
     */
    private long zzo;

    static {
        zzbbs$zzbe instance = new zzbbs$zzbe();
        zzg = instance;
        zzgyx.zzcb(zzbbs$zzbe.class, instance);
    }

    /**
     * zzd returns 0 both when the long was never set and when 0 was set explicitly, so this bit is
     * the only way to tell the two apart.
     */
    @Override
    public boolean zzu() {
        return (this.zzi & 32) != 0;
    }

    @Override
    public long zzd() {
        return this.zzo;
    }

    /**
     * The bit and the value change together; instanceof__3 undoes both, with -33 being ~32, so zzi
     * 63 becomes 31.
     */
    public final void f(long value) {
        this.zzi |= 32;
        this.zzo = value;
    }

    public final void instanceof__3() {
        this.zzi &= -33;
        this.zzo = 0;
    }

    @Override
    public boolean zzv() {
        return (this.zzi & 2) != 0;
    }

    @Override
    public zzbbs$zzaw zzf() {
        zzbbs$zzaw current = this.zzk;
        return current == null ? zzbbs$zzaw.zzg() : current;
    }

    /**
     * Replaces the nested value; getClass() throws on null before any state changes.
     */
    public final void g(zzbbs$zzaw value) {
        value.getClass();
        this.zzk = value;
        this.zzi |= 2;
    }

    /**
     * Merges: an existing non-default value becomes a builder, value is merged in with zzbj and
     * the result is rebuilt. A null or default current value is simply replaced. Bit 2 is set in
     * both cases.
     */
    public final void e(zzbbs$zzaw value) {
        value.getClass();
        zzbbs$zzaw current = this.zzk;
        if (current != null && current != zzbbs$zzaw.zzg()) {
            zzgyr builder = zzbbs$zzaw.zzb(current);
            builder.zzbj(value);
            this.zzk = (zzbbs$zzaw) builder.zzbs();
        } else {
            this.zzk = value;
        }
        this.zzi |= 2;
    }

    public final void synchronized__3() {
        this.zzk = null;
        this.zzi &= -3;
    }

    @Override
    public boolean zzw() {
        return (this.zzi & 1) != 0;
    }

    /**
     * Maps the stored code back through zzbbs$zzq.zzb; a code that lookup does not recognise
     * yields null there and ENUM_UNKNOWN here.
     */
    @Override
    public zzbbs$zzq zze() {
        zzbbs$zzq result = zzbbs$zzq.zzb(this.zzj);
        return result == null ? zzbbs$zzq.ENUM_UNKNOWN : result;
    }

    public final void h(zzbbs$zzq value) {
        this.zzj = value.zza();
        this.zzi |= 1;
    }

    /**
     * Clears bit 1 (-2 is ~1) and restores the initial 1000 so zze again reflects the unset state.
     */
    public final void a() {
        this.zzi &= -2;
        this.zzj = 1000;
    }

    @Override
    public boolean zzx() {
        return (this.zzi & 16) != 0;
    }

    /**
     * Returns 0 while unset, since the field starts at 0 and b() resets it to 0.
     */
    @Override
    public int zza() {
        return this.zzn;
    }

    public final void i(int value) {
        this.zzi |= 16;
        this.zzn = value;
    }

    /**
     * b, c and d each pair a mask with a reset to 0: -17, -5 and -9 are the complements of bits
     * 16, 4 and 8, so zzi 31 after b() is 15.
     */
    public final void b() {
        this.zzi &= -17;
        this.zzn = 0;
    }

    @Override
    public boolean zzy() {
        return (this.zzi & 4) != 0;
    }

    @Override
    public int zzb() {
        return this.zzl;
    }

    public final void j(int value) {
        this.zzi |= 4;
        this.zzl = value;
    }

    public final void c() {
        this.zzi &= -5;
        this.zzl = 0;
    }

    @Override
    public boolean zzz() {
        return (this.zzi & 8) != 0;
    }

    @Override
    public int zzc() {
        return this.zzm;
    }

    public final void k(int value) {
        this.zzi |= 8;
        this.zzm = value;
    }

    public final void d() {
        this.zzi &= -9;
        this.zzm = 0;
    }

    /**
     * New builder from the default instance; zzh instead seeds it with an existing message.
     */
    public static zzbbs$zzbe$zza zzg() {
        return (zzbbs$zzbe$zza) zzg.zzaZ();
    }

    public static zzbbs$zzbe$zza zzh(zzbbs$zzbe message) {
        return (zzbbs$zzbe$zza) zzg.zzba(message);
    }

    /**
     * zzj and l both return the shared default instance; the builder's constructor uses l.
     */
    public static zzbbs$zzbe zzj() {
        return zzg;
    }

    public static zzbbs$zzbe l() {
        return zzg;
    }

    /**
     * Each parse method hands the default instance zzg and the input to one zzgyx routine, with or
     * without an extension registry, declaring zzgzm or IOException as that routine does.
     */
    public static zzbbs$zzbe zzp(ByteBuffer data) throws zzgzm {
        return zzgyx.zzbp(zzg, data);
    }

    public static zzbbs$zzbe zzA(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzg, data, extensionRegistry);
    }

    public static zzbbs$zzbe zzq(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzg, data);
    }

    public static zzbbs$zzbe zzB(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzg, data, extensionRegistry);
    }

    public static zzbbs$zzbe zzk(InputStream input) throws IOException {
        return zzgyx.zzbk(zzg, input);
    }

    public static zzbbs$zzbe zzl(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzg, input, extensionRegistry);
    }

    public static zzbbs$zzbe zzm(zzgxp input) throws zzgzm {
        return zzgyx.zzbm(zzg, input);
    }

    public static zzbbs$zzbe zzr(zzgxp input, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzg, input, extensionRegistry);
    }

    public static zzbbs$zzbe zzn(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzg, input);
    }

    public static zzbbs$zzbe zzs(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzg, input, extensionRegistry);
    }

    public static zzbbs$zzbe zzo(InputStream input) throws IOException {
        return zzgyx.zzbo(zzg, input);
    }

    public static zzbbs$zzbe zzt(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzg, input, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzbe> zzC() {
        return zzg.zzbN();
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        // Same ordinal dispatch as zzbbs$zzbc. 0 gives the byte 1, 1 null, 2 the zzgyx.zzbS
        // result, 3 a new message, 4 a new builder, 5 the default instance and 6 the parser. Other
        // ordinals throw UnsupportedOperationException.
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal == 2) {
            return zzgyx.zzbS(zzg, "", new Object[]{"", "", zzbbs$zzq.zze(), "", "", "", "", ""});
        } else if (ordinal == 3) {
            return new zzbbs$zzbe();
        } else {
            if (ordinal == 4) {
                return new zzbbs$zzbe$zza(null);
            }
            if (ordinal == 5) {
                return zzg;
            }
            if (ordinal != 6) {
                throw new UnsupportedOperationException();
            }
            // Double-checked locking, so concurrent first callers share one zzgys built around
            // zzg.
            zzhaq<zzbbs$zzbe> parser = zzh;
            if (parser == null) {
                synchronized (zzbbs$zzbe.class) {
                    parser = zzh;
                    if (parser == null) {
                        parser = new zzgys(zzg);
                        zzh = parser;
                    }
                }
            }
            return parser;
        }
    }

    /**
     * Static forwarders used by the builder; each takes the target message and calls exactly one
     * instance method. For example, protected__3 calls i, which sets zzn and bit 16.
     */
    public static void strictfp__2(zzbbs$zzbe message, long value) {
        message.f(value);
    }

    public static void default__3(zzbbs$zzbe message) {
        message.instanceof__3();
    }

    public static void volatile__2(zzbbs$zzbe message, zzbbs$zzaw value) {
        message.g(value);
    }

    public static void continue__3(zzbbs$zzbe message, zzbbs$zzaw value) {
        message.e(value);
    }

    public static void extends__3(zzbbs$zzbe message) {
        message.synchronized__3();
    }

    public static void interface__3(zzbbs$zzbe message, zzbbs$zzq value) {
        message.h(value);
    }

    public static void finally__3(zzbbs$zzbe message) {
        message.a();
    }

    public static void protected__3(zzbbs$zzbe message, int value) {
        message.i(value);
    }

    public static void package__3(zzbbs$zzbe message) {
        message.b();
    }

    public static void transient__3(zzbbs$zzbe message, int value) {
        message.j(value);
    }

    public static void private__3(zzbbs$zzbe message) {
        message.c();
    }

    public static void implements__3(zzbbs$zzbe message, int value) {
        message.k(value);
    }

    public static void abstract__3(zzbbs$zzbe message) {
        message.d();
    }
}
