package video.episodes

/** The video tab's column loader under the name the tab and its view model import. */
typealias ColumnListLoader = video.episode.cache.ColumnListLoader
