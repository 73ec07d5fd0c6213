/*
 * @JvmField makes the reading layout id a static field that Java reads directly.
 */
package kl.smxb.m_manga

import app.R

/** Layouts of the manga screens. */
object LayoutIds {
    @JvmField val readingLayout = R.layout.c1_activity_manga_reading
}
