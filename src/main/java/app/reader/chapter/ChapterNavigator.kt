/*
 * Holds a book's chapters and a cursor into a linked node list built from them, so a reader can
 * jump to a chapter by id and step between its neighbours. loadChapters must run before
 * moveToChapter can place the cursor, and the step methods return false while the cursor is unset.
 */
package app.reader.chapter

import android.text.TextUtils
import app.manga.book.BookCatalogInfo
import app.manga.book.BookInfo
import app.manga.episode.EpisodeDetail
import app.util.list.Node
import app.util.list.NodeList

/**
 * chapter 列表与当前章节游标
 */
class ChapterNavigator(
    // 书籍状态
    val bookState: BookInfo
) {
    // current chapter (cursor)
    private var cursor: Node<BookCatalogInfo>? = null
    
    // current chapter
    val currentChapter: BookCatalogInfo?
        get() = cursor?.data
    
    // if has previous chapter
    fun hasPrevious(): Boolean {
        // Previous follows a node's next link here, and next follows its previous link;
        // hasPrevious, previousChapter and moveToPrevious all use next links, so change them
        // together.
        return cursor?.hasNext() ?: false
    }
    
    // if has next chapter
    val hasNext: Boolean
        get() = cursor?.hasPrevious() ?: false
    
    // move to specific chapter by id
    fun moveToChapter(chapterId: String) {
        // Walks from the head along next links to the first node whose episodeId matches; if
        // nothing matches or the list is empty, the cursor stays where it was.
        var node = chapterIndex.head

        while (true) {
            val beanId = (node?.data)?.episodeId
            // 如果存在同样的id 跳转到该位置
            if (TextUtils.equals(beanId, chapterId))
            {
                cursor = node
                return
            }
            
            // 存在下一个节点就继续向后查找
            val hasChildren = if (node != null && node.hasNext()) {
                node = node.next
                true
            } else false
            
            if (!hasChildren) break
        }
    }
    
    // move to previous chapter
    fun moveToPrevious(): Boolean {
        val current = cursor
        
        // With no cursor or no next node, this returns false and leaves the cursor unchanged.
        val hasPre = if (current == null) false else current.hasNext()
        
        var next = current
        if (hasPre && current != null)

            cursor = next?.next

        return hasPre
    }
    
    // move to next chapter
    fun moveToNext(): Boolean {
        val current = cursor
        val hasNext = if (current == null) false else current.hasPrevious()
        var pre = current
        if (hasNext && current != null)

            cursor = pre?.previous

        return hasNext
    }
    
    // get previous chapter without moving
    val previousChapter: BookCatalogInfo?
        get() = cursor?.next?.data
    
    // get next chapter without moving
    val nextChapter: BookCatalogInfo?
        get() = cursor?.previous?.data
    
    // load chapters
    fun loadChapters(catalogInfo: List<BookCatalogInfo>) {
        // Each call replaces the previous chapters, but the cursor is not reset here.
        chapters.clear()
        reversedChapters.clear()
        chapterIndex.clear()

        val totalChapters = catalogInfo.size
        if (totalChapters - 1 >= 0) {
            chapters.addAll(catalogInfo) // 把所有的内容添加进去

            // 反向映射
            for (i in totalChapters - 1 downTo 0) {
                // For catalog [A, B, C], reversedChapters becomes [C, B, A], while chapterIndex is
                // given A, B, C in that order.
                reversedChapters.add(catalogInfo[i])
                chapterIndex.add(catalogInfo[totalChapters - 1 - i])
            }
        }
    }

    var currentDetail: EpisodeDetail? = null

    // all chapters
    val chapters: MutableList<BookCatalogInfo> = mutableListOf()
    // all chapter details
    val detailsById = mutableMapOf<String, EpisodeDetail>()
    val reversedChapters = mutableListOf<BookCatalogInfo>()

    private val chapterIndex = NodeList<BookCatalogInfo>()
    
    val state = ReadingState()
}
