/*
 * Java-visible static ids of the reading screen's loading, page, catalogue and translate-setting
 * views.
 */
package kl.smxb.m_manga

import app.R

/** Views of the manga screens. */
object ViewIds {
    @JvmField val loadingView = R.id.c1_reading_loading
    @JvmField val readingView = R.id.c1_reading_view
    @JvmField val catalogView = R.id.c1_reading_catalog
    @JvmField val translateSettingView = R.id.c1_reading_translate
}
