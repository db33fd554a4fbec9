/*
 * Holds three optional int values, with a shared presence bitmask zzf, a static default instance
 * zzd and a lazily built parser zze. A setter stores its value and ORs its bit into zzf. A clearer
 * ANDs the bit out and resets the value to 0. zzj(), zzl() and zzk() test bits 1, 2 and 4. Every
 * parse helper passes zzd and its input to a zzgyx method. zzde picks what to return from the
 * ordinal of the zzgyw it is given.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzar extends zzgyx<zzbbs$zzar, zzbbs$zzar$zza> implements zzbbs$zzas {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    private static final zzbbs$zzar zzd;
    /**
     * Volatile so that the double-checked locking in zzde case 6 publishes a fully built parser to
     * other threads.
     */
    private static volatile zzhaq<zzbbs$zzar> zze = null;
    /**
     * Presence bits: 1 marks zzg, 2 marks zzh and 4 marks zzi.
     */
    private int zzf;
    private int zzg;
    private int zzh;
    private int zzi;

    static {
        // Built once at class load and passed with this class to zzgyx.zzcb. The builder and every
        // parse helper start from this object.
        zzd = new zzbbs$zzar();
        zzgyx.zzcb(zzbbs$zzar.class, zzd);
    }

    /**
     * These static forwarders take the message as an argument so that zzbbs$zzar$zza can run the
     * instance mutators on the message it holds.
     */
    public static void default__3(zzbbs$zzar message) {
        message.continue__3();
    }

    public static void extends__3(zzbbs$zzar message, int value) {
        message.strictfp__2(value);
    }

    public static void finally__3(zzbbs$zzar message, int value) {
        message.volatile__2(value);
    }

    public static void implements__3(zzbbs$zzar message) {
        message.abstract__3();
    }

    public static void package__3(zzbbs$zzar message, int value) {
        message.interface__3(value);
    }

    public static void transient__3(zzbbs$zzar message) {
        message.private__3();
    }

    /**
     * Storing 0 still sets bit 4, so presence comes from the bit and not from the value.
     */
    public final void volatile__2(int value) {
        this.zzf |= 4;
        this.zzi = value;
    }

    public final void interface__3(int value) {
        this.zzf |= 2;
        this.zzh = value;
    }

    public final void private__3() {
        // -2 is ~1 in two's complement, so only bit 1 drops: zzf = 5 (bits 1 and 4) becomes 4.
        // abstract__3 and continue__3 work the same way with -5 and -3.
        this.zzf &= -2;
        this.zzg = 0;
    }

    public final void abstract__3() {
        this.zzf &= -5;
        this.zzi = 0;
    }

    public final void continue__3() {
        this.zzf &= -3;
        this.zzh = 0;
    }

    public final void strictfp__2(int value) {
        this.zzf |= 1;
        this.zzg = value;
    }

    @Override
    public int zza() {
        return this.zzg;
    }

    @Override
    public boolean zzj() {
        return (this.zzf & 1) != 0;
    }

    @Override
    public int zzb() {
        return this.zzi;
    }

    @Override
    public boolean zzk() {
        return (this.zzf & 4) != 0;
    }

    @Override
    public int zzc() {
        return this.zzh;
    }

    @Override
    public boolean zzl() {
        return (this.zzf & 2) != 0;
    }

    public static zzbbs$zzar$zza zzd() {
        return (zzbbs$zzar$zza) zzd.zzaZ();
    }

    public static zzbbs$zzar$zza zzf(zzbbs$zzar prototype) {
        return (zzbbs$zzar$zza) zzd.zzba(prototype);
    }

    public static zzbbs$zzar protected__3() {
        return zzd;
    }

    /**
     * Returns the same shared object as protected__3(), so changing it through the public mutators
     * would affect every later user of the default.
     */
    public static zzbbs$zzar zzh() {
        return zzd;
    }

    /**
     * Each parse helper casts the zzgyx result back to this type, and IOException or zzgzm from
     * parsing propagates to the caller.
     */
    public static zzbbs$zzar zzi(InputStream input) throws IOException {
        return (zzbbs$zzar) zzgyx.zzbk(zzd, input);
    }

    public static zzbbs$zzar zzm(InputStream input, zzgyh extensionRegistry) throws IOException {
        return (zzbbs$zzar) zzgyx.zzbl(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzar zzn(zzgxp data) throws zzgzm {
        return (zzbbs$zzar) zzgyx.zzbm(zzd, data);
    }

    public static zzbbs$zzar zzo(zzgxv input) throws IOException {
        return (zzbbs$zzar) zzgyx.zzbn(zzd, input);
    }

    public static zzbbs$zzar zzp(InputStream input) throws IOException {
        return (zzbbs$zzar) zzgyx.zzbo(zzd, input);
    }

    public static zzbbs$zzar zzq(ByteBuffer data) throws zzgzm {
        return (zzbbs$zzar) zzgyx.zzbp(zzd, data);
    }

    public static zzbbs$zzar zzr(byte[] data) throws zzgzm {
        return (zzbbs$zzar) zzgyx.zzbq(zzd, data);
    }

    public static zzbbs$zzar zzs(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return (zzbbs$zzar) zzgyx.zzbr(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzar zzt(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return (zzbbs$zzar) zzgyx.zzbs(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzar zzu(InputStream input, zzgyh extensionRegistry) throws IOException {
        return (zzbbs$zzar) zzgyx.zzbu(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzar zzv(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return (zzbbs$zzar) zzgyx.zzbv(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzar zzw(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return (zzbbs$zzar) zzgyx.zzbx(zzd, data, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzar> zzx() {
        return zzd.zzbN();
    }

    @Override
    public final Object zzde(zzgyw method, Object arg0, Object arg1) {
        // Dispatches on the message operation selected by the method's ordinal.
        switch (method.ordinal()) {
            // Ordinal 0 yields the byte 1, and ordinal 1 yields null.
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {"", "", "", ""};
                    return zzgyx.zzbS(zzd,
                            "",
                            objects);
                }
            // Ordinals 3 to 5 give a fresh empty message, a fresh builder and the shared default.
            case 3:
                return new zzbbs$zzar();
            case 4:
                return new zzbbs$zzar$zza(null);
            case 5:
                return zzd;
            case 6:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    zzhaq parser = zzbbs$zzar.zze;
                    // The first read skips the lock once the parser exists. The second read inside
                    // the lock stops two threads from each building one.
                    if (parser == null) {
                        synchronized (zzbbs$zzar.class) {
                            parser = zzbbs$zzar.zze;
                            if (parser == null) {
                                parser = new zzgys(zzd);
                                zzbbs$zzar.zze = parser;
                            }
                        }
                    }
                    return parser;
                }
            // Any other ordinal is rejected with UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
