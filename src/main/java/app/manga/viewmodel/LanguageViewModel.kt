/*
 * Lets the user pick a translation package for the book given to setBookId and apply its language
 * code. getPackages reads that book's translateFiles from BookDataStore. selectPackage stores one
 * package by index, hasLanguageChanged compares it with the saved code, and applyLanguage saves
 * it. downloadLanguagePackage fetches the chosen package on the IO dispatcher, records success for
 * the book, reloads its episodes, then posts the result to readyData. setBookId must run first,
 * since every lookup uses bookId, which starts empty.
 */
package app.manga.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.manga.bookstate.BookDataStore
import app.manga.episode.LangInfo
import app.content.ContentSaveFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LanguageViewModel : ViewModel() {
    private var bookId: String = ""
    var selectedPackage: LangInfo? = null
        private set

    private val readyLiveData = h.o.a.a.a.b<Boolean>()
    val readyData = readyLiveData;

    private var ready: Boolean = false;

    fun getPackages(): List<LangInfo> {
        val bookEntry = BookDataStore.getInstance().getBookEntry(bookId)
        // With no book entry the list is empty, so selectPackage then ignores every position.
        val navigator = bookEntry.book ?: return ArrayList()
        return navigator.bookState.translateFiles
    }

    val currentLanguage: String
        get() = BookDataStore.getInstance().loadLangCode() ?: ""

    fun hasLanguageChanged(): Boolean {
        if (selectedPackage == null) {
            return false
        }
        val d2 = selectedPackage!!
        return !TextUtils.equals(BookDataStore.getInstance().loadLangCode(), d2.languageCode)
    }

    fun selectPackage(position: Int) {
        // Positions past the end keep the previous selection; with 3 packages, position 3 returns
        // early.
        if (position >= getPackages().size) return
        this.selectedPackage = getPackages().get(position);
    }

    fun applyLanguage() {
        // Needs a prior successful selectPackage, because the non-null assertion throws otherwise.
        val d2 = selectedPackage!!
        BookDataStore.getInstance().setLangCode(d2.languageCode)
    }

    fun downloadLanguagePackage() {
        ready = false
        viewModelScope.launch(Dispatchers.IO) {
            // 在子协程中下载语言包
            async {
                val filePath = selectedPackage?.filePath
                val fileName = selectedPackage?.fileName
                val fileHost = selectedPackage?.fileHost
                val fileMd5 = selectedPackage?.fileMd5
                // 下载的文件对应的路径
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
                    ready = ContentSaveFactory.getInstance().startLangDownload(
                        bookId, fileHost + filePath, fileMd5, fileName
                    )
                    BookDataStore.getInstance().putFlag(bookId, ready);
                }else{
                    BookDataStore.getInstance().putFlag(bookId, false);
                }
                //同步本地下载的目录
                val detail = BookDataStore.getInstance().getBookDetail(bookId)
                val comicId = detail?.comicId ?: ""
                val episodeId = detail?.episodeId ?: ""
                val mangaEntities =
                    ContentSaveFactory.getInstance().readEpisodes(comicId, episodeId, fileName)
                BookDataStore.getInstance().updateEpisodes(bookId, mangaEntities);
            }.await()
            // Posted after await, so observers see the result only once the episode list has been
            // updated.
            readyLiveData.postValue(ready)
        }
    }

    fun setBookId(bookId: String) {
        this.bookId = bookId
    }

}
