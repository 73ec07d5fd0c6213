/*
 * Bundles a whole post view (id, host, body blocks, comment and like counts, author header and two
 * flags) into one Parcelable. writeToParcel and createFromParcel must step through the same
 * sequence: each nullable part is preceded by an int flag, and nested entities are written inline
 * by calling their own writeToParcel and CREATOR rather than writeParcelable.
 */
package app.forum.post.entity

import android.os.Parcel
import android.os.Parcelable

data class PostDetailInfoEntity(
    val id: Long,
    val host: String,
    val postDetailList: List<PostDetailEntity>?,
    val reviewHeader: ReviewHeaderEntity?,
    val postHeader: PostHeaderInfoEntity?,
    val isHaveLiked: Boolean,
    val isNeedPositioning: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(host)
        // A 0 flag means null; a 1 flag means the value follows, so an empty list (1, 0) stays
        // distinct from null (0).
        if (postDetailList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: two blocks are written as 1, 2, then six values per block, twelve in all,
            // with no class name per element.
            parcel.writeInt(postDetailList.size)
            postDetailList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (reviewHeader == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reviewHeader.writeToParcel(parcel, flags)
        }
        if (postHeader == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            postHeader.writeToParcel(parcel, flags)
        }
        // Booleans go in as 1 or 0 ints and are read back as any nonzero value meaning true.
        parcel.writeInt(if (isHaveLiked) 1 else 0)
        parcel.writeInt(if (isNeedPositioning) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostDetailInfoEntity?> {
        /**
         * Reads in exactly the write order; a single extra or missing read would shift every value
         * after it.
         */
        override fun createFromParcel(parcel: Parcel): PostDetailInfoEntity {
            val postId = parcel.readLong()
            val host = parcel.readString()
            var postDetailLit: ArrayList<PostDetailEntity>? = null
            if (parcel.readInt() != 0) {
                // The size read here sets both the ArrayList capacity and how many blocks are
                // decoded.
                val size = parcel.readInt()
                postDetailLit = ArrayList<PostDetailEntity>(size).apply {
                    repeat(size) {
                        add(PostDetailEntity.createFromParcel(parcel))
                    }
                }
            }
            var reviewHeader: ReviewHeaderEntity? = null
            if (parcel.readInt() != 0) {
                reviewHeader = ReviewHeaderEntity.createFromParcel(parcel)
            }
            var postHeader: PostHeaderInfoEntity? = null
            if (parcel.readInt() != 0) {
                postHeader = PostHeaderInfoEntity.createFromParcel(parcel)
            }
            val isHaveLiked = parcel.readInt() != 0
            val isNeed = parcel.readInt() != 0
            return PostDetailInfoEntity(
                postId,
                host!!,
                postDetailLit,
                reviewHeader,
                postHeader,
                isHaveLiked,
                isNeed
            )
        }

        override fun newArray(size: Int): Array<PostDetailInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
