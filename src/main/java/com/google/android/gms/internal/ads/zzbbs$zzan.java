/*
 * Message with three optional fields: a string, an enum stored as its number, and a nested
 * zzbbs$zzap message. Their presence is tracked by bits in zzf. The enum and nested-message
 * readers never return null: an unmapped number reads as ENUM_FALSE and an absent nested message
 * reads as that type's default instance. Changes arrive through the static helpers called by
 * zzbbs$zzan$zza, and each helper forwards to one instance method that updates a field and its bit
 * together. One default instance, made at class load, backs the parse methods, the builder
 * factories and the parser that zzde creates lazily.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzan extends zzgyx<zzbbs$zzan, zzbbs$zzan$zza> implements zzbbs$zzao {
    private static final zzbbs$zzan zzd;
    public static final int zzb = 2;
    public static final int zza = 1;
    public static final int zzc = 3;
    private static volatile zzhaq<zzbbs$zzan> zze = null;
    // Presence bits: 1 for the string, 2 for the enum, 4 for the nested message.
    private int zzf;
    /**
     * The enum is stored as its number. synchronized__3 writes it from zzbbs$zzq.zza(), and zza()
     * decodes it with zzbbs$zzq.zzb().
     */
    private int zzh;
    private String zzg = "";
    /**
     * Null while unset. volatile__2 returns it to null, and zzk() substitutes the zzbbs$zzap
     * default instance.
     */
    private zzbbs$zzap zzi;

    static {
        zzbbs$zzan defaultInstance = new zzbbs$zzan();
        zzd = defaultInstance;
        zzgyx.zzcb(zzbbs$zzan.class, defaultInstance);
    }

    @Override
    public zzbbs$zzq zza() {
        zzbbs$zzq value = zzbbs$zzq.zzb(this.zzh);
        // If zzb has no constant for the stored number, ENUM_FALSE is returned instead of null.
        return value == null ? zzbbs$zzq.ENUM_FALSE : value;
    }

    @Override
    public zzbbs$zzap zzk() {
        zzbbs$zzap value = this.zzi;
        return value == null ? zzbbs$zzap.zzi() : value;
    }

    @Override
    public zzgxp zzl() {
        return zzgxp.zzw(this.zzg);
    }

    @Override
    public String zzm() {
        return this.zzg;
    }

    @Override
    public boolean zzn() {
        return (this.zzf & 1) != 0;
    }

    @Override
    public boolean zzo() {
        return (this.zzf & 4) != 0;
    }

    @Override
    public boolean zzp() {
        return (this.zzf & 2) != 0;
    }

    @Override
    public final Object zzde(zzgyw operation, Object obj, Object obj2) {
        switch (operation.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return zzgyx.zzbS(zzd, "", new Object[]{"", "", "", zzbbs$zzq.zze(), ""});
            case 3:
                return new zzbbs$zzan();
            case 4:
                return new zzbbs$zzan$zza((zzbbt) null);
            case 5:
                return zzd;
            case 6:
                // Lazily created parser, double-checked under the class lock.
                zzhaq<zzbbs$zzan> parser = zze;
                if (parser == null) {
                    synchronized (zzbbs$zzan.class) {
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

    public static zzbbs$zzan a() {
        return zzd;
    }

    public static void abstract__3(zzbbs$zzan message, zzbbs$zzap value) {
        message.instanceof__3(value);
    }

    public static void b(zzbbs$zzan message) {
        message.strictfp__2();
    }

    public static void continue__3(zzbbs$zzan message, zzbbs$zzq value) {
        message.synchronized__3(value);
    }

    public static void default__3(zzbbs$zzan message) {
        message.volatile__2();
    }

    public static void extends__3(zzbbs$zzan message) {
        message.interface__3();
    }

    public static void finally__3(zzbbs$zzan message, zzbbs$zzap value) {
        message.protected__3(value);
    }

    public static void package__3(zzbbs$zzan message, String str) {
        message.transient__3(str);
    }

    public static void private__3(zzbbs$zzan message, zzgxp bytes) {
        message.implements__3(bytes);
    }

    public final void strictfp__2() {
        this.zzf &= -2;
        // Resets the string to the default instance's value rather than leaving it null.
        this.zzg = zzf().zzm();
    }

    public final void volatile__2() {
        this.zzi = null;
        // -5 is ~4, so only the nested-message bit is cleared: zzf = 7 becomes 3.
        this.zzf &= -5;
    }

    public final void synchronized__3(zzbbs$zzq value) {
        // There is no null check here. A null value throws NullPointerException at value.zza()
        // before the bit is set.
        this.zzh = value.zza();
        this.zzf |= 2;
    }

    public final void implements__3(zzgxp bytes) {
        // A null bytes argument throws at zzx() before either field changes.
        this.zzg = bytes.zzx();
        this.zzf |= 1;
    }

    public static zzbbs$zzan zzf() {
        return zzd;
    }

    public final void transient__3(String str) {
        // Throws NullPointerException for null before any field is touched, so a failed call
        // leaves the message unchanged.
        str.getClass();
        this.zzf |= 1;
        this.zzg = str;
    }

    public final void protected__3(zzbbs$zzap value) {
        value.getClass();
        zzbbs$zzap current = this.zzi;
        // This is an identity test. When nothing or only the shared default instance is held,
        // value is stored as is. Otherwise a builder is made from the current value, value is
        // passed to zzbj, and the built result replaces the field.
        if (current == null || current == zzbbs$zzap.zzi()) {
            this.zzi = value;
        } else {
            zzbbs$zzap$zza builder = zzbbs$zzap.zzd(current);
            builder.zzbj(value);
            this.zzi = (zzbbs$zzap) builder.zzbs();
        }
        this.zzf |= 4;
    }

    public final void interface__3() {
        // -3 is ~2, so only the enum bit is cleared: zzf = 7 becomes 5, and the string and nested
        // bits stay set.
        this.zzf &= -3;
        this.zzh = 0;
    }

    public final void instanceof__3(zzbbs$zzap value) {
        value.getClass();
        // Replaces any nested message outright, unlike protected__3.
        this.zzi = value;
        this.zzf |= 4;
    }

    /**
     * Each parse method passes the default instance and its source to a zzgyx helper, and the
     * overloads that take a zzgyh also forward the registry.
     */
    public static zzbbs$zzan zzr(ByteBuffer byteBuffer) throws zzgzm {
        return zzgyx.zzbp(zzd, byteBuffer);
    }

    public static zzbbs$zzan zzw(ByteBuffer byteBuffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzd, byteBuffer, registry);
    }

    public static zzbbs$zzan zzi(zzgxp bytes) throws zzgzm {
        return zzgyx.zzbm(zzd, bytes);
    }

    public static zzbbs$zzan zzt(zzgxp bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzd, bytes, registry);
    }

    public static zzbbs$zzan zzs(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzd, data);
    }

    public static zzbbs$zzan zzx(byte[] data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzd, data, registry);
    }

    public static zzbbs$zzan zzg(InputStream inputStream) throws IOException {
        return zzgyx.zzbk(zzd, inputStream);
    }

    public static zzbbs$zzan zzh(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzd, inputStream, registry);
    }

    public static zzbbs$zzan zzq(InputStream inputStream) throws IOException {
        return zzgyx.zzbo(zzd, inputStream);
    }

    public static zzbbs$zzan zzv(InputStream inputStream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzd, inputStream, registry);
    }

    public static zzbbs$zzan zzj(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzd, input);
    }

    public static zzbbs$zzan zzu(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzd, input, registry);
    }

    /**
     * Creates a new builder from the default instance. zzc(message) instead hands the given
     * message to zzba.
     */
    public static zzbbs$zzan$zza zzb() {
        return (zzbbs$zzan$zza) zzd.zzaZ();
    }

    public static zzbbs$zzan$zza zzc(zzbbs$zzan message) {
        return (zzbbs$zzan$zza) zzd.zzba(message);
    }

    public static zzhaq<zzbbs$zzan> zzy() {
        return zzd.zzbN();
    }
}
