/*
 * Selectable condition option keyed by index; isSelect starts false unless given.
 */
package app.entity

data class ConditionEntity(val index: Int, val conditionStr: String, var isSelect: Boolean = false)
