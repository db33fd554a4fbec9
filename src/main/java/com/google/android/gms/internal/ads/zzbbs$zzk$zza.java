/*
 * Builds zzbbs$zzk messages. The builder holds a zzbbs$zzk instance in the inherited field zza_3.
 * Each mutator calls zzbu() and then one static accessor on zzbbs$zzk, which does the actual field
 * write, and returns this so calls can be chained. Reads go straight to the held instance, so they
 * reflect every earlier mutation. The five singular fields set here carry presence bits in the
 * message, and the repeated zzbbs$zzap list is edited through add, insert, set, remove, add-all
 * and clear calls.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class zzbbs$zzk$zza extends zzgyr<zzbbs$zzk, zzbbs$zzk$zza> implements zzbbs$zzl {
  public zzbbs$zzk$zza() {
    // Starts from zzbbs$zzk.v(), the shared default instance, which is passed to the superclass;
    // zzbu() runs before every write reaches the held message.
    super(zzbbs$zzk.v());
  }

  /**
   * The argument is ignored; zzbbs$zzk.zzde case 4 calls this overload with null to create a
   * builder.
   */
  public zzbbs$zzk$zza(zzbbt accessMarker) {
    this();
  }

  /**
   * Replaces the zzm field outright and sets its presence bit 8, unlike zzq, which merges into an
   * existing value; zzz does the same from a builder.
   */
  public zzbbs$zzk$zza zzA(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.synchronized__3((zzbbs$zzk) zza_3, value);
    return this;
  }

  /**
   * Sets zzo and presence bit 0x10; zzn() clears both again.
   */
  public zzbbs$zzk$zza zzB(int value) {
    zzbu();
    zzbbs$zzk.a((zzbbs$zzk) zza_3, value);
    return this;
  }

  @Override
  public zzbbs$zzap zzC() {
    return ((zzbbs$zzk) zza_3).zzC();
  }

  @Override
  public zzbbs$zzap zzD() {
    return ((zzbbs$zzk) zza_3).zzD();
  }

  @Override
  public zzbbs$zzap zzE(int index) {
    return ((zzbbs$zzk) zza_3).zzE(index);
  }

  @Override
  public zzbbs$zzap zzF() {
    return ((zzbbs$zzk) zza_3).zzF();
  }

  /**
   * Wraps the held message's live list, so callers of the builder cannot change it except through
   * the mutators below.
   */
  @Override
  public List<zzbbs$zzap> zzG() {
    return Collections.unmodifiableList(((zzbbs$zzk) zza_3).zzG());
  }

  @Override
  public boolean zzH() {
    return ((zzbbs$zzk) zza_3).zzH();
  }

  @Override
  public boolean zzI() {
    return ((zzbbs$zzk) zza_3).zzI();
  }

  @Override
  public boolean zzJ() {
    return ((zzbbs$zzk) zza_3).zzJ();
  }

  @Override
  public boolean zzK() {
    return ((zzbbs$zzk) zza_3).zzK();
  }

  @Override
  public boolean zzL() {
    return ((zzbbs$zzk) zza_3).zzL();
  }

  @Override
  public int zza() {
    return ((zzbbs$zzk) zza_3).zza();
  }

  @Override
  public int zzb() {
    return ((zzbbs$zzk) zza_3).zzb();
  }

  @Override
  public int zzc() {
    return ((zzbbs$zzk) zza_3).zzc();
  }

  /**
   * Appends the message built by builder.zzbn() to the end of the list; zze appends an already
   * built value, and both throw NullPointerException on null.
   */
  public zzbbs$zzk$zza zzd(zzbbs$zzap$zza builder) {
    zzbu();
    zzbbs$zzk.w((zzbbs$zzk) zza_3, (zzbbs$zzap) builder.zzbn());
    return this;
  }

  public zzbbs$zzk$zza zze(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.w((zzbbs$zzk) zza_3, value);
    return this;
  }

  /**
   * Inserts at index and shifts later elements right; index must be between 0 and the current
   * size, so on an empty list only 0 is valid.
   */
  public zzbbs$zzk$zza zzf(int index, zzbbs$zzap$zza builder) {
    zzbu();
    zzbbs$zzk.x((zzbbs$zzk) zza_3, index, (zzbbs$zzap) builder.zzbn());
    return this;
  }

  public zzbbs$zzk$zza zzg(int index, zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.x((zzbbs$zzk) zza_3, index, value);
    return this;
  }

  /**
   * Appends every element of values in iteration order.
   */
  public zzbbs$zzk$zza zzh(Iterable<? extends zzbbs$zzap> values) {
    zzbu();
    zzbbs$zzk.y((zzbbs$zzk) zza_3, values);
    return this;
  }

  /**
   * Clears zzj to 0 and drops presence bit 1, so zzH() reports false afterwards.
   */
  public zzbbs$zzk$zza zzi() {
    zzbu();
    zzbbs$zzk.default__3((zzbbs$zzk) zza_3);
    return this;
  }

  public zzbbs$zzk$zza zzj() {
    zzbu();
    zzbbs$zzk.extends__3((zzbbs$zzk) zza_3);
    return this;
  }

  public zzbbs$zzk$zza zzk() {
    zzbu();
    zzbbs$zzk.finally__3((zzbbs$zzk) zza_3);
    return this;
  }

  /**
   * Replaces the list with a fresh empty one rather than clearing it in place.
   */
  public zzbbs$zzk$zza zzl() {
    zzbu();
    zzbbs$zzk.package__3((zzbbs$zzk) zza_3);
    return this;
  }

  public zzbbs$zzk$zza zzm() {
    zzbu();
    zzbbs$zzk.private__3((zzbbs$zzk) zza_3);
    return this;
  }

  public zzbbs$zzk$zza zzn() {
    zzbu();
    zzbbs$zzk.abstract__3((zzbbs$zzk) zza_3);
    return this;
  }

  /**
   * Merges value into the current zzl field when that field is set and is not the default;
   * otherwise stores value as is. zzp and zzq do the same for zzk and zzm.
   */
  public zzbbs$zzk$zza zzo(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.continue__3((zzbbs$zzk) zza_3, value);
    return this;
  }

  public zzbbs$zzk$zza zzp(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.strictfp__2((zzbbs$zzk) zza_3, value);
    return this;
  }

  public zzbbs$zzk$zza zzq(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.volatile__2((zzbbs$zzk) zza_3, value);
    return this;
  }

  /**
   * Removes the element at index; an index outside 0 to size minus one makes the list throw.
   */
  public zzbbs$zzk$zza zzr(int index) {
    zzbu();
    zzbbs$zzk.interface__3((zzbbs$zzk) zza_3, index);
    return this;
  }

  public zzbbs$zzk$zza zzs(int value) {
    zzbu();
    zzbbs$zzk.protected__3((zzbbs$zzk) zza_3, value);
    return this;
  }

  /**
   * Replaces zzl outright and sets presence bit 4; zzu takes an already built value.
   */
  public zzbbs$zzk$zza zzt(zzbbs$zzap$zza builder) {
    zzbu();
    zzbbs$zzk.transient__3((zzbbs$zzk) zza_3, (zzbbs$zzap) builder.zzbn());
    return this;
  }

  public zzbbs$zzk$zza zzu(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.transient__3((zzbbs$zzk) zza_3, value);
    return this;
  }

  public zzbbs$zzk$zza zzv(zzbbs$zzap$zza builder) {
    zzbu();
    zzbbs$zzk.implements__3((zzbbs$zzk) zza_3, (zzbbs$zzap) builder.zzbn());
    return this;
  }

  public zzbbs$zzk$zza zzw(zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.implements__3((zzbbs$zzk) zza_3, value);
    return this;
  }

  /**
   * Overwrites the element at an existing index and never grows the list.
   */
  public zzbbs$zzk$zza zzx(int index, zzbbs$zzap$zza builder) {
    zzbu();
    zzbbs$zzk.instanceof__3((zzbbs$zzk) zza_3, index, (zzbbs$zzap) builder.zzbn());
    return this;
  }

  public zzbbs$zzk$zza zzy(int index, zzbbs$zzap value) {
    zzbu();
    zzbbs$zzk.instanceof__3((zzbbs$zzk) zza_3, index, value);
    return this;
  }

  public zzbbs$zzk$zza zzz(zzbbs$zzap$zza builder) {
    zzbu();
    zzbbs$zzk.synchronized__3((zzbbs$zzk) zza_3, (zzbbs$zzap) builder.zzbn());
    return this;
  }
}
