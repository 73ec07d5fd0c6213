package app.video.adapters

/** The video tab's category panel adapter: the VIP zone's, under the name SCVideoFragment imports. */
typealias CategoryAdapter = app.gardarix.factory.CategoryAdapter
