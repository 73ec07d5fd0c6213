/*
 * Writes each search-page action as a single line through Logger.
 */
package events

import app.log.Logger

/** The search page's events, written to the app log: searches, hot-tag picks and result picks. */
class SearchEvent {

    /**
     * For example, type 2 with the keyword cat logs "search type 2: cat".
     */
    fun onSearch(type: Int, keyword: String) = Logger.logMessage("search type $type: $keyword")

    fun onTagClick(tagId: Int) = Logger.logMessage("search tag $tagId")

    fun onResultClick(contentId: String) = Logger.logMessage("search result $contentId")
}
