/*
 * Holds a post's comment and like counts and sends them through a Parcel as two ints;
 * PostDetailInfoEntity writes and reads it inline.
 */
package app.forum.post.entity

import android.os.Parcel
import android.os.Parcelable

data class ReviewHeaderEntity(var commentCount: Int = 0, var likeCount: Int = 0) : Parcelable {
    /**
     * commentCount is written first and likeCount second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentCount)
        parcel.writeInt(likeCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewHeaderEntity> {
        override fun createFromParcel(parcel: Parcel): ReviewHeaderEntity {
            // Kotlin evaluates arguments left to right, so the first readInt fills commentCount
            // and the second fills likeCount, matching the write order.
            return ReviewHeaderEntity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReviewHeaderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
