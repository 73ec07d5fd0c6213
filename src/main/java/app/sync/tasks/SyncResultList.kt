/*
 * An ArrayList of MediaInfo that also carries two mutable paging fields. They stay null and 0
 * until a loader sets them.
 */
package app.sync.tasks

import app.remote.model.MediaInfo

/**
 * A list reply with its paging state: the items, the cursor (the image host their paths are
 * relative to) and the last sync time (the user's points, for the points mall). The items are the
 * reply's data; the cursor and the time come beside it (see MessageListTask).
 */
class SyncResultList() : ArrayList<MediaInfo>() {
    var cursor: String? = null
    var lastSyncTime: Long = 0L
}
