/*
 * Holds a small message of two optional ints, zzf and zzg, whose presence is tracked by bits 1 and
 * 2 of zze. Setters OR the bit in and store the value; clearers mask it out and reset the value to
 * 0. The shared default instance zzc, reached through private__3 and zzi, seeds builders, backs
 * every static parse method, and is what zzbbs$zzah.A compares against by reference before
 * replacing or combining its nested value.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzai extends zzgyx<zzbbs$zzai, zzbbs$zzai$zza> implements zzbbs$zzaj {
    public static final int zza = 1;
    public static final int zzb = 2;
    private static final zzbbs$zzai zzc;
    /**
     * Volatile so the unlocked first read in zzde case 6 sees either null or a fully built parser.
     */
    private static volatile zzhaq<zzbbs$zzai> zzd;
    // Presence bits of the optional fields.
    private int zze;
    /**
     * zzg is declared before zzf, but bit 1 belongs to zzf (read by zza, checked by zzg()) and bit
     * 2 to zzg (read by zzb, checked by zzh()).
     */
    private int zzg;
    private int zzf;

    static {
        zzbbs$zzai instance = new zzbbs$zzai();
        zzc = instance;
        zzgyx.zzcb(zzbbs$zzai.class, instance);
    }

    public static zzbbs$zzai private__3() {
        return zzc;
    }

    /**
     * Static forwarders: abstract__3 clears zzf through default__3, continue__3 clears zzg through
     * extends__3, strictfp__2 sets zzf through finally__3, and volatile__2 sets zzg through
     * package__3. zzbbs$zzai$zza calls these after zzbu().
     */
    public static void abstract__3(zzbbs$zzai message) {
        message.default__3();
    }

    public static void continue__3(zzbbs$zzai message) {
        message.extends__3();
    }

    public static void strictfp__2(zzbbs$zzai message, int i) {
        message.finally__3(i);
    }

    public static void volatile__2(zzbbs$zzai message, int i) {
        message.package__3(i);
    }

    public static zzbbs$zzai$zza zzc() {
        return (zzbbs$zzai$zza) zzc.zzaZ();
    }

    public static zzbbs$zzai$zza zzd(zzbbs$zzai message) {
        return (zzbbs$zzai$zza) zzc.zzba(message);
    }

    /**
     * Parse methods forward to zzgyx statics with zzc as the prototype, varying only by input type
     * and by whether a zzgyh registry is passed.
     */
    public static zzbbs$zzai zzj(InputStream inputStream) throws IOException {
        return zzgyx.zzbk(zzc, inputStream);
    }

    public static zzbbs$zzai zzo(ByteBuffer byteBuffer) throws zzgzm {
        return zzgyx.zzbp(zzc, byteBuffer);
    }

    public static zzbbs$zzai zzi() {
        return zzc;
    }

    public static zzbbs$zzai zzk(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzc, inputStream, registry);
    }

    public static zzbbs$zzai zzl(zzgxp bytes) throws zzgzm {
        return zzgyx.zzbm(zzc, bytes);
    }

    public static zzbbs$zzai zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzc, input);
    }

    public static zzbbs$zzai zzn(InputStream inputStream) throws IOException {
        return zzgyx.zzbo(zzc, inputStream);
    }

    public static zzbbs$zzai zzp(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzc, bytes);
    }

    public static zzbbs$zzai zzq(zzgxp bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzc, bytes, registry);
    }

    public static zzbbs$zzai zzr(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzc, input, registry);
    }

    public static zzbbs$zzai zzs(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzc, inputStream, registry);
    }

    public static zzbbs$zzai zzt(ByteBuffer byteBuffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzc, byteBuffer, registry);
    }

    public static zzbbs$zzai zzu(byte[] bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzc, bytes, registry);
    }

    public static zzhaq<zzbbs$zzai> zzv() {
        return zzc.zzbN();
    }

    /**
     * Clearing ANDs with -2, which has every bit set except 1, so zze = 3 becomes 2 and zzg's
     * presence survives.
     */
    public final void default__3() {
        this.zze &= -2;
        this.zzf = 0;
    }

    public final void extends__3() {
        this.zze &= -3;
        this.zzg = 0;
    }

    public final void finally__3(int i) {
        this.zze |= 1;
        this.zzf = i;
    }

    public final void package__3(int i) {
        this.zze |= 2;
        this.zzg = i;
    }

    /**
     * Getters ignore zze, so an unset field reads 0, the same as one explicitly set to 0; use
     * zzg() or zzh() to tell the two apart.
     */
    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final int zza() {
        return this.zzf;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final int zzb() {
        return this.zzg;
    }

    /**
     * Same ordinal dispatch as zzbbs$zzah.zzde; case 4 passes null to the builder constructor,
     * which ignores its argument.
     */
    @Override // com.google.android.gms.internal.ads.zzgyx
    public final Object zzde(zzgyw operation, Object input, Object extra) {
        switch (operation.ordinal()) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                return zzgyx.zzbS(zzc, "", new Object[]{"", "", ""});

            case 3:
                return new zzbbs$zzai();

            case 4:
                return new zzbbs$zzai$zza(null);

            case 5:
                return zzc;

            case 6:
                // Lazily created parser, double-checked under the class lock.
                zzhaq<zzbbs$zzai> parser = zzd;
                if (parser == null) {
                    synchronized (zzbbs$zzai.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new zzgys(zzc);
                            zzd = parser;
                        }
                    }
                }
                return parser;

            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final boolean zzg() {
        return (this.zze & 1) != 0;
    }

    @Override // com.google.android.gms.internal.ads.zzbbs$zzaj
    public final boolean zzh() {
        return (this.zze & 2) != 0;
    }
}
