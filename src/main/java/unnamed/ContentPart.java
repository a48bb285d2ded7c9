/*
 * Carries no fields: writeToParcel writes nothing and createFromParcel reads nothing, returning a
 * new empty instance, while describeContents reports no special objects such as file descriptors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content part of an ad-request parcel.
 */
public final class ContentPart implements Parcelable {
    public static final Parcelable.Creator<ContentPart> CREATOR = new Parcelable.Creator<ContentPart>() {
        @Override
        public ContentPart createFromParcel(Parcel parcel) {
            return new ContentPart();
        }

        @Override
        public ContentPart[] newArray(int size) {
            return new ContentPart[size];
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
