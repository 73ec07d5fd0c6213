package kl.smxb.base.architecture.module.exports.modules.video.bean

/** The VIP-zone screens name the episode shape here; it is app.module.video.model's. */
typealias VideoDetailEpisodeRVItemInfo = app.module.video.model.VideoDetailEpisodeRVItemInfo
