package app.module.video.model

/** A video's creator as the detail shows it: name, fans and views. */
class GeoInfo(val name: String, val fans: Long, val views: Long)
