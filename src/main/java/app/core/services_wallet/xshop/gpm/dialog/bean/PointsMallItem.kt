package app.core.services_wallet.xshop.gpm.dialog.bean

/** One row of the points records: what was exchanged (or earned), when, and the points it moved. */
data class PointsMallItem(
    val id: String,
    val recordId: String,
    val des: String,
    val imageUrl: String,
    val updateTime: Long,
    val createTime: Long,
    val pointsNum: Int,
    val pointsTypeId: Int,
)
