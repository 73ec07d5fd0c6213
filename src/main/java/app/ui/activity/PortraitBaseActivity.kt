/*
 * Abstract subclass of PortraitActivity that adds nothing of its own.
 */
package app.ui.activity

abstract class PortraitBaseActivity : PortraitActivity()
