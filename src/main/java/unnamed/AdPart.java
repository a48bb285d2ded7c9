/*
 * Parcels the ad options part as an empty record: writeToParcel writes nothing and CREATOR reads
 * nothing. Every AdPart read back is therefore a fresh instance with no state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad options part of an ad-request parcel.
 */
public final class AdPart implements Parcelable {
    public static final Parcelable.Creator<AdPart> CREATOR = new Parcelable.Creator<AdPart>() {
        @Override
        public AdPart createFromParcel(Parcel parcel) {
            return new AdPart();
        }

        @Override
        public AdPart[] newArray(int size) {
            return new AdPart[size];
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
