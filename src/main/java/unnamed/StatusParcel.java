/*
 * Parcelable status record whose fields are written as numbered entries within a header. CREATOR,
 * a StatusCreator, is what reads parcels back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends BaseParcelable {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new StatusCreator();
    public final int code;
    public final String message;
    public final int version;
    public final int extra;

    public StatusParcel(int version, int code, String message, int extra) {
        this.version = version;
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginHeader must be passed to finishHeader after every field
        // has been written.
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeString(parcel, 2, this.message, false);
        ParcelWriter.writeInt(parcel, 3, this.extra);
        // The version is written under ID 1000, and code, message and extra use IDs 1 to 3. This
        // numbering differs from the constructor's argument order.
        ParcelWriter.writeInt(parcel, 1000, this.version);
        ParcelWriter.finishHeader(parcel, start);
    }
}
