/*
 * Acts as a Parcelable creator that rebuilds ParcelRecord objects from a parcel and allocates
 * ParcelRecord arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelRecord(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelRecord[i];
    }
}
