/*
 * Holds two optional int values, each paired with a presence bit in zze, and offers getters,
 * has-checks, static helpers that change a message, and static parse entry points. One default
 * instance is created and registered with zzgyx when the class loads. The parse methods, the
 * builder factories and the parser all start from that instance. Builders of type zzbbs$zzal$zza
 * come from zzc(), from zzd(message) and from zzde case 4. zzde answers operation requests by
 * ordinal, building the parser once and then reusing it.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzal extends zzgyx<zzbbs$zzal, zzbbs$zzal$zza> implements zzbbs$zzam {
    /**
     * The single default instance. private__3() and zzi() both return it, and every parse method,
     * builder factory and zzv() starts from it.
     */
    private static final zzbbs$zzal zzc;
    public static final int zzb = 2;
    /**
     * Volatile, so that a parser published inside the synchronized block in zzde is fully visible
     * to threads that read the field without the lock.
     */
    private static volatile zzhaq<zzbbs$zzal> zzd = null;
    public static final int zza = 1;
    // Presence bits of the two optional fields.
    private int zze;
    /**
     * Guarded by bit 2 of zze. zza() returns it, finally__3 sets it and default__3 resets it to 0.
     */
    private int zzg;
    /**
     * Guarded by bit 1 of zze. zzb() returns it, package__3 sets it and extends__3 resets it to 0.
     */
    private int zzf;

    static {
        zzbbs$zzal defaultInstance = new zzbbs$zzal();
        zzc = defaultInstance;
        // zzc is assigned before registration, so the registered object is the same one the static
        // accessors return.
        zzgyx.zzcb(zzbbs$zzal.class, defaultInstance);
    }

    @Override
    public int zza() {
        return this.zzg;
    }

    @Override
    public int zzb() {
        return this.zzf;
    }

    @Override
    public boolean zzg() {
        return (this.zze & 2) != 0;
    }

    @Override
    public boolean zzh() {
        return (this.zze & 1) != 0;
    }

    @Override
    public final Object zzde(zzgyw operation, Object obj, Object obj2) {
        switch (operation.ordinal()) {
            // Ordinal 0 yields the byte 1 and ordinal 1 yields null. Any ordinal past 6 throws.
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return zzgyx.zzbS(zzc, "", new Object[]{"", "", ""});
            case 3:
                return new zzbbs$zzal();
            case 4:
                return new zzbbs$zzal$zza((zzbbt) null);
            case 5:
                return zzc;
            case 6:
                // Lazily created parser, double-checked under the class lock.
                zzhaq<zzbbs$zzal> parser = zzd;
                if (parser == null) {
                    synchronized (zzbbs$zzal.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new zzgys<>(zzc);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static zzbbs$zzal private__3() {
        return zzc;
    }

    public static void abstract__3(zzbbs$zzal message) {
        message.default__3();
    }

    public static void continue__3(zzbbs$zzal message) {
        message.extends__3();
    }

    public static void strictfp__2(zzbbs$zzal message, int i) {
        message.finally__3(i);
    }

    public static void volatile__2(zzbbs$zzal message, int i) {
        message.package__3(i);
    }

    public final void default__3() {
        // -3 is ~2, so only the zzg bit is cleared: zze = 3 becomes 1 and the zzf bit stays set.
        this.zze &= -3;
        this.zzg = 0;
    }

    public final void extends__3() {
        this.zze &= -2;
        this.zzf = 0;
    }

    public static zzbbs$zzal zzi() {
        return zzc;
    }

    public final void package__3(int i) {
        this.zze |= 1;
        this.zzf = i;
    }

    public final void finally__3(int i) {
        this.zze |= 2;
        this.zzg = i;
    }

    /**
     * Each parse method passes the default instance and its source to a zzgyx helper, and the
     * overloads that take a zzgyh also forward the registry. ByteBuffer, zzgxp and byte[] sources
     * declare zzgzm, while stream and zzgxv sources declare IOException.
     */
    public static zzbbs$zzal zzo(ByteBuffer byteBuffer) throws zzgzm {
        return zzgyx.zzbp(zzc, byteBuffer);
    }

    public static zzbbs$zzal zzt(ByteBuffer byteBuffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzc, byteBuffer, registry);
    }

    public static zzbbs$zzal zzl(zzgxp bytes) throws zzgzm {
        return zzgyx.zzbm(zzc, bytes);
    }

    public static zzbbs$zzal zzq(zzgxp bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzc, bytes, registry);
    }

    public static zzbbs$zzal zzp(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzc, data);
    }

    public static zzbbs$zzal zzu(byte[] data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzc, data, registry);
    }

    public static zzbbs$zzal zzj(InputStream inputStream) throws IOException {
        return zzgyx.zzbk(zzc, inputStream);
    }

    public static zzbbs$zzal zzk(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzc, inputStream, registry);
    }

    /**
     * Takes the same argument type as zzj but routes to a different helper, zzbo instead of zzbk.
     */
    public static zzbbs$zzal zzn(InputStream inputStream) throws IOException {
        return zzgyx.zzbo(zzc, inputStream);
    }

    public static zzbbs$zzal zzs(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzc, inputStream, registry);
    }

    public static zzbbs$zzal zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzc, input);
    }

    public static zzbbs$zzal zzr(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzc, input, registry);
    }

    /**
     * Creates a new builder from the default instance through zzaZ. zzd(message) instead hands the
     * given message to zzba.
     */
    public static zzbbs$zzal$zza zzc() {
        return (zzbbs$zzal$zza) zzc.zzaZ();
    }

    public static zzbbs$zzal$zza zzd(zzbbs$zzal message) {
        return (zzbbs$zzal$zza) zzc.zzba(message);
    }

    public static zzhaq<zzbbs$zzal> zzv() {
        return zzc.zzbN();
    }
}
