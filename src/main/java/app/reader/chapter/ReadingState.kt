package app.reader.chapter

import app.manga.book.BookTagInfo
import app.viewer.episode.EpisodeGroupInfo
import app.viewer.episode.EpisodeItem

/**
 * reading state of book
 */
class ReadingState {
    
    // chapter states
    val chapterStates = mutableMapOf<String, BookTagInfo>()
    
    // load source
    var loadSource: EpisodeGroupInfo? = null
    
    // current chapter id
    var currentChapterId: String = ""
    
    // recent chapter ids
    val recentIds = mutableListOf<String>()
    
    var timestamps = mutableMapOf<String, Long>()
    
    // last sync time
    var lastSyncTime = 0L
    
    // chapter state
    var isLocked = false
    /**
     * These flags are independent. Nothing here keeps them mutually exclusive, so callers must
     * reset the ones that no longer apply.
     */
    var isFailed = false
    var isCached = false
    var isReady = false
    var isRefreshing = false
    
    // page map by chapter id
    var pageMap: Map<String, List<EpisodeItem>>? = null
    
    // page offset
    var pageOffset = 0
    
    // page limit
    var pageLimit = 0
}
