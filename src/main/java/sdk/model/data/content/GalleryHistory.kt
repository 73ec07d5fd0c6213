package sdk.model.data.content

import app.remote.model.ContentItem

/** One page of the user's gallery browse history (fetchSecondaryContentPage). */
class GalleryHistory : HistoryPage<ContentItem>()
