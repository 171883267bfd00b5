/*
 * Carries a tunnel's four byte counters across processes and sums them. writeToParcel and CREATOR
 * must keep the same order (txRate, rxRate, txTotal, rxTotal), because a Parcel stores no field
 * names and a mismatch would swap values silently.
 */
package cc.lansadex.core.aidl

import android.os.Parcel
import android.os.Parcelable

/**
 * Rates and totals of one tunnel, in bytes; carried by both AIDL callback families.
 */
data class TrafficStats(
    var txRate: Long = 0L,
    var rxRate: Long = 0L,
    var txTotal: Long = 0L,
    var rxTotal: Long = 0L
) : Parcelable {
    /**
     * Adds field by field, so totals of 100 and 50 give 150; Long sums wrap past Long.MAX_VALUE
     * without any error.
     */
    operator fun plus(other: TrafficStats) = TrafficStats(
        txRate + other.txRate, rxRate + other.rxRate, txTotal + other.txTotal, rxTotal + other.rxTotal
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(txRate)
        parcel.writeLong(rxRate)
        parcel.writeLong(txTotal)
        parcel.writeLong(rxTotal)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrafficStats> {
            override fun createFromParcel(parcel: Parcel) =
                TrafficStats(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<TrafficStats>(size)
        }
    }
}
