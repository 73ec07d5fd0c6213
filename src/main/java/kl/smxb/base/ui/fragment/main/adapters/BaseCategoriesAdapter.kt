package kl.smxb.base.ui.fragment.main.adapters

/** A tab page's category panel adapter: ui.adapter.CategoryAdapter under the name the tab pages import. */
typealias BaseCategoriesAdapter = ui.adapter.CategoryAdapter
