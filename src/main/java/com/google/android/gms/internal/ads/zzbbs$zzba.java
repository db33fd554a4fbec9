/*
 * Stores five optional fields, four ints and one nested zzbbs$zzaw, and tracks whether each is set
 * with one bit of zzh. The default instance zzf is created and registered through zzgyx.zzcb at
 * class load. Setters write their field and OR in its bit, clearers restore the field's default
 * and AND the bit out, and the has-methods test the same bits. The builder zzbbs$zzba$zza reaches
 * the final mutators through the static forwarders, and parsing and zzde both start from zzf.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbbs$zzba extends zzgyx<zzbbs$zzba, zzbbs$zzba$zza> implements zzbbs$zzbb {
    private static final zzbbs$zzba zzf;
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zze = 5;
    /**
     * Presence bits: 1 marks zzi, 2 marks zzj, 4 marks zzk, 8 marks zzl and 16 marks zzm.
     */
    private int zzh;
    private int zzm;
    private int zzk;
    private int zzl;
    private zzbbs$zzaw zzj;
    /**
     * Parser cache filled lazily by zzde case 6; it is volatile so the unlocked first read sees a
     * fully built parser.
     */
    private static volatile zzhaq<zzbbs$zzba> zzg;
    private int zzi;

    static {
        zzbbs$zzba instance = new zzbbs$zzba();
        zzf = instance;
        zzgyx.zzcb(zzbbs$zzba.class, instance);
    }

    public zzbbs$zzba() {
        super();
        // zzi starts at 1000 rather than 0, and implements__3 restores the same value, while its
        // presence bit stays clear.
        this.zzi = 1000;
    }

    /**
     * Static forwarders pass this_ as the receiver so the builder can call the final mutators on
     * its message.
     */
    public static void finally__3(zzbbs$zzba this_) {
        this_.instanceof__3();
    }

    public static void package__3(zzbbs$zzba this_) {
        this_.synchronized__3();
    }

    public static void private__3(zzbbs$zzba this_) {
        this_.a();
    }

    public static void extends__3(zzbbs$zzba this_) {
        this_.implements__3();
    }

    public static void default__3(zzbbs$zzba this_) {
        this_.transient__3();
    }

    public static void abstract__3(zzbbs$zzba this_, zzbbs$zzaw deviceInfo) {
        this_.b(deviceInfo);
    }

    public static void volatile__2(zzbbs$zzba this_, int i) {
        this_.e(i);
    }

    public static void interface__3(zzbbs$zzba this_, int i) {
        this_.f(i);
    }

    public static void protected__3(zzbbs$zzba this_, int i) {
        this_.g(i);
    }

    public static void strictfp__2(zzbbs$zzba this_, zzbbs$zzq priority) {
        this_.d(priority);
    }

    public static void continue__3(zzbbs$zzba this_, zzbbs$zzaw deviceInfo) {
        this_.c(deviceInfo);
    }

    public static zzbbs$zzba h() {
        return zzbbs$zzba.zzf;
    }

    public static zzbbs$zzba zzi() {
        return zzbbs$zzba.zzf;
    }

    /**
     * Builder factories: zzf starts from the default instance, and zzg starts from the given
     * prototype.
     */
    public static zzbbs$zzba$zza zzf() {
        return (zzbbs$zzba$zza) zzbbs$zzba.zzf.zzaZ();
    }

    public static zzbbs$zzba$zza zzg(zzbbs$zzba prototype) {
        return (zzbbs$zzba$zza) zzbbs$zzba.zzf.zzba(prototype);
    }

    /**
     * Each parse entry point hands zzf to a zzgyx helper as the template, optionally with a zzgyh
     * registry.
     */
    public static zzbbs$zzba zzj(InputStream stream) throws IOException {
        return zzgyx.zzbk(zzbbs$zzba.zzf, stream);
    }

    public static zzbbs$zzba zzk(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzbbs$zzba.zzf, stream, registry);
    }

    public static zzbbs$zzba zzl(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzbbs$zzba.zzf, data);
    }

    public static zzbbs$zzba zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzbbs$zzba.zzf, input);
    }

    public static zzbbs$zzba zzn(InputStream stream) throws IOException {
        return zzgyx.zzbo(zzbbs$zzba.zzf, stream);
    }

    public static zzbbs$zzba zzo(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zzbbs$zzba.zzf, buffer);
    }

    public static zzbbs$zzba zzp(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzbbs$zzba.zzf, bytes);
    }

    public static zzbbs$zzba zzq(zzgxp data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzbbs$zzba.zzf, data, registry);
    }

    public static zzbbs$zzba zzw(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzbbs$zzba.zzf, input, registry);
    }

    public static zzbbs$zzba zzx(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzbbs$zzba.zzf, stream, registry);
    }

    public static zzbbs$zzba zzy(ByteBuffer buffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzbbs$zzba.zzf, buffer, registry);
    }

    public static zzbbs$zzba zzz(byte[] bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzbbs$zzba.zzf, bytes, registry);
    }

    public static zzhaq<zzbbs$zzba> zzA() {
        return zzbbs$zzba.zzf.zzbN();
    }

    public final void instanceof__3() {
        // -17 is ~16, so only the zzm bit drops; for example, zzh of 22 (16+4+2) becomes 6,
        // leaving zzk and zzj marked. The clearers below use ~4, ~8, ~1 and ~2 the same way.
        this.zzh &= -17;
        this.zzm = 0;
    }

    public final void synchronized__3() {
        this.zzh &= -5;
        this.zzk = 0;
    }

    public final void a() {
        this.zzh &= -9;
        this.zzl = 0;
    }

    public final void implements__3() {
        this.zzh &= -2;
        this.zzi = 1000;
    }

    public final void transient__3() {
        this.zzj = null;
        this.zzh &= -3;
    }

    public final void b(zzbbs$zzaw deviceInfo) {
        // getClass() throws NullPointerException for null before zzj or zzh change.
        deviceInfo.getClass();
        zzbbs$zzaw target = this.zzj;
        // A null zzj, or one that is the very default instance, is simply replaced. Any other
        // value is copied into a builder through zzbbs$zzaw.zzb, given deviceInfo through zzbj and
        // rebuilt with zzbs. A distinct but empty instance takes the builder path because ==
        // compares references.
        if (target == null || target == zzbbs$zzaw.zzg()) {
            this.zzj = deviceInfo;
        } else {
            zzgyr builder = zzbbs$zzaw.zzb(target);
            builder.zzbj(deviceInfo);
            this.zzj = (zzbbs$zzaw) builder.zzbs();
        }
        this.zzh |= 2;
    }

    public final void e(int i) {
        this.zzh |= 16;
        this.zzm = i;
    }

    public final void f(int i) {
        this.zzh |= 4;
        this.zzk = i;
    }

    public final void g(int i) {
        this.zzh |= 8;
        this.zzl = i;
    }

    public final void d(zzbbs$zzq kind) {
        // Stores the number from kind.zza(); a null kind throws at that call before the presence
        // bit is set.
        this.zzi = kind.zza();
        this.zzh |= 1;
    }

    public final void c(zzbbs$zzaw deviceInfo) {
        deviceInfo.getClass();
        // Replaces zzj outright, unlike b, which builds on a non-default value.
        this.zzj = deviceInfo;
        this.zzh |= 2;
    }

    @Override
    public final Object zzde(zzgyw method, Object obj, Object obj2) {
        // Dispatches on the zzgyw ordinal: 0 gives byte 1, 1 gives null, 2 gives the zzgyx.zzbS
        // result for zzf and an array containing zzbbs$zzq.zze(), 3 and 4 give a new message and
        // builder, 5 gives zzf and 6 gives the shared parser; anything else throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte)1;
            case 1:
                return null;
            case 2:
                return zzgyx.zzbS(zzbbs$zzba.zzf, "", new Object[]{"", "", zzbbs$zzq.zze(), "", "", "", ""});
            case 3:
                return new zzbbs$zzba();
            case 4:
                return new zzbbs$zzba$zza(null);
            case 5:
                return zzbbs$zzba.zzf;
            case 6:
                zzhaq parser = zzbbs$zzba.zzg;
                if (parser == null) {
                    // Re-reading zzg under the class lock keeps two racing threads from publishing
                    // two parsers.
                    synchronized (zzbbs$zzba.class) {
                        parser = zzbbs$zzba.zzg;
                        if (parser == null) {
                            parser = new zzgys(zzbbs$zzba.zzf);
                            zzbbs$zzba.zzg = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int zza() {
        return this.zzm;
    }

    @Override
    public int zzb() {
        return this.zzk;
    }

    @Override
    public int zzc() {
        return this.zzl;
    }

    @Override
    public zzbbs$zzq zzd() {
        // zzi holds a raw number; when zzbbs$zzq.zzb returns null for it, the getter returns
        // ENUM_UNKNOWN instead.
        zzbbs$zzq forNumber = zzbbs$zzq.zzb(this.zzi);
        return forNumber != null ? forNumber : zzbbs$zzq.ENUM_UNKNOWN;
    }

    @Override
    public zzbbs$zzaw zze() {
        // Never returns null, because an unset zzj reads as zzbbs$zzaw.zzg(); only zzr, through
        // bit 2, tells unset apart from a stored default.
        if (this.zzj == null) {
            return zzbbs$zzaw.zzg();
        }
        return this.zzj;
    }

    @Override
    public boolean zzt() {
        boolean result = false;
        if ((this.zzh & 16) != 0) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean zzu() {
        return (this.zzh & 4) != 0;
    }

    @Override
    public boolean zzv() {
        return (this.zzh & 8) != 0;
    }

    @Override
    public boolean zzs() {
        return (this.zzh & 1) != 0;
    }

    @Override
    public boolean zzr() {
        return (this.zzh & 2) != 0;
    }
}
