package kl.smxb.base.net.data.zbeans

/** The result of a network request, imported under this package by AppInitializer and the login screens. */
typealias RBResponseBean<T> = app.net.call.result.Response<T>
