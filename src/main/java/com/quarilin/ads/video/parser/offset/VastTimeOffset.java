/*
 * Holds a time offset as a kind (milliseconds, percents or position) plus a float amount, and
 * carries it through Android parcels. The writer stores the kind's ordinal, or -1 when it is null,
 * and then the float. The parcel constructor reads them back in that same order.
 */
package com.quarilin.ads.video.parser.offset;

import android.os.Parcel;
import android.os.Parcelable;

public class VastTimeOffset implements Parcelable {

    // Shared creator; the index selects which type it builds.
    public static final Creator<VastTimeOffset> CREATOR = new creators.IndexedCreator(16);

    public final TimeOffsetType type;
    public final float value;

    public enum TimeOffsetType {
        MILLISECONDS,
        PERCENTS,
        POSITION
    }

    public VastTimeOffset(TimeOffsetType timeOffsetType, float f) {
        this.type = timeOffsetType;
        this.value = f;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        TimeOffsetType timeOffsetType = this.type;
        // Stores the ordinal, so PERCENTS writes 1; reordering the enum constants would change
        // what stored values mean.
        parcel.writeInt(timeOffsetType == null ? -1 : timeOffsetType.ordinal());
        parcel.writeFloat(this.value);
    }

    public VastTimeOffset(Parcel parcel) {
        int readInt = parcel.readInt();
        // A -1 restores a null type; any other value indexes values() directly.
        this.type = readInt == -1 ? null : TimeOffsetType.values()[readInt];
        this.value = parcel.readFloat();
    }
}
