/*
 * Carries a fixed set of ad configuration values across processes in the SafeParcelable format,
 * writing each field under its own numeric id; CREATOR rebuilds instances from a parcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

@ParcelMarker
public final class ParcelableAdConfig extends AbstractSafeParcelable {

  public static final Parcelable.Creator<ParcelableAdConfig> CREATOR = new AdConfigCreator();

  /**
   * Fixed at construction; every other field can be changed afterwards.
   */
  public final String token;
  public int id;
  public int width;
  public int height;
  public int offsetX;
  public int offsetY;
  public int flags;
  public int mode;
  public int level;
  public String name;
  public int count;
  public String label;
  public int limit;
  public int maxCount;

  public ParcelableAdConfig(int id, int width, int height, int offsetX, int offsetY, int flags, int mode, int level, String name, int count, String label, int limit, int maxCount, String token) {
    this.id = id;
    this.width = width;
    this.height = height;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.flags = flags;
    this.mode = mode;
    this.level = level;
    this.name = name;
    this.count = count;
    this.label = label;
    this.limit = limit;
    this.maxCount = maxCount;
    this.token = token;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The returned offset marks the header start, which finishObjectHeader uses to record the
    // total size once all fields are written.
    int end = SafeParcelWriter.beginObjectHeader(parcel);
    // Each id from 2 to 15 must stay paired with the same field on the reading side, or values
    // land in the wrong fields.
    SafeParcelWriter.writeInt(parcel, 2, this.id);
    SafeParcelWriter.writeInt(parcel, 3, this.width);
    SafeParcelWriter.writeInt(parcel, 4, this.height);
    SafeParcelWriter.writeInt(parcel, 5, this.offsetX);
    SafeParcelWriter.writeInt(parcel, 6, this.offsetY);
    SafeParcelWriter.writeInt(parcel, 7, this.flags);
    SafeParcelWriter.writeInt(parcel, 8, this.mode);
    SafeParcelWriter.writeInt(parcel, 9, this.level);
    // With the flag false, a null string is left out of the parcel instead of being written as
    // null.
    SafeParcelWriter.writeString(parcel, 10, this.name, false);
    SafeParcelWriter.writeInt(parcel, 11, this.count);
    SafeParcelWriter.writeString(parcel, 12, this.label, false);
    SafeParcelWriter.writeInt(parcel, 13, this.limit);
    SafeParcelWriter.writeInt(parcel, 14, this.maxCount);
    SafeParcelWriter.writeString(parcel, 15, this.token, false);
    SafeParcelWriter.finishObjectHeader(parcel, end);
  }
}
