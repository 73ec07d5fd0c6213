/*
 * Carries one block of a post's body (a type code plus optional title, text and picture with size)
 * and packs it into an Android Parcel and back through the CREATOR below.
 */
package app.forum.post.entity

import android.os.Parcel
import android.os.Parcelable

data class PostDetailEntity(
    var type: Int,
    var title: String? = "",
    var txt: String? = "",
    var picUrl: String? = "",
    var picWidth: Int = 0,
    var picHeight: Int = 0
) : Parcelable {
    /**
     * The field order here must match createFromParcel exactly, since a Parcel stores values
     * without names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // writeString accepts null and readString returns it, so a null title comes back as null,
        // not as the "" default.
        parcel.writeString(title)
        parcel.writeString(txt)
        parcel.writeString(picUrl)
        parcel.writeInt(picWidth)
        parcel.writeInt(picHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * PostDetailInfoEntity calls createFromParcel directly, so this layout is also part of that
     * class's parcel format.
     */
    companion object CREATOR : Parcelable.Creator<PostDetailEntity?> {
        override fun createFromParcel(parcel: Parcel): PostDetailEntity {
            return PostDetailEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostDetailEntity?> {
            return arrayOfNulls(size)
        }
    }

}
