/*
 * Feeds a paged list of manga banner items by turning callback-based recommendation requests into
 * a suspending load. load starts a request, onLoadResult sets hasMore and isLoaded, and load polls
 * isLoaded before it reads the request's data. Page 1 of the first load uses the default request,
 * may insert a title item at the front and notifies the listener; later loads request by page
 * number. Each built item carries a lambda that sends taps through onItemTap to the same listener.
 */
package app.manga.banner

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.model.QueryResponse
import app.manga.content.MangaContentItemInfo
import app.net.HostResolver
import app.net.call.result.Response
import app.manga.bookstate.BookStateListener
import app.remote.model.MangaItemBean
import app.remote.model.ThumbnailInfo
import app.core.resources.AppInitializer as Strings
import app.session2.SessionManager
import k.a.d.k.list.banner.StateAdapter
import kotlinx.coroutines.delay

/**
 * paging source for manga banner
 */
class MangaBannerPagingSource(
    callback: BookStateListener<MangaContentItemInfo>,
) : PagingSource<Int, MangaContentItemInfo>() {
    
    // enable tap  判断是否开启点击事件
    private var enableTap = true
    
    // is first load  判断是否进入第一个加载
    private var firstLoad = true
    
    // has load more  判断是否加载更多内容
    private var hasMore = true
    
    /**
     * Set from the constructor argument in init and used both for the first-load state notice and
     * for item taps.
     */
    private lateinit var tapCallback: BookStateListener<MangaContentItemInfo>
    
    init {
        tapCallback = callback
    }
    
    override fun getRefreshKey(state: PagingState<Int, MangaContentItemInfo>): Int?
    {
        // Derives the key from the closest page: its prevKey plus one, or else its nextKey minus
        // one; a page with prevKey 2 gives 3, and no anchor gives null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
    
    // flag for load finished
    // 当前是否加载结束
    private var isLoaded = false
    
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MangaContentItemInfo>
    {
        // 当前页码, 默认为第一页
        val currentPage = params.key ?: 1
        // 当前没有加载
        isLoaded = false

        // 发起 API 调用
        val deferred = if (firstLoad && currentPage == 1) {
            // 第一次加载默认数据
            app.net.call.ApiClient.fetchRecommendationsDefault(false) {
                onLoadResult(it)
            }
        } else {
            // 之后按页码加载数据
            app.net.call.ApiClient.fetchRecommendationsByType(currentPage, true) {
                onLoadResult(it)
            }
        }

        // 等待加载结果
        // when loading, just sleep
        var value = 0

        // 最多等待 120 次, 每次 1s
        while (!isLoaded) {
            // value is checked before it is incremented, so the loop sleeps at most 120 times,
            // about two minutes, and then goes on with whatever deferred.data holds.
            if (value++ >= 120) break
            delay(1000)
        }

        // if is first load and not empty,
        // add an extra item as title
        if (firstLoad) {
            // 获取数据
            val bean = deferred.data as QueryResponse?
            if (bean != null) {
                val data = bean.getItems()
                // 列表存在
                if (data != null) {
                    val session = SessionManager.factory.getInstance().data

                    // show only while api have data
                    val enabled = session?.let { it.enabled } ?: false
                    // A null session counts as disabled, and StateAdapter's hint flag is set to
                    // match whether the title item was added.
                    if (data.isNotEmpty() && enabled) {

                        // 单独显示一个首页标题信息
                        val item = MangaItemBean().apply {
                            setTitle(Strings.getTranslatedString(30427))
                            setSubtitle("")
                            setCount(0)
                            setStatus(0)
                            setTotal(0)
                            setRank(0)
                            // Setting a fresh ThumbnailInfo first gives the non-null assertion on
                            // the next line an object to hold the url.
                            setThumbnail(ThumbnailInfo())// 默认的图片信息
                            getThumbnail()!!.setUrl(SessionManager.factory.getInstance().data?.value)
                        }
                        data.add(0, item)
                        StateAdapter.setHintShown(true)
                    } else {
                        StateAdapter.setHintShown(false)
                    }
                }
            }
        }
        val bean = deferred.data as QueryResponse?
        val data = bean?.getItems()

        val items = bean?.let { beanIt: QueryResponse ->
            // create items
            // 填充返回的前台实体列表
            data?.map { dataIt: MangaItemBean ->

                val thumb = dataIt.getThumbnail()
                // Null id, name and view count become empty strings, and a missing thumbnail size
                // becomes 0 by 0.
                MangaContentItemInfo(
                    dataIt.id ?: "",
                    dataIt.getName() ?: "",
                    HostResolver.resolveHost(beanIt.getHost()),

                    thumb?.getUrl() ?: "",

                    dataIt.getViewCount() ?: "",
                    dataIt.getChapter().toString(),
                    Pair(thumb?.width ?: 0, thumb?.height ?: 0),
                    dataIt.isOnly4Vip(),
                    dataIt.getStatus()
                ) { index: Int, itemIt: MangaContentItemInfo ->

                    // 点击事件回调
                    onItemTap(index, itemIt)
                }
            }
        }
        // A null response or item list yields an error, and firstLoad stays true, so the next
        // page-1 load uses the default request again.
        if (items == null) {
            // 没有数据时返回错误
            return LoadResult.Error(IllegalStateException())
        }

        if (firstLoad) {
            // notify banner's callback
            // 回调监听
            tapCallback.onStateChanged(true)
            firstLoad = false
        }

        // Each request fetches one page, so page 1 gives next key 2. hasMore comes from the
        // latest response.
        val nextKey = if (items.isEmpty() || !hasMore) {
            // Example: page 3 with 20 items and hasMore true gives nextKey 4.
            null
        } else {
            currentPage + 1
        }

        return LoadResult.Page(
            items,
            prevKey = if (currentPage == 1) null else currentPage - 1,
            nextKey = nextKey

        )
    }
    
    // page size from session
    fun getPageSize(): Int {
        return SessionManager.factory.getInstance().retryCount
    }
    
    /**
     * Every item's tap lambda calls this, so the single enableTap flag controls taps for all
     * loaded items.
     */
    private fun onItemTap(
        index: Int, item: MangaContentItemInfo
    ) {
        
        // 未开启点击时直接返回
        if (!enableTap) return
        
        // notify banner's callback
        tapCallback.onItemChanged(index, item)
    }
    
    /**
     * A failed response leaves hasMore unchanged, and a success with null data sets it true; in
     * every case isLoaded is set so that the polling loop in load stops.
     */
    private fun onLoadResult(response: Response<QueryResponse>) {
        
        // update has more
        if (response.isSuccess) {
        
            // 响应结果中的数据
            val data = response.data
            
            hasMore =
                data?.isHasMore ?: true
        }
        
        // set loaded
        isLoaded = true
    }
}
