package app.props.model

/**
 * 道具数据实体
 */
data class PropsEntity(
    val ItemId:String,
    val propsId:String,
    val propsType:Int,
    val propsIconUrl:String,
    val propsIconResId:Int,
    val propsDes:String,
    var propsCount:Int,
    val propsContentCount:Int,
    val propsCanBeUsed:Boolean)
