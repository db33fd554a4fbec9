/*
 * Message type holding an enum value stored as an int, a zzaw field and a zzap field, with one bit
 * in zzf per field recording whether it was set. The builder zzbbs$zzbg$zza reaches the instance
 * methods through the static helpers. Getters never return null: unset message fields yield their
 * default instances, and unknown enum numbers yield ENUM_UNKNOWN. A single default instance,
 * created and registered in the static block, backs the builder, the parse helpers and the lazily
 * built parser.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzbg extends zzgyx<zzbbs$zzbg, zzbbs$zzbg$zza> implements zzbbs$zzbh {
    private static final zzbbs$zzbg zzd;
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    /**
     * Parser cache written once under the class lock in zzde; volatile so the unlocked first read
     * sees a fully set reference.
     */
    private static volatile zzhaq<zzbbs$zzbg> zze;
    // Presence bits: 1 = zzg, 2 = zzh, 4 = zzi.
    private int zzf;
    private zzbbs$zzaw zzh;
    /**
     * Holds the enum's int number, not the enum itself; 1000 is both the initial value and the
     * value restored on clear, read through zzq.zzb in zza().
     */
    private int zzg = 1000;
    private zzbbs$zzap zzi;

    static {
        zzbbs$zzbg instance = new zzbbs$zzbg();
        zzd = instance;
        // Runs at class initialization, so the default instance is registered with zzgyx before
        // any static method below can run.
        zzgyx.zzcb(zzbbs$zzbg.class, instance);
    }

    public static void a(zzbbs$zzbg target) {
        target.continue__3();
    }

    public static void abstract__3(zzbbs$zzbg target, zzbbs$zzq value) {
        target.instanceof__3(value);
    }

    public static void b(zzbbs$zzbg target) {
        target.strictfp__2();
    }

    public static void default__3(zzbbs$zzbg target) {
        target.volatile__2();
    }

    public static void extends__3(zzbbs$zzbg target, zzbbs$zzaw value) {
        target.interface__3(value);
    }

    public static void finally__3(zzbbs$zzbg target, zzbbs$zzap value) {
        target.protected__3(value);
    }

    public static void package__3(zzbbs$zzbg target, zzbbs$zzaw value) {
        target.transient__3(value);
    }

    public static void private__3(zzbbs$zzbg target, zzbbs$zzap value) {
        target.implements__3(value);
    }

    public static zzbbs$zzbg synchronized__3() {
        return zzd;
    }

    public static zzbbs$zzbg$zza zzd() {
        // New builders start from zzd; zzf instead seeds one from value via zzba.
        return (zzbbs$zzbg$zza) zzd.zzaZ();
    }

    public static zzbbs$zzbg$zza zzf(zzbbs$zzbg value) {
        return (zzbbs$zzbg$zza) zzd.zzba(value);
    }

    public static zzbbs$zzbg zzh() {
        return zzd;
    }

    public static zzbbs$zzbg zzi(InputStream stream) throws IOException {
        return zzgyx.zzbk(zzd, stream);
    }

    public static zzbbs$zzbg zzj(InputStream stream, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzd, stream, extensionRegistry);
    }

    public static zzbbs$zzbg zzk(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzd, data);
    }

    public static zzbbs$zzbg zzl(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzd, input);
    }

    public static zzbbs$zzbg zzm(InputStream stream) throws IOException {
        return zzgyx.zzbo(zzd, stream);
    }

    public static zzbbs$zzbg zzq(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zzd, buffer);
    }

    public static zzbbs$zzbg zzr(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzd, bytes);
    }

    public static zzbbs$zzbg zzs(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzbg zzt(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzbg zzu(InputStream stream, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzd, stream, extensionRegistry);
    }

    public static zzbbs$zzbg zzv(ByteBuffer buffer, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzd, buffer, extensionRegistry);
    }

    public static zzbbs$zzbg zzw(byte[] bytes, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzd, bytes, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzbg> zzx() {
        return zzd.zzbN();
    }

    /**
     * Mask -3 is ~2: with zzf = 7 this leaves 5, clearing only the zzh bit.
     */
    public final void continue__3() {
        this.zzh = null;
        this.zzf &= -3;
    }

    public final void implements__3(zzbbs$zzap value) {
        // getClass() throws NullPointerException on a null argument before any field changes.
        value.getClass();
        this.zzi = value;
        this.zzf |= 4;
    }

    public final void instanceof__3(zzbbs$zzq value) {
        // Only the number is kept; a null value throws NullPointerException from value.zza()
        // before the bit is set.
        this.zzg = value.zza();
        this.zzf |= 1;
    }

    public final void interface__3(zzbbs$zzaw value) {
        value.getClass();
        zzbbs$zzaw current = this.zzh;
        // The test is by identity, so an instance equal to but distinct from zzaw.zzg() takes the
        // builder path instead.
        if (current == null || current == zzbbs$zzaw.zzg()) {
            this.zzh = value;
        } else {
            // A builder seeded from the current zzh receives value through zzbj, and its built
            // result becomes the new zzh.
            zzgyr builder = zzbbs$zzaw.zzb(this.zzh);
            builder.zzbj(value);
            this.zzh = (zzbbs$zzaw) builder.zzbs();
        }
        this.zzf |= 2;
    }

    public final void protected__3(zzbbs$zzap value) {
        value.getClass();
        zzbbs$zzap current = this.zzi;
        // Same rule as interface__3: a missing or default zzap is simply replaced, anything else
        // is combined through a builder.
        if (current == null || current == zzbbs$zzap.zzi()) {
            this.zzi = value;
        } else {
            zzgyr builder = zzbbs$zzap.zzd(this.zzi);
            builder.zzbj(value);
            this.zzi = (zzbbs$zzap) builder.zzbs();
        }
        this.zzf |= 4;
    }

    public final void strictfp__2() {
        this.zzi = null;
        // -5 is ~4, so only the zzi presence bit is cleared.
        this.zzf &= -5;
    }

    public final void transient__3(zzbbs$zzaw value) {
        value.getClass();
        this.zzh = value;
        this.zzf |= 2;
    }

    public final void volatile__2() {
        // -2 is ~1; the enum bit is cleared and the number reset to 1000, so zza() then reports
        // whatever zzq.zzb maps 1000 to, or ENUM_UNKNOWN.
        this.zzf &= -2;
        this.zzg = 1000;
    }

    @Override
    public zzbbs$zzq zza() {
        zzbbs$zzq result = zzbbs$zzq.zzb(this.zzg);
        // A number that zzq.zzb does not map yields ENUM_UNKNOWN instead of null.
        return result == null ? zzbbs$zzq.ENUM_UNKNOWN : result;
    }

    @Override
    public zzbbs$zzap zzb() {
        zzbbs$zzap current = this.zzi;
        return current == null ? zzbbs$zzap.zzi() : current;
    }

    @Override
    public zzbbs$zzaw zzc() {
        zzbbs$zzaw current = this.zzh;
        return current == null ? zzbbs$zzaw.zzg() : current;
    }

    // Each ordinal selects one generated-message operation.
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        // Cases 3 and 4 make a fresh empty message and builder, case 5 hands out the shared
        // default, and any ordinal past 6 throws UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"", "", zzbbs$zzq.zze(), "", ""};
                return zzgyx.zzbS(zzd, "", objArr);
            case 3:
                return new zzbbs$zzbg();
            case 4:
                return new zzbbs$zzbg$zza((zzbbt) null);
            case 5:
                return zzd;
            case 6:
                zzhaq<zzbbs$zzbg> parser = zze;
                // Double-checked locking: the second read under the class lock stops two threads
                // that both saw null from each publishing their own parser.
                if (parser == null) {
                    synchronized (zzbbs$zzbg.class) {
                        parser = zze;
                        if (parser == null) {
                            parser = new zzgys<>(zzd);
                            zze = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean zzn() {
        // Bit 2 records zzh; it is set by either zzaw setter and cleared only by continue__3.
        return (this.zzf & 2) != 0;
    }

    @Override
    public boolean zzo() {
        return (this.zzf & 4) != 0;
    }

    @Override
    public boolean zzp() {
        return (this.zzf & 1) != 0;
    }
}
