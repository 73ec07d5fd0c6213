package app.net.call.model

/** The result of a network request, imported under this name by MangaMainViewModel. */
typealias ResponseWrapper<T> = app.net.call.result.Response<T>
