/*
 * Lets a reward item travel in a Parcel with no content of its own: writeToParcel adds no bytes,
 * and the creator reads none back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reward item (type and amount) handed to a mediation listener.
 */
public final class RewardItemData implements Parcelable {
    public static final Parcelable.Creator<RewardItemData> CREATOR = new Parcelable.Creator<RewardItemData>() {
        @Override
        public RewardItemData createFromParcel(Parcel parcel) {
            // Nothing is read here, mirroring writeToParcel, so every instance built from a parcel
            // is empty.
            return new RewardItemData();
        }

        @Override
        public RewardItemData[] newArray(int size) {
            return new RewardItemData[size];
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
