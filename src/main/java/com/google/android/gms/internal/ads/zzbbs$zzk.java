/*
 * Holds one message with five singular fields and one repeated field: an int in zzj, three
 * zzbbs$zzap values in zzk, zzl and zzm, a second int in zzo, and a repeated zzbbs$zzap list in
 * zzn. Builders in zzbbs$zzk$zza reach the private state through the static accessors, and each
 * accessor forwards to exactly one of the instance methods b through u. Every setter and merge
 * sets one presence bit in zzi for its singular field, and every clear method removes that bit.
 * Parsing, builder creation and the parser all start from the shared default instance zzg, and
 * zzde answers the generic operations that the superclass selects by ordinal.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class zzbbs$zzk extends zzgyx<zzbbs$zzk, zzbbs$zzk$zza> implements zzbbs$zzl {
  public static final int zza = 1;
  public static final int zzb = 2;
  public static final int zzc = 3;
  public static final int zzd = 4;
  public static final int zze = 5;
  public static final int zzf = 6;
  /**
   * Written once under the class lock in zzde case 6; it is volatile so that a thread reading it
   * outside the lock sees a fully built parser.
   */
  private static volatile zzhaq<zzbbs$zzk> zzh;
  /**
   * Default instance returned by v() and zzh(); its getters yield the unset values, and it is the
   * prototype for every parse and builder.
   */
  private static final zzbbs$zzk zzg = new zzbbs$zzk();
  // Presence bits for the optional fields.
  private int zzi;
  /**
   * Bit 1 in zzi marks zzj as set; zzk uses bit 2, zzl bit 4, zzm bit 8 and zzo bit 0x10.
   */
  private int zzj;
  private zzbbs$zzap zzk;
  private zzbbs$zzap zzl;
  private zzbbs$zzap zzm;
  private int zzo;
  /**
   * The repeated field has no presence bit. It starts as the value from zzgyx.zzbK(), the same
   * value h() resets it to.
   */
  private zzgzj<zzbbs$zzap> zzn = zzgyx.zzbK();

  static {
    // Hands the class and its default instance to zzgyx.zzcb when the class is initialised. This
    // runs after zzg is built, because static initialisers run in source order.
    zzgyx.zzcb(zzbbs$zzk.class, zzg);
  }

  public static void a(zzbbs$zzk message, int value) {
    message.u(value);
  }

  public static void abstract__3(zzbbs$zzk message) {
    message.j();
  }

  public static void continue__3(zzbbs$zzk message, zzbbs$zzap value) {
    message.l(value);
  }

  public static void default__3(zzbbs$zzk message) {
    message.e();
  }

  public static void extends__3(zzbbs$zzk message) {
    message.f();
  }

  public static void finally__3(zzbbs$zzk message) {
    message.g();
  }

  public static void implements__3(zzbbs$zzk message, zzbbs$zzap value) {
    message.r(value);
  }

  public static void instanceof__3(zzbbs$zzk message, int index, zzbbs$zzap value) {
    message.s(index, value);
  }

  public static void interface__3(zzbbs$zzk message, int index) {
    message.o(index);
  }

  public static void package__3(zzbbs$zzk message) {
    message.h();
  }

  public static void private__3(zzbbs$zzk message) {
    message.i();
  }

  public static void protected__3(zzbbs$zzk message, int value) {
    message.p(value);
  }

  public static void strictfp__2(zzbbs$zzk message, zzbbs$zzap value) {
    message.m(value);
  }

  public static void synchronized__3(zzbbs$zzk message, zzbbs$zzap value) {
    message.t(value);
  }

  public static void transient__3(zzbbs$zzk message, zzbbs$zzap value) {
    message.q(value);
  }

  public static zzbbs$zzk v() {
    return zzg;
  }

  public static void volatile__2(zzbbs$zzk message, zzbbs$zzap value) {
    message.n(value);
  }

  public static void w(zzbbs$zzk message, zzbbs$zzap value) {
    message.b(value);
  }

  public static void x(zzbbs$zzk message, int index, zzbbs$zzap value) {
    message.c(index, value);
  }

  public static void y(zzbbs$zzk message, Iterable values) {
    message.d(values);
  }

  /**
   * Creates a new builder from the default instance; zzf starts one from prototype via zzba.
   */
  public static zzbbs$zzk$zza zzd() {
    return (zzbbs$zzk$zza) zzg.zzaZ();
  }

  public static zzbbs$zzk$zza zzf(zzbbs$zzk prototype) {
    return (zzbbs$zzk$zza) zzg.zzba(prototype);
  }

  public static zzbbs$zzk zzh() {
    return zzg;
  }

  /**
   * Each parse variant passes zzg as the prototype to a zzgyx helper, and the overloads that take
   * a zzgyh pass it on too. The byte-array and buffer forms throw zzgzm rather than IOException.
   */
  public static zzbbs$zzk zzi(InputStream input) throws IOException {
    return zzgyx.zzbk(zzg, input);
  }

  public static zzbbs$zzk zzj(InputStream input, zzgyh registry) throws IOException {
    return zzgyx.zzbl(zzg, input, registry);
  }

  public static zzbbs$zzk zzk(zzgxp data) throws zzgzm {
    return zzgyx.zzbm(zzg, data);
  }

  public static zzbbs$zzk zzl(zzgxv input) throws IOException {
    return zzgyx.zzbn(zzg, input);
  }

  public static zzbbs$zzk zzm(InputStream input) throws IOException {
    return zzgyx.zzbo(zzg, input);
  }

  public static zzbbs$zzk zzn(ByteBuffer buffer) throws zzgzm {
    return zzgyx.zzbp(zzg, buffer);
  }

  public static zzbbs$zzk zzo(byte[] bytes) throws zzgzm {
    return zzgyx.zzbq(zzg, bytes);
  }

  public static zzbbs$zzk zzp(zzgxp data, zzgyh registry) throws zzgzm {
    return zzgyx.zzbr(zzg, data, registry);
  }

  public static zzbbs$zzk zzq(zzgxv input, zzgyh registry) throws IOException {
    return zzgyx.zzbs(zzg, input, registry);
  }

  public static zzbbs$zzk zzr(InputStream input, zzgyh registry) throws IOException {
    return zzgyx.zzbu(zzg, input, registry);
  }

  public static zzbbs$zzk zzs(ByteBuffer buffer, zzgyh registry) throws zzgzm {
    return zzgyx.zzbv(zzg, buffer, registry);
  }

  public static zzbbs$zzk zzt(byte[] bytes, zzgyh registry) throws zzgzm {
    return zzgyx.zzbx(zzg, bytes, registry);
  }

  public static zzhaq<zzbbs$zzk> zzv() {
    return zzg.zzbN();
  }

  /**
   * getClass() throws NullPointerException on a null value before the list is touched. k() runs
   * first so the add always lands in a list that has gone through the zzc() check.
   */
  public final void b(zzbbs$zzap value) {
    value.getClass();
    k();
    zzn.add(value);
  }

  public final void c(int index, zzbbs$zzap value) {
    value.getClass();
    k();
    zzn.add(index, value);
  }

  /**
   * Unlike b and c, this makes no null check of its own; zzgwy.zzaQ receives both values and the
   * list.
   */
  public final void d(Iterable<? extends zzbbs$zzap> values) {
    k();
    zzgwy.zzaQ(values, zzn);
  }

  /**
   * Clearing resets the value to 0 as well as the bit, so zza() and zzH() both report the unset
   * state.
   */
  public final void e() {
    zzi &= ~1;
    zzj = 0;
  }

  public final void f() {
    zzl = null;
    zzi &= ~4;
  }

  public final void g() {
    zzk = null;
    zzi &= ~2;
  }

  /**
   * Swapping in a new list leaves any list that zzG() handed out earlier unchanged.
   */
  public final void h() {
    zzn = zzgyx.zzbK();
  }

  public final void i() {
    zzm = null;
    zzi &= ~8;
  }

  public final void j() {
    zzi &= ~0x10;
    zzo = 0;
  }

  // Replaces an immutable list with a mutable copy before it is changed.
  public final void k() {
    zzgzj<zzbbs$zzap> current = this.zzn;
    // Every list mutator calls this first. When zzc() is false, the list is replaced by the copy
    // from zzgyx.zzbL, so after h() the next add goes through this replacement again.
    if (!current.zzc()) {
      this.zzn = zzgyx.zzbL(current);
    }
  }

  // Merges into the existing value unless it is unset or the default instance.
  public final void l(zzbbs$zzap value) {
    value.getClass();
    // Example: if zzl already holds a set value A, the stored result comes from a builder made
    // from A, with value merged in by zzbj and then built by zzbs. If zzl is null, value is stored
    // unchanged. Bit 4 is set in either case.
    zzbbs$zzap current = zzl;
    if (current != null && current != zzbbs$zzap.zzi()) {
      zzgyr builder = zzbbs$zzap.zzd(current);
      builder.zzbj(value);
      value = (zzbbs$zzap) builder.zzbs();
    }
    zzl = value;
    zzi |= 4;
  }

  /**
   * Applies the same merge as l to zzk and presence bit 2.
   */
  public final void m(zzbbs$zzap value) {
    value.getClass();
    zzbbs$zzap current = zzk;
    if (current != null && current != zzbbs$zzap.zzi()) {
      zzgyr builder = zzbbs$zzap.zzd(current);
      builder.zzbj(value);
      value = (zzbbs$zzap) builder.zzbs();
    }
    zzk = value;
    zzi |= 2;
  }

  /**
   * Applies the same merge as l to zzm and presence bit 8.
   */
  public final void n(zzbbs$zzap value) {
    value.getClass();
    zzbbs$zzap current = this.zzm;
    if (current != null && current != zzbbs$zzap.zzi()) {
      zzgyr builder = zzbbs$zzap.zzd(current);
      builder.zzbj(value);
      value = (zzbbs$zzap) builder.zzbs();
    }
    this.zzm = value;
    zzi |= 8;
  }

  public final void o(int index) {
    k();
    zzn.remove(index);
  }

  public final void p(int value) {
    zzi |= 1;
    this.zzj = value;
  }

  /**
   * Replaces zzl with no merge; q, r and t are the replacing counterparts of l, m and n.
   */
  public final void q(zzbbs$zzap value) {
    value.getClass();
    zzl = value;
    zzi |= 4;
  }

  public final void r(zzbbs$zzap value) {
    value.getClass();
    zzk = value;
    zzi |= 2;
  }

  public final void s(int index, zzbbs$zzap value) {
    value.getClass();
    k();
    zzn.set(index, value);
  }

  public final void t(zzbbs$zzap value) {
    value.getClass();
    this.zzm = value;
    zzi |= 8;
  }

  public final void u(int value) {
    zzi |= 0x10;
    this.zzo = value;
  }

  @Override
  public zzbbs$zzap zzC() {
    // Never returns null, because an unset field reads as zzbbs$zzap.zzi(); callers must use zzI()
    // to tell an unset field from a set one.
    zzbbs$zzap value = zzl;
    return value == null ? zzbbs$zzap.zzi() : value;
  }

  @Override
  public zzbbs$zzap zzD() {
    zzbbs$zzap value = zzk;
    return value == null ? zzbbs$zzap.zzi() : value;
  }

  @Override
  public zzbbs$zzap zzE(int index) {
    return zzn.get(index);
  }

  @Override
  public zzbbs$zzap zzF() {
    zzbbs$zzap value = this.zzm;
    return value == null ? zzbbs$zzap.zzi() : value;
  }

  /**
   * Returns the live list itself; the builder wraps it with Collections.unmodifiableList before
   * handing it out.
   */
  @Override
  public List<zzbbs$zzap> zzG() {
    return zzn;
  }

  @Override
  public boolean zzH() {
    return (zzi & 1) != 0;
  }

  @Override
  public boolean zzI() {
    return (zzi & 4) != 0;
  }

  @Override
  public boolean zzJ() {
    return (zzi & 2) != 0;
  }

  @Override
  public boolean zzK() {
    return (zzi & 8) != 0;
  }

  @Override
  public boolean zzL() {
    return (zzi & 0x10) != 0;
  }

  @Override
  public int zza() {
    return zzj;
  }

  @Override
  public int zzb() {
    return zzn.size();
  }

  @Override
  public int zzc() {
    return zzo;
  }

  @Override
  public final Object zzde(zzgyw method, Object firstArg, Object secondArg) {
    // Each ordinal selects one operation: case 0 returns the byte 1, case 3 makes an empty
    // message, case 4 a builder, case 5 the default instance and case 6 the shared parser. Any
    // other ordinal throws UnsupportedOperationException.
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        {
          // The string and the object table are passed with zzg to zzgyx.zzbS; zzbbs$zzap.class is
          // the only class entry in the table.
          Object[] objects = {"", "", "", "", "", "", zzbbs$zzap.class, ""};
          return zzgyx.zzbS(zzg, "", objects);
        }
      case 3:
        return new zzbbs$zzk();
      case 4:
        return new zzbbs$zzk$zza(null);
      case 5:
        return zzg;
      case 6:
        {
          // Lazily creates the shared parser with double-checked locking.
          zzhaq parser = zzbbs$zzk.zzh;
          if (parser == null) {
            synchronized (zzbbs$zzk.class) {
              parser = zzbbs$zzk.zzh;
              if (parser == null) {
                parser = new zzgys(zzg);
                zzbbs$zzk.zzh = parser;
              }
            }
          }
          return parser;
        }
      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Returns the same element as zzE(index), typed as zzbbs$zzaq; zzw returns the same list under
   * that type.
   */
  public zzbbs$zzaq zzu(int index) {
    return zzn.get(index);
  }

  public List<? extends zzbbs$zzaq> zzw() {
    return zzn;
  }
}
