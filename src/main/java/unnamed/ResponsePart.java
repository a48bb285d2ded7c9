/*
 * Lets the ad size part travel in a Parcel with no content of its own: writing adds no bytes and
 * reading takes none.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad size part of an ad-request parcel.
 */
public final class ResponsePart implements Parcelable {
    public static final Parcelable.Creator<ResponsePart> CREATOR = new Parcelable.Creator<ResponsePart>() {
        @Override
        public ResponsePart createFromParcel(Parcel parcel) {
            // Reads nothing, matching writeToParcel, so each read yields a fresh empty instance.
            return new ResponsePart();
        }

        @Override
        public ResponsePart[] newArray(int size) {
            return new ResponsePart[size];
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
