/*
 * Groups int identifiers as static final constants that other code reads directly by name; the
 * class holds no state and has no behaviour.
 */
package com.velvaro.makerpower.adlibs;

public final class R$xml {
  public static final int appsflyer_backup_rules = 0x7f150000;

  public static final int appsflyer_data_extraction_rules = 0x7f150001;

  public static final int ga_ad_services_config = 0x7f150004;

  public static final int gma_ad_services_config = 0x7f150005;

  public static final int image_share_filepaths = 0x7f150006;

  public static final int standalone_badge = 0x7f150009;

  public static final int standalone_badge_gravity_bottom_end = 0x7f15000a;

  public static final int standalone_badge_gravity_bottom_start = 0x7f15000b;

  public static final int standalone_badge_gravity_top_start = 0x7f15000c;

  public static final int standalone_badge_offset = 0x7f15000d;

  public static final int util_code_provider_paths = 0x7f15000e;

  /**
   * Private and empty, so no instance can be created; every member is static.
   */
  private R$xml() {
  }
}
