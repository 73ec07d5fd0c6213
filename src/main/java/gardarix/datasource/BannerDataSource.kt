package gardarix.datasource

/** The VIP zone feed's paging source under the name VideoListViewModel imports. */
typealias BannerDataSource = VIPZVideoBannerFragDataSource2
