package kl.smxb.m_gardarix.ui.fragments.base

/** The VIP zone's column page base: the tab pages' BaseNormalFragment under the name it imports. */
typealias BaseNormalVIPZFragment = kl.smxb.base.ui.fragment.main.BaseNormalFragment
