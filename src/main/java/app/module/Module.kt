package app.module

/**
 * 模块接口，定义组件接口
 */
interface Module
