/*
 * Holds the author avatar, author name and release date shown at the top of a post, and writes
 * them to a Parcel as three strings read back in the same order.
 */
package app.forum.post.entity

import android.os.Parcel
import android.os.Parcelable

data class PostHeaderInfoEntity(
    var authorAvatar: String? = "",
    var authorName: String? = "",
    var postReleaseDate: String? = ""
) : Parcelable {
    /**
     * Order is avatar, name, date; createFromParcel below must keep it, since the Parcel carries
     * no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authorAvatar)
        parcel.writeString(authorName)
        parcel.writeString(postReleaseDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostHeaderInfoEntity> {
        override fun createFromParcel(parcel: Parcel): PostHeaderInfoEntity {
            // readString may return null, so a restored field can be null even though the
            // constructor defaults are "".
            return PostHeaderInfoEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PostHeaderInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
