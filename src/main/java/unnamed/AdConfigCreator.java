/*
 * Rebuilds a ParcelableAdConfig by walking the fields of one parcel block until its end position.
 * Each field starts with an int header whose low 16 bits give the field number. Fields 10, 12 and
 * 15 are read as strings, and fields 2 to 14 are read as ints into an array indexed by number. Any
 * other field is skipped, so unknown fields do not break reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ParcelableAdConfig back from the safe parcel that its writeToParcel writes.
 */
public final class AdConfigCreator implements Parcelable.Creator<ParcelableAdConfig> {
  @Override
  public ParcelableAdConfig createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    // Sized 15 so that field numbers 2 to 14 index it directly. Slots 10 and 12 are never filled,
    // because those fields are strings, and any int field absent from the parcel stays 0.
    int[] ints = new int[15];
    String name = null;
    String label = null;
    String token = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      int field = 0xFFFF & header;
      if (field == 10) {
        name = ParcelReader.readString(parcel, header);
      } else if (field == 12) {
        label = ParcelReader.readString(parcel, header);
      } else if (field == 15) {
        token = ParcelReader.readString(parcel, header);
      } else if (field >= 2 && field <= 14) {
        ints[field] = ParcelReader.readInt(parcel, header);
      } else {
        ParcelReader.skipField(parcel, header);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new ParcelableAdConfig(ints[2], ints[3], ints[4], ints[5], ints[6], ints[7], ints[8], ints[9], name,
        ints[11], label, ints[13], ints[14], token);
  }

  @Override
  public ParcelableAdConfig[] newArray(int size) {
    return new ParcelableAdConfig[size];
  }
}
