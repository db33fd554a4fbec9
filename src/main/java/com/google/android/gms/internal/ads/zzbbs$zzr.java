/*
 * Holds a message with eight optional fields (one plain int, three strings, a nested zzbbs$zzar
 * message and three enum-coded ints) plus two repeated lists of ad format codes, built on the
 * zzgyx message base. Each optional field has a bit in zzo_2 that its setter raises, its clearer
 * drops and its has-method tests; the two lists carry no bits. Enum values are stored as ints and
 * mapped back to enum constants on read, with an unspecified constant when the code is not
 * recognized. The shared default instance zzm serves as the prototype for parsing, for builders
 * and for the runtime dispatch in zzde.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzr extends zzgyx<zzbbs$zzr, zzbbs$zzr$zza> implements zzbbs$zzs {
  public static final int zza_4 = 7;
  public static final int zzb_3 = 8;
  public static final int zzc_3 = 9;
  public static final int zzd_3 = 10;
  public static final int zze = 11;
  public static final int zzf = 12;
  public static final int zzg = 13;
  public static final int zzh = 14;
  public static final int zzi = 15;
  public static final int zzj = 16;
  /**
   * Parser created on first request in zzde ordinal 6; it is volatile so the double-checked lazy
   * creation publishes a fully built instance to other threads.
   */
  private static volatile zzhaq<zzbbs$zzr> zzn;
  // Maps wire values to ad format types; unknown values become unspecified.
  private static final zzgzg<zzbbs$zzd$zza> zzk =
      new zzgzg<zzbbs$zzd$zza>() {
        @Override
        public zzbbs$zzd$zza zzb(int from) {
          zzbbs$zzd$zza result = zzbbs$zzd$zza.zzb(from);
          return result == null ? zzbbs$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : result;
        }
      };
  /**
   * Same mapping as zzk; zzS pairs this converter with zzC, while zzT pairs zzk with zzB.
   */
  private static final zzgzg<zzbbs$zzd$zza> zzl =
      new zzgzg<zzbbs$zzd$zza>() {
        @Override
        public zzbbs$zzd$zza zzb(int from) {
          zzbbs$zzd$zza result = zzbbs$zzd$zza.zzb(from);
          return result == null ? zzbbs$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : result;
        }
      };
  /**
   * Default instance: registered with the base class in the static block and returned by P, zzk
   * and zzde ordinal 5.
   */
  private static final zzbbs$zzr zzm = new zzbbs$zzr();
  private int zzA;
  // Presence bits of the optional fields.
  private int zzo_2;
  /**
   * Bit layout of zzo_2: 0x01 zzp, 0x02 zzu, 0x04 zzv, 0x08 zzw, 0x10 zzx, 0x20 zzy, 0x40 zzz,
   * 0x80 zzA; each setter ORs in its bit and each clearer masks it out with the bit's complement.
   */
  private int zzp;
  private zzbbs$zzar zzv;
  private int zzw;
  private int zzz;
  private String zzu = "";
  private String zzx = "";
  private String zzy = "";
  /**
   * Both code lists start as the list from zzbG; writes to zzB go through c() first and writes to
   * zzC through b(), while a() and synchronized__3 reset them to zzbG again.
   */
  private zzgzf zzB = zzgyx.zzbG();
  private zzgzf zzC = zzgyx.zzbG();

  static {
    zzgyx.zzcb(zzbbs$zzr.class, zzm);
  }

  public static zzbbs$zzr P() {
    return zzm;
  }

  /**
   * Static forwarders, each calling the named instance mutator on the given message with its
   * arguments unchanged.
   */
  public static void Q(zzbbs$zzr message, Iterable iterable) {
    message.w(iterable);
  }

  public static void R(zzbbs$zzr message, Iterable iterable) {
    message.x(iterable);
  }

  public static void abstract__3(zzbbs$zzr message) {
    message.D();
  }

  public static void continue__3(zzbbs$zzr message) {
    message.protected__3();
  }

  public static void default__3(zzbbs$zzr message, zzbbs$zzd$zza value) {
    message.y(value);
  }

  public static void extends__3(zzbbs$zzr message, zzbbs$zzd$zza value) {
    message.z(value);
  }

  public static void finally__3(zzbbs$zzr message) {
    message.A();
  }

  public static void g(zzbbs$zzr message) {
    message.synchronized__3();
  }

  public static void h(zzbbs$zzr message) {
    message.a();
  }

  public static void i(zzbbs$zzr message, zzbbs$zzar value) {
    message.d(value);
  }

  public static void interface__3(zzbbs$zzr message) {
    message.instanceof__3();
  }

  public static void j(zzbbs$zzr message, zzbbs$zza$zza value) {
    message.e(value);
  }

  public static void k(zzbbs$zzr message, String value) {
    message.f(value);
  }

  public static void l(zzbbs$zzr message, zzgxp value) {
    message.E(value);
  }

  public static void m(zzbbs$zzr message, zzbbs$zzab$zzc value) {
    message.F(value);
  }

  public static void n(zzbbs$zzr message, String value) {
    message.G(value);
  }

  public static void o(zzbbs$zzr message, zzgxp value) {
    message.H(value);
  }

  public static void p(zzbbs$zzr message, String value) {
    message.I(value);
  }

  public static void package__3(zzbbs$zzr message) {
    message.B();
  }

  public static void private__3(zzbbs$zzr message) {
    message.C();
  }

  public static void q(zzbbs$zzr message, zzgxp value) {
    message.J(value);
  }

  public static void r(zzbbs$zzr message, int value) {
    message.K(value);
  }

  public static void s(zzbbs$zzr message, zzbbs$zzar value) {
    message.L(value);
  }

  public static void strictfp__2(zzbbs$zzr message) {
    message.transient__3();
  }

  public static void t(zzbbs$zzr message, zzbbs$zzo$zzb value) {
    message.M(value);
  }

  public static void u(zzbbs$zzr message, int index, zzbbs$zzd$zza value) {
    message.N(index, value);
  }

  public static void v(zzbbs$zzr message, int index, zzbbs$zzd$zza value) {
    message.O(index, value);
  }

  public static void volatile__2(zzbbs$zzr message) {
    message.implements__3();
  }

  /**
   * New builder from the default instance; zzi instead seeds the builder from the given prototype
   * via zzba.
   */
  public static zzbbs$zzr$zza zzh() {
    return (zzbbs$zzr$zza) zzm.zzaZ();
  }

  public static zzbbs$zzr$zza zzi(zzbbs$zzr prototype) {
    return (zzbbs$zzr$zza) zzm.zzba(prototype);
  }

  public static zzbbs$zzr zzk() {
    return zzm;
  }

  /**
   * Parse entry points; each hands the default instance to a zzgyx static routine as the
   * prototype. The byte array, ByteBuffer and zzgxp forms declare zzgzm, and the stream forms
   * declare IOException.
   */
  public static zzbbs$zzr zzl(InputStream input)
      throws IOException {
    return zzgyx.zzbk(zzm, input);
  }

  public static zzbbs$zzr zzm(
      InputStream input,
      zzgyh extensionRegistry)
      throws IOException {
    return zzgyx.zzbl(zzm, input, extensionRegistry);
  }

  public static zzbbs$zzr zzn(zzgxp data)
      throws zzgzm {
    return zzgyx.zzbm(zzm, data);
  }

  public static zzbbs$zzr zzo(zzgxv input)
      throws IOException {
    return zzgyx.zzbn(zzm, input);
  }

  public static zzbbs$zzr zzp(InputStream input)
      throws IOException {
    return zzgyx.zzbo(zzm, input);
  }

  public static zzbbs$zzr zzq(
      ByteBuffer data)
      throws zzgzm {
    return zzgyx.zzbp(zzm, data);
  }

  public static zzbbs$zzr zzr(byte[] data)
      throws zzgzm {
    return zzgyx.zzbq(zzm, data);
  }

  public static zzbbs$zzr zzs(
      zzgxp data,
      zzgyh extensionRegistry)
      throws zzgzm {
    return zzgyx.zzbr(zzm, data, extensionRegistry);
  }

  public static zzbbs$zzr zzt(
      zzgxv input,
      zzgyh extensionRegistry)
      throws IOException {
    return zzgyx.zzbs(zzm, input, extensionRegistry);
  }

  public static zzbbs$zzr zzu(
      InputStream input,
      zzgyh extensionRegistry)
      throws IOException {
    return zzgyx.zzbu(zzm, input, extensionRegistry);
  }

  public static zzbbs$zzr zzv(
      ByteBuffer data,
      zzgyh extensionRegistry)
      throws zzgzm {
    return zzgyx.zzbv(zzm, data, extensionRegistry);
  }

  public static zzbbs$zzr zzw(
      byte[] data,
      zzgyh extensionRegistry)
      throws zzgzm {
    return zzgyx.zzbx(zzm, data, extensionRegistry);
  }

  public static zzhaq<zzbbs$zzr> zzx() {
    return zzm.zzbN();
  }

  /**
   * Clearers drop the presence bit and reset the value: ints go to 0 and strings to the default
   * instance's value read through zzk(), so a cleared field reads the same as one never set.
   */
  public final void A() {
    zzo_2 = (zzo_2 & ~0x00000080);
    zzA = 0;
  }

  public final void B() {
    zzo_2 = (zzo_2 & ~0x00000010);
    zzx = zzk().zzP();
  }

  public final void C() {
    zzo_2 = (zzo_2 & ~0x00000040);
    zzz = 0;
  }

  public final void D() {
    zzo_2 = (zzo_2 & ~0x00000020);
    zzy = zzk().zzQ();
  }

  public final void E(
      zzgxp value) {
    // The zzgxp overloads store the string that zzx() derives from the bytes and, unlike the
    // String overloads, make no getClass null check first.
    zzx = value.zzx();
    zzo_2 |= 0x00000010;
  }

  public final void F(zzbbs$zzab$zzc value) {
    zzz = value.zza();
    zzo_2 |= 0x00000040;
  }

  public final void G(String value) {
    // getClass() throws NullPointerException on null before the bit is raised, so a null argument
    // leaves the message unchanged.
    value.getClass();
    zzo_2 |= 0x00000020;
    zzy = value;
  }

  public final void H(
      zzgxp value) {
    zzy = value.zzx();
    zzo_2 |= 0x00000020;
  }

  public final void I(
      String value) {
    value.getClass();
    zzo_2 |= 0x00000002;
    zzu = value;
  }

  public final void J(
      zzgxp value) {
    zzu = value.zzx();
    zzo_2 |= 0x00000002;
  }

  public final void K(int value) {
    zzo_2 |= 0x00000001;
    zzp = value;
  }

  /**
   * Replaces zzv outright, unlike d, which merges into an existing value.
   */
  public final void L(zzbbs$zzar value) {
    value.getClass();
    zzv = value;
    zzo_2 |= 0x00000004;
  }

  public final void M(zzbbs$zzo$zzb value) {
    zzw = value.zza();
    zzo_2 |= 0x00000008;
  }

  public final void N(
      int index, zzbbs$zzd$zza value) {
    value.getClass();
    // b() runs before the overwrite so the write reaches the list that b() leaves in zzC.
    b();
    zzC.zze(index, value.zza());
  }

  public final void O(
      int index, zzbbs$zzd$zza value) {
    value.getClass();
    c();
    zzB.zze(index, value.zza());
  }

  public final void a() {
    // Clears the whole zzB list by swapping in a fresh zzbG list rather than removing elements.
    zzB = zzgyx.zzbG();
  }

  public final void b() {
    zzgzf tmp = zzC;
    // If zzc() reports false, zzC is swapped for the list zzgyx.zzbH builds from it; y, w and N
    // all call this before writing.
    if (!tmp.zzc()) {
      zzC = zzgyx.zzbH(tmp);
    }
  }

  public final void c() {
    zzgzf tmp = zzB;
    if (!tmp.zzc()) {
      zzB = zzgyx.zzbH(tmp);
    }
  }

  // Merges the given value into the current one unless none is set yet.
  public final void d(zzbbs$zzar value) {
    value.getClass();
    zzbbs$zzar current = zzv;
    // Example: if zzv is null or the default zzar instance, the merge is skipped and value is
    // stored as is; otherwise a builder copied from current merges value over it, and the built
    // result replaces zzv. Bit 0x04 is set either way.
    if (current != null && current != zzbbs$zzar.zzh()) {
      zzgyr builder = zzbbs$zzar.zzf(current);
      builder.zzbj(value);
      value = (zzbbs$zzar) builder.zzbs();
    }
    zzv = value;
    zzo_2 |= 0x00000004;
  }

  public final void e(zzbbs$zza$zza value) {
    zzA = value.zza();
    zzo_2 |= 0x00000080;
  }

  public final void f(
      String value) {
    value.getClass();
    zzo_2 |= 0x00000010;
    zzx = value;
  }

  public final void implements__3() {
    // After this, zzL returns zzbbs$zzar.zzh() instead of null.
    zzv = null;
    zzo_2 = (zzo_2 & ~0x00000004);
  }

  public final void instanceof__3() {
    zzo_2 = (zzo_2 & ~0x00000008);
    zzw = 0;
  }

  public final void protected__3() {
    zzo_2 = (zzo_2 & ~0x00000002);
    zzu = zzk().zzR();
  }

  public final void synchronized__3() {
    zzC = zzgyx.zzbG();
  }

  public final void transient__3() {
    zzo_2 = (zzo_2 & ~0x00000001);
    zzp = 0;
  }

  public final void w(
      Iterable<? extends zzbbs$zzd$zza> values) {
    b();
    // zzC.zzi runs once per element, so an empty iterable changes nothing; a null element throws
    // on value.zza() after the earlier elements were already appended.
    for (zzbbs$zzd$zza value : values) {
      zzC.zzi(value.zza());
    }
  }

  public final void x(
      Iterable<? extends zzbbs$zzd$zza> values) {
    c();
    for (zzbbs$zzd$zza value : values) {
      zzB.zzi(value.zza());
    }
  }

  public final void y(zzbbs$zzd$zza value) {
    value.getClass();
    b();
    zzC.zzi(value.zza());
  }

  public final void z(zzbbs$zzd$zza value) {
    value.getClass();
    c();
    zzB.zzi(value.zza());
  }

  @Override
  public zzbbs$zzab$zzc zzK() {
    zzbbs$zzab$zzc result = zzbbs$zzab$zzc.zzb(zzz);
    // A code that zzb does not recognize (zzb returns null) reads as NETWORKTYPE_UNSPECIFIED
    // instead of null.
    return result == null ? zzbbs$zzab$zzc.NETWORKTYPE_UNSPECIFIED : result;
  }

  @Override
  public zzbbs$zzar zzL() {
    zzbbs$zzar current = zzv;
    // Never returns null: an unset or cleared zzv reads as the default zzar instance.
    return current == null ? zzbbs$zzar.zzh() : current;
  }

  @Override
  public zzgxp zzM() {
    // These three zzgxp getters wrap the stored strings through zzgxp.zzw; the String getters
    // after them return the fields directly.
    return zzgxp.zzw(zzx);
  }

  @Override
  public zzgxp zzN() {
    return zzgxp.zzw(zzy);
  }

  @Override
  public zzgxp zzO() {
    return zzgxp.zzw(zzu);
  }

  @Override
  public String zzP() {
    return zzx;
  }

  @Override
  public String zzQ() {
    return zzy;
  }

  @Override
  public String zzR() {
    return zzu;
  }

  @Override
  public List<zzbbs$zzd$zza> zzS() {
    // Wraps the raw zzC ints with converter zzl, so elements come back as enum constants, with
    // unrecognized codes as AD_FORMAT_TYPE_UNSPECIFIED.
    return new zzgzh(zzC, zzl);
  }

  @Override
  public List<zzbbs$zzd$zza> zzT() {
    return new zzgzh(zzB, zzk);
  }

  @Override
  public boolean zzU() {
    // Has-methods test one bit each; the two lists have none and are checked through their sizes
    // instead.
    return ((zzo_2 & 0x00000080) != 0);
  }

  @Override
  public boolean zzV() {
    return ((zzo_2 & 0x00000010) != 0);
  }

  @Override
  public boolean zzW() {
    return ((zzo_2 & 0x00000040) != 0);
  }

  @Override
  public boolean zzX() {
    return ((zzo_2 & 0x00000020) != 0);
  }

  @Override
  public boolean zzY() {
    return ((zzo_2 & 0x00000002) != 0);
  }

  @Override
  public boolean zzZ() {
    return ((zzo_2 & 0x00000001) != 0);
  }

  @Override
  public int zza() {
    return zzp;
  }

  @Override
  public boolean zzaa() {
    return ((zzo_2 & 0x00000004) != 0);
  }

  @Override
  public boolean zzab() {
    return ((zzo_2 & 0x00000008) != 0);
  }

  @Override
  public int zzb() {
    // Counts raw stored codes, including any that read back as unspecified.
    return zzC.size();
  }

  @Override
  public int zzc() {
    return zzB.size();
  }

  @Override
  public zzbbs$zza$zza zzd() {
    zzbbs$zza$zza result = zzbbs$zza$zza.zzb(zzA);
    return result == null ? zzbbs$zza$zza.AD_INITIATER_UNSPECIFIED : result;
  }

  // Answers the protobuf runtime's requests, selected by the method's ordinal.
  @Override
  public final Object zzde(
      zzgyw method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      // Ordinal 2 hands zzbS the default instance, a descriptor string and an object table whose
      // entries include a zze() verifier for each enum-coded field: five entries over four enum
      // types, with the ad format type appearing twice, once per list.
      case 2: {
        Object[] objects = new Object[] {
          "",
          "",
          "",
          "",
          "",
          zzbbs$zzo$zzb.zze(),
          "",
          "",
          "",
          zzbbs$zzab$zzc.zze(),
          "",
          zzbbs$zza$zza.zze(),
          "",
          zzbbs$zzd$zza.zze(),
          "",
          zzbbs$zzd$zza.zze(),
        };
        return zzgyx.zzbS(zzm, "", objects);
      }
      case 3: {
        // Ordinals 3, 4 and 5 return a new empty message, a new builder and the shared default
        // instance.
        return new zzbbs$zzr();
      }
      case 4: {
        return new zzbbs$zzr$zza(null);
      }
      case 5: {
        return zzm;
      }
      case 6: {
        zzhaq parser = zzn;
        // Double-checked locking: the unlocked read covers the common case, and the second read
        // under the class lock stops two threads from both creating a parser.
        if (parser == null) {
          synchronized (zzbbs$zzr.class) {
            parser = zzn;
            if (parser == null) {
              parser =
                  new zzgys(zzm);
              zzn = parser;
            }
          }
        }
        return parser;
      }
      default:
        // Any ordinal from 7 upward throws.
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public zzbbs$zzd$zza zze(int index) {
    // Indexes zzC and applies the same unspecified fallback as the list converters; zzf does the
    // same for zzB.
    zzbbs$zzd$zza result = zzbbs$zzd$zza.zzb(zzC.zzd(index));
    return result == null ? zzbbs$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : result;
  }

  @Override
  public zzbbs$zzd$zza zzf(int index) {
    zzbbs$zzd$zza result = zzbbs$zzd$zza.zzb(zzB.zzd(index));
    return result == null ? zzbbs$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : result;
  }

  @Override
  public zzbbs$zzo$zzb zzg() {
    zzbbs$zzo$zzb result = zzbbs$zzo$zzb.zzb(zzw);
    // Unrecognized platform codes read as PLATFORM_UNSPECIFIED.
    return result == null ? zzbbs$zzo$zzb.PLATFORM_UNSPECIFIED : result;
  }
}
