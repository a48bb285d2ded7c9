package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads the values of binder transactions: interfaces as strong binders, a parcelable
 * behind a presence flag, booleans as ints.
 */
public final class ParcelHelper {
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        // A leading int flags presence, 0 for null and 1 for a value; readParcelable must read
        // this flag first.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE tells the value it is written as a return value, so it
            // may release resources.
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, not just 1.
        return parcel.readInt() != 0;
    }
}
