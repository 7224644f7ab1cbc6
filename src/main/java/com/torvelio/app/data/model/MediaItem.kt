/*
 * Describes one picked media file and lets it pass between Android components as a Parcelable.
 * writeToParcel and CREATOR write and read the six fields in the same order, and that order must
 * stay aligned.
 */
package com.torvelio.app.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.torvelio.app.ui.camera.VisualMediaType as MediaType

data class MediaItem(
    val uri: Uri,
    val filename: String,
    val mediaType: MediaType,
    val mimeType: String,
    val duration: Long,
    val date: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(filename)
        // Stored by enum name, so renaming a constant makes valueOf throw for parcels that still
        // hold the old name.
        parcel.writeString(mediaType.name)
        parcel.writeString(mimeType)
        parcel.writeLong(duration)
        parcel.writeLong(date)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(parcel: Parcel): MediaItem = MediaItem(
                uri = parcel.readParcelable(MediaItem::class.java.classLoader)!!,
                filename = parcel.readString()!!,
                mediaType = MediaType.valueOf(parcel.readString()!!),
                mimeType = parcel.readString()!!,
                duration = parcel.readLong(),
                date = parcel.readLong()
            )
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
