package app.remote.model

/** One novel of the browse history (no list shows novels). */
class DetailItem
