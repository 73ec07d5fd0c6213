/*
 * Gathers the view ids the manga list items look up: the toggle's icon and label, the tips text,
 * the banner image, the content card's fields and the language row's name and check mark.
 */
package app.feature.manga

import app.R

/**
 * View ids of the manga list items.
 */
object ViewIds {
    val toggleIcon = R.id.toggle_icon
    val toggleLabel = R.id.toggle_label
    val tipsText = R.id.c1_content_tips
    val bannerImage = R.id.c1_content_banner_image
    val contentCover = R.id.c1_content_cover
    val contentTitle = R.id.c1_content_title
    val contentBadge = R.id.c1_content_badge
    val contentStatus = R.id.c1_content_status
    val contentViewCount = R.id.c1_content_view_count
    val contentChapter = R.id.c1_content_chapter
    val languageName = R.id.language_name
    val languageCheck = R.id.language_check
}
