/*
 * Message type with two fields, an enum kept as its int number and a zzaw message, each with a
 * presence bit in zze. The builder zzbbs$zzbj$zza changes it through the static helpers, which
 * forward to the instance methods. Getters substitute ENUM_UNKNOWN and the zzaw default for
 * unknown or missing values. One default instance, built in the static block, seeds builders,
 * parse helpers and the lazily created parser.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzbj extends zzgyx<zzbbs$zzbj, zzbbs$zzbj$zza> implements zzbbs$zzbk {
    private static final zzbbs$zzbj zzc;
    public static final int zza = 1;
    public static final int zzb = 2;
    /**
     * Parser cache, set once inside zzde under the class lock; volatile so the lock-free first
     * read sees a complete reference.
     */
    private static volatile zzhaq<zzbbs$zzbj> zzd;
    // Presence bits: 1 = zzf, 2 = zzg.
    private int zze;
    private zzbbs$zzaw zzg;
    /**
     * Initial and cleared value of the enum number; zza() maps it through zzq.zzb.
     */
    private int zzf = 1000;

    static {
        zzbbs$zzbj instance = new zzbbs$zzbj();
        zzc = instance;
        zzgyx.zzcb(zzbbs$zzbj.class, instance);
    }

    public static zzbbs$zzbj continue__3() {
        return zzc;
    }

    public static void default__3(zzbbs$zzbj target, zzbbs$zzq value) {
        target.abstract__3(value);
    }

    public static void interface__3(zzbbs$zzbj target, zzbbs$zzaw value) {
        target.package__3(value);
    }

    public static void protected__3(zzbbs$zzbj target, zzbbs$zzaw value) {
        target.private__3(value);
    }

    public static void strictfp__2(zzbbs$zzbj target) {
        target.extends__3();
    }

    public static void volatile__2(zzbbs$zzbj target) {
        target.finally__3();
    }

    public static zzbbs$zzbj$zza zzc() {
        // New builders are seeded from the shared default zzc; zzd seeds one from value via zzba.
        return (zzbbs$zzbj$zza) zzc.zzaZ();
    }

    public static zzbbs$zzbj$zza zzd(zzbbs$zzbj value) {
        return (zzbbs$zzbj$zza) zzc.zzba(value);
    }

    public static zzbbs$zzbj zzg() {
        return zzc;
    }

    public static zzbbs$zzbj zzh(InputStream stream) throws IOException {
        return zzgyx.zzbk(zzc, stream);
    }

    public static zzbbs$zzbj zzk(InputStream stream, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzc, stream, extensionRegistry);
    }

    public static zzbbs$zzbj zzl(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzc, data);
    }

    public static zzbbs$zzbj zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzc, input);
    }

    public static zzbbs$zzbj zzn(InputStream stream) throws IOException {
        return zzgyx.zzbo(zzc, stream);
    }

    public static zzbbs$zzbj zzo(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zzc, buffer);
    }

    public static zzbbs$zzbj zzp(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzc, bytes);
    }

    public static zzbbs$zzbj zzq(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzc, data, extensionRegistry);
    }

    public static zzbbs$zzbj zzr(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzc, input, extensionRegistry);
    }

    public static zzbbs$zzbj zzs(InputStream stream, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzc, stream, extensionRegistry);
    }

    public static zzbbs$zzbj zzt(ByteBuffer buffer, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzc, buffer, extensionRegistry);
    }

    public static zzbbs$zzbj zzu(byte[] bytes, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzc, bytes, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzbj> zzv() {
        return zzc.zzbN();
    }

    public final void abstract__3(zzbbs$zzq value) {
        // Keeps only value.zza(); a null value throws NullPointerException here, before the bit is
        // set.
        this.zzf = value.zza();
        this.zze |= 1;
    }

    public final void extends__3() {
        this.zzg = null;
        // -3 is ~2: from zze = 3 this leaves 1, clearing just the zzg bit.
        this.zze &= -3;
    }

    public final void finally__3() {
        // -2 is ~1, clearing the enum bit; the number returns to its initial 1000.
        this.zze &= -2;
        this.zzf = 1000;
    }

    public final void package__3(zzbbs$zzaw value) {
        // Rejects null with NullPointerException before any state changes.
        value.getClass();
        zzbbs$zzaw current = this.zzg;
        // Compared by identity: only the exact default instance, or no value, is replaced
        // directly.
        if (current == null || current == zzbbs$zzaw.zzg()) {
            this.zzg = value;
        } else {
            // Otherwise a builder seeded from the current zzg receives value through zzbj, and its
            // built result becomes the new zzg.
            zzgyr builder = zzbbs$zzaw.zzb(this.zzg);
            builder.zzbj(value);
            this.zzg = (zzbbs$zzaw) builder.zzbs();
        }
        this.zze |= 2;
    }

    public final void private__3(zzbbs$zzaw value) {
        value.getClass();
        this.zzg = value;
        this.zze |= 2;
    }

    @Override
    public zzbbs$zzq zza() {
        zzbbs$zzq result = zzbbs$zzq.zzb(this.zzf);
        // Unmapped numbers give ENUM_UNKNOWN, so callers never see null.
        return result == null ? zzbbs$zzq.ENUM_UNKNOWN : result;
    }

    @Override
    public zzbbs$zzaw zzb() {
        zzbbs$zzaw current = this.zzg;
        // Returns zzaw.zzg() when unset, never null; check zzi() to tell unset from default.
        return current == null ? zzbbs$zzaw.zzg() : current;
    }

    // Each ordinal selects one generated-message operation.
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        // Ordinal 3 yields a fresh empty message, 4 a builder, 5 the shared default and 6 the
        // cached parser; ordinals beyond 6 throw UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"", "", zzbbs$zzq.zze(), ""};
                return zzgyx.zzbS(zzc, "", objArr);
            case 3:
                return new zzbbs$zzbj();
            case 4:
                return new zzbbs$zzbj$zza((zzbbt) null);
            case 5:
                return zzc;
            case 6:
                zzhaq<zzbbs$zzbj> parser = zzd;
                // Double-checked locking: re-reading zzd under the lock keeps two racing threads
                // from each installing a parser.
                if (parser == null) {
                    synchronized (zzbbs$zzbj.class) {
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

    @Override
    public boolean zzi() {
        // Bit 2 tracks zzg; it is set by both zzaw setters and cleared by extends__3.
        return (this.zze & 2) != 0;
    }

    @Override
    public boolean zzj() {
        // Bit 1 tracks the enum; abstract__3 sets it and finally__3 clears it.
        return (this.zze & 1) != 0;
    }
}
