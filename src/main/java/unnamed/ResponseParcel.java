/*
 * An immutable holder of the values one parcel carries: the constructor copies each argument into
 * the public final field of the same name, with no checks or defaults. The fieldN names have no
 * 17, 22 to 24 or 32, and the numbers 3, 4, 6, 7, 11, 29 and 46 are taken by typed fields with
 * descriptive names.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import java.util.ArrayList;

/**
 * The legacy ad-request-info parcel: the values ResponseParcelCreator reads, each under its field id.
 */
public final class ResponseParcel {
  public final int field1;
  public final Bundle field2;
  /**
   * RequestPart carries no data of its own, so a value here holds nothing beyond its presence.
   */
  public final RequestPart requestPart;
  public final ResponsePart responsePart;
  public final String field5;
  public final ApplicationInfo applicationInfo;
  public final PackageInfo packageInfo;
  public final String field8;
  public final String field9;
  public final String field10;
  public final ContentPart contentPart;
  public final Bundle field12;
  public final int field13;
  public final ArrayList<String> field14;
  public final Bundle field15;
  public final boolean field16;
  public final int field18;
  public final int field19;
  public final float field20;
  public final String field21;
  public final long field25;
  public final String field26;
  public final ArrayList<String> field27;
  public final String field28;
  public final AdPart adPart;
  public final ArrayList<String> field30;
  public final long field31;
  public final String field33;
  public final float field34;
  /**
   * field40 is declared between field34 and field35. Declaration order does not affect
   * construction, because each field is assigned by name in the constructor.
   */
  public final boolean field40;
  public final int field35;
  public final int field36;
  public final boolean field37;
  public final boolean field38;
  public final String field39;
  public final String field41;
  public final boolean field42;
  public final int field43;
  public final Bundle field44;
  public final String field45;
  public final ExtraPart extraPart;
  public final boolean field47;
  public final Bundle field48;
  public final String field49;
  public final String field50;
  public final String field51;
  public final boolean field52;
  /**
   * field53 is the only list of Integer, so its elements are boxed and may be null, unlike the int
   * fields.
   */
  public final ArrayList<Integer> field53;
  public final String field54;
  public final ArrayList<String> field55;
  public final int field56;
  public final boolean field57;
  public final boolean field58;

  /**
   * Arguments are positional, and many share a type, such as the Strings field49, field50 and
   * field51 or the booleans field57 and field58. Swapping two of them still compiles and stores
   * the values under the wrong names. field40 comes right after field34 in this list, not after
   * field39.
   */
  public ResponseParcel(int field1,
      Bundle field2,
      RequestPart requestPart,
      ResponsePart responsePart,
      String field5,
      ApplicationInfo applicationInfo,
      PackageInfo packageInfo,
      String field8,
      String field9,
      String field10,
      ContentPart contentPart,
      Bundle field12,
      int field13,
      ArrayList<String> field14,
      Bundle field15,
      boolean field16,
      int field18,
      int field19,
      float field20,
      String field21,
      long field25,
      String field26,
      ArrayList<String> field27,
      String field28,
      AdPart adPart,
      ArrayList<String> field30,
      long field31,
      String field33,
      float field34,
      boolean field40,
      int field35,
      int field36,
      boolean field37,
      boolean field38,
      String field39,
      String field41,
      boolean field42,
      int field43,
      Bundle field44,
      String field45,
      ExtraPart extraPart,
      boolean field47,
      Bundle field48,
      String field49,
      String field50,
      String field51,
      boolean field52,
      ArrayList<Integer> field53,
      String field54,
      ArrayList<String> field55,
      int field56,
      boolean field57,
      boolean field58) {
    // References are stored as given, so the Bundles and ArrayLists stay shared with the caller,
    // and later changes to them show through these final fields.
    this.field1 = field1;
    this.field2 = field2;
    this.requestPart = requestPart;
    this.responsePart = responsePart;
    this.field5 = field5;
    this.applicationInfo = applicationInfo;
    this.packageInfo = packageInfo;
    this.field8 = field8;
    this.field9 = field9;
    this.field10 = field10;
    this.contentPart = contentPart;
    this.field12 = field12;
    this.field13 = field13;
    this.field14 = field14;
    this.field15 = field15;
    this.field16 = field16;
    this.field18 = field18;
    this.field19 = field19;
    this.field20 = field20;
    this.field21 = field21;
    this.field25 = field25;
    this.field26 = field26;
    this.field27 = field27;
    this.field28 = field28;
    this.adPart = adPart;
    this.field30 = field30;
    this.field31 = field31;
    this.field33 = field33;
    this.field34 = field34;
    this.field40 = field40;
    this.field35 = field35;
    this.field36 = field36;
    this.field37 = field37;
    this.field38 = field38;
    this.field39 = field39;
    this.field41 = field41;
    this.field42 = field42;
    this.field43 = field43;
    this.field44 = field44;
    this.field45 = field45;
    this.extraPart = extraPart;
    this.field47 = field47;
    this.field48 = field48;
    this.field49 = field49;
    this.field50 = field50;
    this.field51 = field51;
    this.field52 = field52;
    this.field53 = field53;
    this.field54 = field54;
    this.field55 = field55;
    this.field56 = field56;
    this.field57 = field57;
    this.field58 = field58;
  }
}
