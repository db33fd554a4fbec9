/*
 * Holds one repeated field, a list of zzbbs$zzb$zza entries kept in zzd, inside a zzgyx-based
 * message. Its shared default instance zzb is built and registered with zzgyx.zzcb when the class
 * loads. Every parse method and builder factory starts from that default instance. zzde answers
 * framework requests by ordinal and lazily creates one shared parser. Each method that edits the
 * existing list calls strictfp__2 before touching it, and the static forwarders expose those final
 * mutators with an explicit receiver.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzb extends zzgyx<zzbbs$zzb, zzbbs$zzb$zzc> implements zzbbs$zzc {
    /**
     * Default instance used by every parse call, both builder factories and zzde cases 2 and 5;
     * the static block creates it before any other use.
     */
    private static final zzbbs$zzb zzb;
    public static final int zza = 1;
    /**
     * Parser cache filled on the first zzde case 6; it is volatile so a thread that skips the
     * synchronized block still sees a fully published parser.
     */
    private static volatile zzhaq<zzbbs$zzb> zzc = null;
    private zzgzj<zzbbs$zzb$zza> zzd;

    static {
        zzbbs$zzb instance = new zzbbs$zzb();
        zzb = instance;
        zzgyx.zzcb(zzbbs$zzb.class, instance);
    }

    public zzbbs$zzb() {
        super();
        // Each new message starts with the list from zzgyx.zzbK(), the same value continue__3 uses
        // to reset it.
        this.zzd = zzgyx.zzbK();
    }

    /**
     * Static forwarders pass this_ as the receiver to the matching final mutator; this_ must be
     * non-null.
     */
    public static void transient__3(zzbbs$zzb this_, Iterable iterable) {
        this_.package__3(iterable);
    }

    public static void implements__3(zzbbs$zzb this_, zzbbs$zzb$zza stepConfig) {
        this_.private__3(stepConfig);
    }

    public static void default__3(zzbbs$zzb this_) {
        this_.continue__3();
    }

    public static zzbbs$zzb protected__3() {
        return zzbbs$zzb.zzb;
    }

    public static zzbbs$zzb zzh() {
        return zzbbs$zzb.zzb;
    }

    public static void instanceof__3(zzbbs$zzb this_, int i, zzbbs$zzb$zza stepConfig) {
        this_.abstract__3(i, stepConfig);
    }

    /**
     * Builder factories: zzd starts from the default instance through zzaZ, and zzf starts from
     * the given prototype through zzba.
     */
    public static zzbbs$zzb$zzc zzd() {
        return (zzbbs$zzb$zzc) zzbbs$zzb.zzb.zzaZ();
    }

    public static zzbbs$zzb$zzc zzf(zzbbs$zzb prototype) {
        return (zzbbs$zzb$zzc) zzbbs$zzb.zzb.zzba(prototype);
    }

    /**
     * Each parse entry point passes the default instance as the template to a zzgyx helper, with
     * or without a zzgyh registry; in-memory inputs declare zzgzm, while stream and zzgxv inputs
     * declare IOException.
     */
    public static zzbbs$zzb zzi(InputStream stream) throws IOException {
        return zzgyx.zzbk(zzbbs$zzb.zzb, stream);
    }

    public static zzbbs$zzb zzj(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbl(zzbbs$zzb.zzb, stream, registry);
    }

    public static zzbbs$zzb zzk(zzgxp data) throws zzgzm {
        return zzgyx.zzbm(zzbbs$zzb.zzb, data);
    }

    public static zzbbs$zzb zzm(zzgxv input) throws IOException {
        return zzgyx.zzbn(zzbbs$zzb.zzb, input);
    }

    public static zzbbs$zzb zzn(InputStream stream) throws IOException {
        return zzgyx.zzbo(zzbbs$zzb.zzb, stream);
    }

    public static zzbbs$zzb zzo(ByteBuffer buffer) throws zzgzm {
        return zzgyx.zzbp(zzbbs$zzb.zzb, buffer);
    }

    public static zzbbs$zzb zzp(byte[] bytes) throws zzgzm {
        return zzgyx.zzbq(zzbbs$zzb.zzb, bytes);
    }

    public static zzbbs$zzb zzq(zzgxp data, zzgyh registry) throws zzgzm {
        return zzgyx.zzbr(zzbbs$zzb.zzb, data, registry);
    }

    public static zzbbs$zzb zzr(zzgxv input, zzgyh registry) throws IOException {
        return zzgyx.zzbs(zzbbs$zzb.zzb, input, registry);
    }

    public static zzbbs$zzb zzs(InputStream stream, zzgyh registry) throws IOException {
        return zzgyx.zzbu(zzbbs$zzb.zzb, stream, registry);
    }

    public static zzbbs$zzb zzt(ByteBuffer buffer, zzgyh registry) throws zzgzm {
        return zzgyx.zzbv(zzbbs$zzb.zzb, buffer, registry);
    }

    public static zzbbs$zzb zzu(byte[] bytes, zzgyh registry) throws zzgzm {
        return zzgyx.zzbx(zzbbs$zzb.zzb, bytes, registry);
    }

    public static zzhaq<zzbbs$zzb> zzv() {
        return zzbbs$zzb.zzb.zzbN();
    }

    public static void extends__3(zzbbs$zzb this_, int i) {
        this_.volatile__2(i);
    }

    public static void finally__3(zzbbs$zzb this_, int i, zzbbs$zzb$zza stepConfig) {
        this_.interface__3(i, stepConfig);
    }

    /**
     * strictfp__2 runs before the iterable and zzd go to zzgwy.zzaQ, so the elements land in
     * whichever list strictfp__2 left in place; the iterable itself is not null-checked here.
     */
    public final void package__3(Iterable<? extends zzbbs$zzb$zza> iterable) {
        this.strictfp__2();
        zzgwy.zzaQ(iterable, this.zzd);
    }

    public final void abstract__3(int i, zzbbs$zzb$zza stepConfig) {
        // getClass() throws NullPointerException for a null entry before strictfp__2 runs, so a
        // rejected call leaves zzd untouched; i must lie in 0..size(), as List.add(int, E)
        // requires.
        stepConfig.getClass();
        this.strictfp__2();
        this.zzd.add(i, stepConfig);
    }

    public final void private__3(zzbbs$zzb$zza stepConfig) {
        stepConfig.getClass();
        this.strictfp__2();
        this.zzd.add(stepConfig);
    }

    public final void continue__3() {
        // Drops all entries by replacing zzd rather than clearing it, so this method leaves the
        // list object that zzl returned earlier unchanged.
        this.zzd = zzgyx.zzbK();
    }

    public final void strictfp__2() {
        zzgzj<zzbbs$zzb$zza> list = this.zzd;
        // When zzc() is false, zzd is replaced with zzgyx.zzbL(list) before any edit; when it is
        // true, the current list is edited in place.
        if (!list.zzc()) {
            this.zzd = zzgyx.zzbL(list);
        }
    }

    public final void volatile__2(int i) {
        this.strictfp__2();
        // Removes by index and shifts later entries down; i must be in 0..size()-1.
        this.zzd.remove(i);
    }

    public final void interface__3(int i, zzbbs$zzb$zza stepConfig) {
        stepConfig.getClass();
        this.strictfp__2();
        // Replaces the entry at i, which must be in 0..size()-1; getClass() rejects null before
        // the list is touched.
        this.zzd.set(i, stepConfig);
    }

    @Override
    public final Object zzde(zzgyw method, Object obj, Object obj2) {
        // Dispatches on the zzgyw ordinal: 0 returns byte 1, 1 returns null, 2 passes the default
        // instance and an array naming zzbbs$zzb$zza to zzgyx.zzbS, 3 and 4 create a new message
        // and builder, 5 returns the default instance, and 6 returns the shared parser; any other
        // ordinal throws UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte)1;
            case 1:
                return null;
            case 2:
                return zzgyx.zzbS(zzbbs$zzb.zzb, "", new Object[]{"", zzbbs$zzb$zza.class});
            case 3:
                return new zzbbs$zzb();
            case 4:
                return new zzbbs$zzb$zzc(null);
            case 5:
                return zzbbs$zzb.zzb;
            case 6:
                zzhaq parser = zzbbs$zzb.zzc;
                if (parser == null) {
                    // The second read inside the lock stops two threads that both saw null from
                    // creating two parsers.
                    synchronized (zzbbs$zzb.class) {
                        parser = zzbbs$zzb.zzc;
                        if (parser == null) {
                            parser = new zzgys(zzbbs$zzb.zzb);
                            zzbbs$zzb.zzc = parser;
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
        return this.zzd.size();
    }

    @Override
    public List<zzbbs$zzb$zza> zzl() {
        // Returns the field itself; after a later strictfp__2 swap, a reference the caller already
        // holds no longer shows edits made through this message.
        return this.zzd;
    }

    /**
     * Returns the same list typed by zzbbs$zzb$zzb, which compiles only because zzbbs$zzb$zza is a
     * subtype of it; zzc(int) reads from it the same way.
     */
    public List<? extends zzbbs$zzb$zzb> zzw() {
        return this.zzd;
    }

    @Override
    public zzbbs$zzb$zza zzb(int i) {
        return this.zzd.get(i);
    }

    public zzbbs$zzb$zzb zzc(int i) {
        return this.zzd.get(i);
    }
}
