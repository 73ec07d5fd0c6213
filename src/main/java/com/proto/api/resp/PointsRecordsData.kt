/*
 * Holds one page of points records, a host string and a flag telling whether more pages follow.
 */
package com.proto.api.resp

/** Reply data of ApiClient.fetchRewardList: one page of the user's points records. */
class PointsRecordsData {
    var host: String = ""
    var hasMore: Boolean = false
    /**
     * Null until a list is set.
     */
    var itemsList: List<Record>? = null

    class Record {
        var id: String = ""
        var des: String = ""
        var imagePath: String = ""
        var updateTime: Long = 0L
        var createTime: Long = 0L
        var pointsNum: Int = 0
        var pointsTypeId: Int = 0
    }
}
