/*
 * Rebuilds a ResponseParcel from a SafeParcelable-format parcel. It reads a header giving the
 * object's end offset, then loops over tagged fields, dispatching on each field id to the matching
 * typed read and storing the value in a local. Nested objects are rebuilt through their own
 * CREATORs. When the loop reaches the end offset, all locals go to the ResponseParcel constructor,
 * and any field not present keeps its default.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResponseParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The object header is read first; the returned value is the parcel offset where this object's
    // fields stop.
    int end = ParcelReader.readHeader(parcel);
    // Every local starts at the Java default for its type (0, 0.0, false or null), which is what
    // the constructor receives for a field that does not appear in the parcel.
    int field1 = 0;
    long field25 = 0L;
    Bundle field2 = null;
    RequestPart requestPart = null;
    ResponsePart responsePart = null;
    String field5 = null;
    ApplicationInfo applicationInfo = null;
    PackageInfo packageInfo = null;
    String field8 = null;
    String field9 = null;
    String field10 = null;
    ContentPart contentPart = null;
    Bundle field12 = null;
    ArrayList<String> field14 = null;
    Bundle field15 = null;
    String field21 = null;
    String field26 = null;
    ArrayList<String> field27 = null;
    String field28 = null;
    AdPart adPart = null;
    ArrayList<String> field30 = null;
    String field33 = null;
    String field39 = null;
    String field41 = null;
    Bundle field44 = null;
    String field45 = null;
    ExtraPart extraPart = null;
    Bundle field48 = null;
    String field49 = null;
    String field50 = null;
    String field51 = null;
    ArrayList<Integer> field53 = null;
    String field54 = null;
    ArrayList<String> field55 = null;
    boolean field16 = false;
    boolean field40 = false;
    int field13 = 0;
    int field18 = 0;
    boolean field37 = false;
    boolean field38 = false;
    boolean field42 = false;
    int field19 = 0;
    boolean field47 = false;
    float field20 = 0.0F;
    float field34 = 0.0F;
    int field35 = 0;
    int field36 = 0;
    int field43 = 0;
    boolean field52 = false;
    int field56 = 0;
    boolean field57 = false;
    boolean field58 = false;
    long field31 = 0L;
    // Each typed read consumes its field's payload, so the position advances until it reaches end.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Each field begins with an int header whose low 16 bits give the field id; for example, a
      // header whose low 16 bits are 5 selects case 5 and reads a string.
      switch (0xFFFF & header) {
        // Ids with no case here, such as 17, 22 to 24 and 32, are skipped using their header so
        // the rest of the object can still be read.
        default:
          ParcelReader.skipField(parcel, header);
          break;
        case 1:
          // If an id appears twice, the later value overwrites the earlier one.
          field1 = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          // Ids 2, 12, 15, 44 and 48 are read as Bundles.
          field2 = ParcelReader.readBundle(parcel, header);
          break;
        case 3:
          // Nested parcelables are decoded with their own types' CREATORs; ids 6 and 7 use the
          // platform ApplicationInfo and PackageInfo creators.
          requestPart = ParcelReader.readParcelable(parcel, header, RequestPart.CREATOR);
          break;
        case 4:
          responsePart = ParcelReader.readParcelable(parcel, header, ResponsePart.CREATOR);
          break;
        case 5:
          field5 = ParcelReader.readString(parcel, header);
          break;
        case 6:
          applicationInfo = ParcelReader.readParcelable(parcel, header, ApplicationInfo.CREATOR);
          break;
        case 7:
          packageInfo = ParcelReader.readParcelable(parcel, header, PackageInfo.CREATOR);
          break;
        case 8:
          field8 = ParcelReader.readString(parcel, header);
          break;
        case 9:
          field9 = ParcelReader.readString(parcel, header);
          break;
        case 10:
          field10 = ParcelReader.readString(parcel, header);
          break;
        case 11:
          contentPart = ParcelReader.readParcelable(parcel, header, ContentPart.CREATOR);
          break;
        case 12:
          field12 = ParcelReader.readBundle(parcel, header);
          break;
        case 13:
          field13 = ParcelReader.readInt(parcel, header);
          break;
        case 14:
          field14 = ParcelReader.readStringList(parcel, header);
          break;
        case 15:
          field15 = ParcelReader.readBundle(parcel, header);
          break;
        case 16:
          // Booleans sit at ids 16, 37, 38, 40, 42, 47, 52, 57 and 58.
          field16 = ParcelReader.readBoolean(parcel, header);
          break;
        case 18:
          field18 = ParcelReader.readInt(parcel, header);
          break;
        case 19:
          field19 = ParcelReader.readInt(parcel, header);
          break;
        case 20:
          // Ids 20 and 34 carry floats; 25 and 31 carry longs.
          field20 = ParcelReader.readFloat(parcel, header);
          break;
        case 21:
          field21 = ParcelReader.readString(parcel, header);
          break;
        case 25:
          field25 = ParcelReader.readLong(parcel, header);
          break;
        case 26:
          field26 = ParcelReader.readString(parcel, header);
          break;
        case 27:
          field27 = ParcelReader.readStringList(parcel, header);
          break;
        case 28:
          field28 = ParcelReader.readString(parcel, header);
          break;
        case 29:
          adPart = ParcelReader.readParcelable(parcel, header, AdPart.CREATOR);
          break;
        case 30:
          field30 = ParcelReader.readStringList(parcel, header);
          break;
        case 31:
          field31 = ParcelReader.readLong(parcel, header);
          break;
        case 33:
          field33 = ParcelReader.readString(parcel, header);
          break;
        case 34:
          field34 = ParcelReader.readFloat(parcel, header);
          break;
        case 35:
          field35 = ParcelReader.readInt(parcel, header);
          break;
        case 36:
          field36 = ParcelReader.readInt(parcel, header);
          break;
        case 37:
          field37 = ParcelReader.readBoolean(parcel, header);
          break;
        case 38:
          field38 = ParcelReader.readBoolean(parcel, header);
          break;
        case 39:
          field39 = ParcelReader.readString(parcel, header);
          break;
        case 40:
          field40 = ParcelReader.readBoolean(parcel, header);
          break;
        case 41:
          field41 = ParcelReader.readString(parcel, header);
          break;
        case 42:
          field42 = ParcelReader.readBoolean(parcel, header);
          break;
        case 43:
          field43 = ParcelReader.readInt(parcel, header);
          break;
        case 44:
          field44 = ParcelReader.readBundle(parcel, header);
          break;
        case 45:
          field45 = ParcelReader.readString(parcel, header);
          break;
        case 46:
          extraPart = ParcelReader.readParcelable(parcel, header, ExtraPart.CREATOR);
          break;
        case 47:
          field47 = ParcelReader.readBoolean(parcel, header);
          break;
        case 48:
          field48 = ParcelReader.readBundle(parcel, header);
          break;
        case 49:
          field49 = ParcelReader.readString(parcel, header);
          break;
        case 50:
          field50 = ParcelReader.readString(parcel, header);
          break;
        case 51:
          field51 = ParcelReader.readString(parcel, header);
          break;
        case 52:
          field52 = ParcelReader.readBoolean(parcel, header);
          break;
        case 53:
          // Id 53 is the only field read as an integer list; ids 14, 27, 30 and 55 hold string
          // lists.
          field53 = ParcelReader.readIntegerList(parcel, header);
          break;
        case 54:
          field54 = ParcelReader.readString(parcel, header);
          break;
        case 55:
          field55 = ParcelReader.readStringList(parcel, header);
          break;
        case 56:
          field56 = ParcelReader.readInt(parcel, header);
          break;
        case 57:
          field57 = ParcelReader.readBoolean(parcel, header);
          break;
        case 58:
          field58 = ParcelReader.readBoolean(parcel, header);
          break;
      }
    }
    // The end offset is passed back to the reader once the loop stops, for its final position
    // check.
    ParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow the ResponseParcel constructor's order, not strictly field-id order:
    // field40 comes right after field34 and before field35, so moving it into id order would hand
    // values to the wrong parameters.
    return new ResponseParcel(field1, field2, requestPart, responsePart, field5, applicationInfo, packageInfo, field8, field9, field10, contentPart, field12, field13, field14, field15, field16, field18, field19, field20, field21, field25, field26, field27, field28, adPart, field30, field31, field33, field34, field40, field35, field36, field37, field38, field39, field41, field42, field43, field44, field45, extraPart, field47, field48, field49, field50, field51, field52, field53, field54, field55, field56, field57, field58);
  }
  
  @Override
  public final Object[] newArray(int size) {
    // Sized array of ResponseParcel, as the Parcelable.Creator contract requires.
    return new ResponseParcel[size];
  }
}
