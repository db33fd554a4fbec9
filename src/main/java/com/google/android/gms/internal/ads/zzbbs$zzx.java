/*
 * Holds an int list and a single int stored as a zzbbs$zzq number, with bit 1 of zze marking that
 * the number is set. The static forwarders expose the instance mutators to zzbbs$zzx$zza, which
 * calls them after zzbu(). Every list write first passes through strictfp__2, readers map the
 * number back to zzq with an ENUM_FALSE fallback, and zzde serves generic requests such as new
 * instances, builders and a lazily built parser.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzx extends zzgyx<zzbbs$zzx, zzbbs$zzx$zza> implements zzbbs$zzy {
    public static final int zza = 1;
    public static final int zzb = 2;
    /**
     * Parser cache for zzde ordinal 6, volatile for its double-checked read.
     */
    private static volatile zzhaq<zzbbs$zzx> zzd;
    /**
     * Default instance, created before the static block so zzcb gets a non-null value; it is
     * returned by protected__3, zzh and zzde ordinal 5, and it seeds zzbbs$zzx$zza.
     */
    private static final zzbbs$zzx zzc = new zzbbs$zzx();
    /**
     * Only bit 1 is used: interface__3 sets it, continue__3 clears it and zzk() reads it.
     */
    private int zze;
    /**
     * Raw number behind zzc(); it becomes 0 after continue__3.
     */
    private int zzf;
    private zzgzf zzg = zzgyx.zzbG();

    static {
        zzgyx.zzcb(zzbbs$zzx.class, zzc);
    }

    /**
     * Each static forwarder hands its arguments unchanged to one instance mutator, so the builder
     * can edit an instance it holds.
     */
    public static void default__3(zzbbs$zzx instance) {
        instance.continue__3();
    }

    public static void extends__3(zzbbs$zzx instance, int index, int value) {
        instance.volatile__2(index, value);
    }

    public static void finally__3(zzbbs$zzx instance, zzbbs$zzq value) {
        instance.interface__3(value);
    }

    public static void implements__3(zzbbs$zzx instance, int value) {
        instance.private__3(value);
    }

    public static void instanceof__3(zzbbs$zzx instance) {
        instance.abstract__3();
    }

    public static zzbbs$zzx protected__3() {
        return zzc;
    }

    public static void transient__3(zzbbs$zzx instance, Iterable values) {
        instance.package__3(values);
    }

    public static zzbbs$zzx$zza zzd() {
        return (zzbbs$zzx$zza) zzc.zzaZ();
    }

    public static zzbbs$zzx$zza zzf(zzbbs$zzx prototype) {
        return (zzbbs$zzx$zza) zzc.zzba(prototype);
    }

    public static zzbbs$zzx zzh() {
        return zzc;
    }

    public static zzbbs$zzx zzi(InputStream input) throws IOException {
        return zzgyx.zzbk(zzc, input);
    }

    public static zzbbs$zzx zzl(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbl(zzc, input, extensionRegistry);
    }

    public static zzbbs$zzx zzm(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzc, data);
    }

    public static zzbbs$zzx zzn(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzc, input);
    }

    public static zzbbs$zzx zzo(InputStream input) throws IOException {
        return zzgyx.zzbo(zzc, input);
    }

    public static zzbbs$zzx zzp(ByteBuffer data) throws zzgzm {
        return zzgyx.zzbp(zzc, data);
    }

    public static zzbbs$zzx zzq(byte[] data) throws zzgzm {
        return zzgyx.zzbq(zzc, data);
    }

    public static zzbbs$zzx zzr(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbr(zzc, data, extensionRegistry);
    }

    public static zzbbs$zzx zzs(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbs(zzc, input, extensionRegistry);
    }

    public static zzbbs$zzx zzt(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzgyx.zzbu(zzc, input, extensionRegistry);
    }

    public static zzbbs$zzx zzu(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbv(zzc, data, extensionRegistry);
    }

    public static zzbbs$zzx zzv(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzgyx.zzbx(zzc, data, extensionRegistry);
    }

    public static zzhaq<zzbbs$zzx> zzw() {
        return zzc.zzbN();
    }

    public final void abstract__3() {
        // Installs a new list instead of clearing the old one, so lists returned earlier by zzj()
        // keep their contents.
        zzg = zzgyx.zzbG();
    }

    public final void continue__3() {
        zze &= ~1;
        zzf = 0;
    }

    public final void interface__3(zzbbs$zzq value) {
        // Keeps only the number from zza(); zzc() later rebuilds the zzq through zzq.zzb.
        zzf = value.zza();
        zze |= 1;
    }

    public final void package__3(Iterable<? extends Integer> values) {
        // Makes the list writable before zzgwy.zzaQ bulk-adds the values into it.
        strictfp__2();
        zzgwy.zzaQ(values, zzg);
    }

    public final void private__3(int value) {
        strictfp__2();
        zzg.zzi(value);
    }

    // Replaces the list with a mutable copy when it is not modifiable.
    public final void strictfp__2() {
        zzgzf values = this.zzg;
        if (!values.zzc()) {
            this.zzg = zzgyx.zzbH(values);
        }
    }

    public final void volatile__2(int index, int value) {
        strictfp__2();
        // Replaces the element at index; no bounds check happens in this class.
        zzg.zze(index, value);
    }

    @Override
    public int zza(int index) {
        return zzg.zzd(index);
    }

    @Override
    public int zzb() {
        return zzg.size();
    }

    @Override
    public zzbbs$zzq zzc() {
        zzbbs$zzq value = zzbbs$zzq.zzb(zzf);
        // A number that zzq.zzb cannot map gives null and comes back as ENUM_FALSE, so zzc() never
        // returns null.
        return value == null ? zzbbs$zzq.ENUM_FALSE : value;
    }

    // Generated-message operations, chosen by the ordinal of the requested method.
    @Override
    public final Object zzde(zzgyw method, Object arg0, Object arg1) {
        // Ordinal 0 yields byte 1, 1 yields null, 3 a new instance, 4 a new builder and 5 the
        // default; ordinals above 6 throw.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {"", "", zzbbs$zzq.zze(), ""};
                    return zzgyx.zzbS(zzc, "",
                            objects);
                }
            case 3:
                return new zzbbs$zzx();
            case 4:
                return new zzbbs$zzx$zza(null);
            case 5:
                return zzc;
            case 6:
                {
                    // Lazily creates the shared parser.
                    zzhaq parser = zzbbs$zzx.zzd;
                    if (parser == null) {
                        synchronized (zzbbs$zzx.class) {
                            // The second read inside the lock stops two racing threads from each
                            // building a zzgys.
                            parser = zzbbs$zzx.zzd;
                            if (parser == null) {
                                parser = new zzgys(zzc);
                                zzbbs$zzx.zzd = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public List<Integer> zzj() {
        // Hands out the field itself, so callers see later edits; zzbbs$zzx$zza wraps it as
        // unmodifiable.
        return zzg;
    }

    @Override
    public boolean zzk() {
        return (zze & 1) != 0;
    }
}
