/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing, returning a
 * fresh instance. Both sides stay in step only as long as both remain empty.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad request part of an ad-request parcel.
 */
public final class RequestPart implements Parcelable {
    public static final Parcelable.Creator<RequestPart> CREATOR = new Parcelable.Creator<RequestPart>() {
        @Override
        public RequestPart createFromParcel(Parcel parcel) {
            return new RequestPart();
        }

        @Override
        public RequestPart[] newArray(int size) {
            return new RequestPart[size];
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
