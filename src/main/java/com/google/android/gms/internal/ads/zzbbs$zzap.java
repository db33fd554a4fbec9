/*
 * Holds two optional int values, each paired with a presence bit in zze. zzbbs$zzan carries this
 * type as its nested message and merges into it through zzd(current). A default instance is
 * created and registered with zzgyx at class load, and every parse method, builder factory and
 * zzv() starts from it. zzde answers operation requests by ordinal and creates the parser only
 * once.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzap extends zzgyx<zzbbs$zzap, zzbbs$zzap$zza> implements zzbbs$zzaq {
    /**
     * The single default instance. zzbbs$zzan.protected__3 compares against zzi() by identity, so
     * zzi() must keep returning this same object.
     */
    private static final zzbbs$zzap zzc;
    public static final int zza = 1;
    /**
     * Volatile, so that a parser published inside the synchronized block in zzde is fully visible
     * to threads that read the field without the lock.
     */
    private static volatile zzhaq<zzbbs$zzap> zzd = null;
    public static final int zzb = 2;
    // Presence bits of the two optional fields.
    private int zze;
    /**
     * Guarded by bit 1 of zze. zzb() returns it, package__3 sets it and extends__3 resets it to 0.
     */
    private int zzf;
    /**
     * Guarded by bit 2 of zze. zza() returns it, finally__3 sets it and default__3 resets it to 0.
     */
    private int zzg;

    static {
        zzbbs$zzap defaultInstance = new zzbbs$zzap();
        zzc = defaultInstance;
        // zzc is assigned before registration, so the registered object is the same one that zzi()
        // and private__3() return.
        zzgyx.zzcb(zzbbs$zzap.class, defaultInstance);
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
                return new zzbbs$zzap();
            case 4:
                return new zzbbs$zzap$zza((zzbbt) null);
            case 5:
                return zzc;
            case 6:
                // Lazily created parser, double-checked under the class lock.
                zzhaq<zzbbs$zzap> parser = zzd;
                if (parser == null) {
                    synchronized (zzbbs$zzap.class) {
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

    public static zzbbs$zzap private__3() {
        return zzc;
    }

    public static void abstract__3(zzbbs$zzap message) {
        message.default__3();
    }

    public static void continue__3(zzbbs$zzap message) {
        message.extends__3();
    }

    public static void strictfp__2(zzbbs$zzap message, int i) {
        message.finally__3(i);
    }

    public static void volatile__2(zzbbs$zzap message, int i) {
        message.package__3(i);
    }

    public final void default__3() {
        // -3 is ~2, so only the zzg bit is cleared: zze = 3 becomes 1.
        this.zze &= -3;
        this.zzg = 0;
    }

    public final void extends__3() {
        // -2 is ~1, so only the zzf bit is cleared: zze = 3 becomes 2.
        this.zze &= -2;
        this.zzf = 0;
    }

    public static zzbbs$zzap zzi() {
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
     * ByteBuffer, zzgxp and byte[] sources declare zzgzm, while stream and zzgxv sources declare
     * IOException. The overloads that take a zzgyh also forward the registry.
     */
    public static zzbbs$zzap zzo(ByteBuffer byteBuffer) throws zzgzm {
        return zzgyx.zzbp(zzc, byteBuffer);
    }

    public static zzbbs$zzap zzt(ByteBuffer byteBuffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzc, byteBuffer, registry);
    }

    public static zzbbs$zzap zzl(zzgxp bytes) throws zzgzm {
        return zzgyx.zzbm(zzc, bytes);
    }

    public static zzbbs$zzap zzq(zzgxp bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzc, bytes, registry);
    }

    public static zzbbs$zzap zzp(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzc, data);
    }

    public static zzbbs$zzap zzu(byte[] data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzc, data, registry);
    }

    public static zzbbs$zzap zzj(InputStream inputStream) throws IOException {
        return zzgyx.zzbk(zzc, inputStream);
    }

    public static zzbbs$zzap zzk(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzc, inputStream, registry);
    }

    /**
     * Takes the same argument type as zzj but routes to a different helper, zzbo instead of zzbk.
     */
    public static zzbbs$zzap zzn(InputStream inputStream) throws IOException {
        return zzgyx.zzbo(zzc, inputStream);
    }

    public static zzbbs$zzap zzs(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzc, inputStream, registry);
    }

    public static zzbbs$zzap zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzc, input);
    }

    public static zzbbs$zzap zzr(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzc, input, registry);
    }

    public static zzbbs$zzap$zza zzc() {
        return (zzbbs$zzap$zza) zzc.zzaZ();
    }

    /**
     * zzbbs$zzan uses this to start a merge from a nested message it already holds.
     */
    public static zzbbs$zzap$zza zzd(zzbbs$zzap message) {
        return (zzbbs$zzap$zza) zzc.zzba(message);
    }

    public static zzhaq<zzbbs$zzap> zzv() {
        return zzc.zzbN();
    }
}
