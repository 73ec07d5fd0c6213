package app.props.model

/**
 * 数据返回状态: -1:请求失败 0:成功 1:无数据
 */
data class PropsShowState(val dataState: Int, val dataSet: List<PropsEntity>)
