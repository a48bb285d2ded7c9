/*
 * Lets a rewarded video ad request travel in a Parcel without any fields, so a round trip carries
 * no request data at all.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rewarded video ad request parcel.
 */
public final class RewardedVideoAdRequest implements Parcelable {
    public static final Parcelable.Creator<RewardedVideoAdRequest> CREATOR = new Parcelable.Creator<RewardedVideoAdRequest>() {
        @Override
        public RewardedVideoAdRequest createFromParcel(Parcel parcel) {
            // No bytes are read, matching the empty writeToParcel, so the parcel position stays
            // put.
            return new RewardedVideoAdRequest();
        }

        @Override
        public RewardedVideoAdRequest[] newArray(int size) {
            return new RewardedVideoAdRequest[size];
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
