package model

import sdk.model.data.common.ContentTag

/** The hot tags of one search tab. */
class HotTagList(val tags: ArrayList<ContentTag>)
