/*
 * A Parcelable with no fields: it writes nothing and reads nothing back, so every parcelled
 * instance returns as a fresh empty one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra options part of an ad-request parcel.
 */
public final class ExtraPart implements Parcelable {
    public static final Parcelable.Creator<ExtraPart> CREATOR = new Parcelable.Creator<ExtraPart>() {
        @Override
        public ExtraPart createFromParcel(Parcel parcel) {
            // Reads no bytes, matching writeToParcel, which writes none.
            return new ExtraPart();
        }

        @Override
        public ExtraPart[] newArray(int size) {
            return new ExtraPart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
