/*
 * Reads a safe parcel field by field. readHeader gives the object's end, then each field's header
 * is read and passed to the matching readX, or to skipField when its id is unknown. ensureAtEnd
 * closes the read at the end readHeader returned. Each method hands the parcel and header straight
 * to SafeParcelReader.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.ArrayList;

/**
 * Reads the fields of a safe parcel (an object header, then one header and value per field),
 * handing on to the Play services reader.
 */
public final class ParcelReader {
  /** Reads the object header and returns where the object ends. */
  public static int readHeader(Parcel parcel) {
    return SafeParcelReader.validateObjectHeader(parcel);
  }

  /**
   * Moves the parcel past the field's value, using the size held in the header, so unknown ids do
   * not break reading.
   */
  public static void skipField(Parcel parcel, int header) {
    SafeParcelReader.skipUnknownField(parcel, header);
  }

  /**
   * Throws SafeParcelReader's ParseException when the data position is not at end, which catches a
   * misread field size.
   */
  public static void ensureAtEnd(Parcel parcel, int end) {
    SafeParcelReader.ensureAtEnd(parcel, end);
  }

  /**
   * The header's size part tells the reader how many bytes to consume; the int readers check that
   * size against the value's width.
   */
  public static int readInt(Parcel parcel, int header) {
    return SafeParcelReader.readInt(parcel, header);
  }

  public static long readLong(Parcel parcel, int header) {
    return SafeParcelReader.readLong(parcel, header);
  }

  public static float readFloat(Parcel parcel, int header) {
    return SafeParcelReader.readFloat(parcel, header);
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    return SafeParcelReader.readBoolean(parcel, header);
  }

  /**
   * The string and list readers build a new object from the field's bytes.
   */
  public static String readString(Parcel parcel, int header) {
    return SafeParcelReader.createString(parcel, header);
  }

  public static Bundle readBundle(Parcel parcel, int header) {
    return SafeParcelReader.createBundle(parcel, header);
  }

  public static ArrayList<String> readStringList(Parcel parcel, int header) {
    return SafeParcelReader.createStringList(parcel, header);
  }

  public static ArrayList<Integer> readIntegerList(Parcel parcel, int header) {
    return SafeParcelReader.createIntegerList(parcel, header);
  }

  /**
   * The creator builds the object from the field's bytes, which lie inside this field's size.
   */
  public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return SafeParcelReader.createParcelable(parcel, header, creator);
  }
}
