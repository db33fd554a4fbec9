/*
 * Holds one message made of a string field, an enum value kept as its int code, and a list of
 * zzbbs$zzd elements, with bits in zzf recording which of the two single fields were set. Setters
 * write a field and raise its bit, and clearers reset the field and drop the bit. Each list
 * mutator first calls c() so the list can be copied before it changes. A shared default instance,
 * created in the static block, is the prototype passed to every static parse method and builder
 * factory, and zzde answers the base class's requests by ordinal.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzg extends zzgyx<zzbbs$zzg, zzbbs$zzg$zza> implements zzbbs$zzh {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    // presence bits: 1 marks zzg as set, 2 marks zzi as set
    private int zzf;
    /**
     * Holds the code from zzbbs$zzq.zza(), not the enum object; zzq() maps it back, and a code
     * with no match reads as ENUM_FALSE.
     */
    private int zzi;
    private String zzg;
    /**
     * Starts as whatever zzbK() returns; edits go through c(), so a list that zzc() reports as not
     * mutable is copied by zzbL first.
     */
    private zzgzj<zzbbs$zzd> zzh;
    /**
     * Shared default instance: returned by i(), zzh() and zzde ordinal 5, and passed as the
     * prototype to each parse helper and builder factory.
     */
    private static final zzbbs$zzg zzd;
    /**
     * Parser cache, filled once in zzde ordinal 6; volatile lets the double-checked lock there see
     * a fully built parser.
     */
    private static volatile zzhaq<zzbbs$zzg> zze;

    public zzbbs$zzg() {
        this.zzg = "";
        this.zzh = zzbK();
    }

    public final void a() {
        // -3 has every bit set except 2, so only the zzi presence bit is cleared and the zzg bit
        // survives; for example, zzf 3 becomes 1.
        this.zzf &= -3;
        this.zzi = 0;
    }

    public final void b() {
        // Drops every element by swapping in a fresh list from zzbK() rather than clearing the old
        // one.
        this.zzh = zzbK();
    }

    // replaces the list with a mutable copy before the first change
    public final void c() {
        zzgzj<zzbbs$zzd> tmp = this.zzh;
        // d, h, implements__3, instanceof__3 and transient__3 all call this first, so an edit
        // never lands in a list that zzc() reports as not mutable.
        if (!tmp.zzc()) {
            this.zzh = zzbL(tmp);
        }

    }

    public final void d(int index) {
        this.c();
        this.zzh.remove(index);
    }

    public final void e(String value) {
        // Throws NullPointerException on null before the bit is set, so a failed call leaves the
        // message unchanged.
        value.getClass();
        this.zzf |= 1;
        this.zzg = value;
    }

    public final void f(zzgxp value) {
        // There is no explicit null check; a null value throws at value.zzx() before the bit is
        // set.
        this.zzg = value.zzx();
        this.zzf |= 1;
    }

    public final void g(zzbbs$zzq value) {
        this.zzi = value.zza();
        this.zzf |= 2;
    }

    public final void h(int index, zzbbs$zzd value) {
        value.getClass();
        this.c();
        this.zzh.set(index, value);
    }

    public final void implements__3(zzbbs$zzd value) {
        value.getClass();
        this.c();
        this.zzh.add(value);
    }

    public final void instanceof__3(int index, zzbbs$zzd value) {
        value.getClass();
        this.c();
        this.zzh.add(index, value);
    }

    public final void synchronized__3() {
        this.zzf &= -2;
        // -2 clears only bit 1, and the string goes back to the default instance's value.
        this.zzg = zzh().zzs();
    }

    public final void transient__3(Iterable<? extends zzbbs$zzd> values) {
        this.c();
        zzgwy.zzaQ(values, this.zzh);
    }

    public static zzbbs$zzg i() {
        return zzd;
    }

    public static zzhaq<zzbbs$zzg> zzA() {
        return zzd.zzbN();
    }

    public static zzbbs$zzg$zza zzd() {
        return (zzbbs$zzg$zza)zzd.zzaZ();
    }

    public static zzbbs$zzg$zza zzf(zzbbs$zzg prototype) {
        return (zzbbs$zzg$zza)zzd.zzba(prototype);
    }

    public static zzbbs$zzg zzh() {
        return zzd;
    }

    public static zzbbs$zzg zzi(InputStream input) throws IOException {
        return zzbk(zzd, input);
    }

    public static zzbbs$zzg zzj(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzbl(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzg zzk(zzgxp data) throws zzgzm {
        return zzbm(zzd, data);
    }

    public static zzbbs$zzg zzl(zzgxv input) throws IOException {
        return zzbn(zzd, input);
    }

    public static zzbbs$zzg zzm(InputStream input) throws IOException {
        return zzbo(zzd, input);
    }

    public static zzbbs$zzg zzn(ByteBuffer data) throws zzgzm {
        return zzbp(zzd, data);
    }

    public static zzbbs$zzg zzo(byte[] data) throws zzgzm {
        return zzbq(zzd, data);
    }

    public static zzbbs$zzg zzp(zzgxp data, zzgyh extensionRegistry) throws zzgzm {
        return zzbr(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzg zzw(zzgxv input, zzgyh extensionRegistry) throws IOException {
        return zzbs(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzg zzx(InputStream input, zzgyh extensionRegistry) throws IOException {
        return zzbu(zzd, input, extensionRegistry);
    }

    public static zzbbs$zzg zzy(ByteBuffer data, zzgyh extensionRegistry) throws zzgzm {
        return zzbv(zzd, data, extensionRegistry);
    }

    public static zzbbs$zzg zzz(byte[] data, zzgyh extensionRegistry) throws zzgzm {
        return zzbx(zzd, data, extensionRegistry);
    }

    // dispatches on the requested message operation
    @Override
    public final Object zzde(zzgyw method, Object arg1, Object arg2) {
        zzgyw localMethod = method;
        // Ordinal 0 answers 1, 1 null, 2 the field layout, 3 a new message, 4 a new builder, 5 the
        // default instance and 6 the parser; any other ordinal throws
        // UnsupportedOperationException.
        switch(localMethod.ordinal()) {
            case 0:
                return Byte.valueOf((byte)1);
            case 1:
                return null;
            case 2:
                // The layout names zzbbs$zzd as the list element type and passes zzbbs$zzq.zze()
                // for the int-coded field.
                return zzbS(zzd, "", new Object[]{"", "", "", zzbbs$zzd.class, "", zzbbs$zzq.zze()});
            case 3:
                return new zzbbs$zzg();
            case 4:
                return new zzbbs$zzg$zza(null);
            case 5:
                return zzd;
            case 6:
                zzhaq<zzbbs$zzg> parser;
                // The unlocked read skips locking once the parser exists; the second check under
                // the class lock stops two threads from each creating one.
                if ((parser = zze) == null) {
                    synchronized(zzbbs$zzg.class) {
                        if ((parser = zze) == null) {
                            parser = (zze = new zzgys(zzd));
                        }
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public zzbbs$zzq zzq() {
        zzbbs$zzq value;
        // zzb returns null for a code it does not know, and that null falls back to ENUM_FALSE
        // instead of reaching the caller.
        return (value = zzbbs$zzq.zzb(this.zzi)) == null ? zzbbs$zzq.ENUM_FALSE : value;
    }

    @Override
    public zzgxp zzr() {
        return zzgxp.zzw(this.zzg);
    }

    @Override
    public String zzs() {
        return this.zzg;
    }

    @Override
    public List<zzbbs$zzd> zzt() {
        // Returns the field itself, not a copy, so the caller sees later edits made through this
        // message.
        return this.zzh;
    }

    public List<? extends zzbbs$zze> zzB() {
        return this.zzh;
    }

    @Override
    public int zza() {
        return this.zzh.size();
    }

    @Override
    public zzbbs$zzd zzb(int index) {
        return this.zzh.get(index);
    }

    public zzbbs$zze zzc(int index) {
        return this.zzh.get(index);
    }

    @Override
    public boolean zzu() {
        return (this.zzf & 1) != 0;
    }

    @Override
    public boolean zzv() {
        return (this.zzf & 2) != 0;
    }

    /**
     * Each of these static forwarders calls exactly one instance mutator on the given message.
     */
    public static void abstract__3(zzbbs$zzg message) {
        message.b();
    }

    public static void continue__3(zzbbs$zzg message, int index) {
        message.d(index);
    }

    public static void default__3(zzbbs$zzg message, Iterable values) {
        message.transient__3(values);
    }

    public static void extends__3(zzbbs$zzg message, zzbbs$zzd value) {
        message.implements__3(value);
    }

    public static void finally__3(zzbbs$zzg message, int index, zzbbs$zzd value) {
        message.instanceof__3(index, value);
    }

    public static void package__3(zzbbs$zzg message) {
        message.synchronized__3();
    }

    public static void private__3(zzbbs$zzg message) {
        message.a();
    }

    public static void interface__3(zzbbs$zzg message, zzbbs$zzq value) {
        message.g(value);
    }

    public static void strictfp__2(zzbbs$zzg message, String value) {
        message.e(value);
    }

    public static void volatile__2(zzbbs$zzg message, zzgxp value) {
        message.f(value);
    }

    public static void protected__3(zzbbs$zzg message, int index, zzbbs$zzd value) {
        message.h(index, value);
    }

    static {
        // Runs at class load: assigns zzd before any static accessor can return it, then registers
        // it with zzgyx.zzcb under this class.
        zzgyx.zzcb(zzbbs$zzg.class, zzd = new zzbbs$zzg());
    }
}
