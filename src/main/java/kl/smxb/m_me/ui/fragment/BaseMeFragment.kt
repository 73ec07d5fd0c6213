/*
 * Empty shared parent of BaseVp2Fragment and SCReplyFragment over BaseExtFragment.
 */
package kl.smxb.m_me.ui.fragment

import kl.smxb.base.architecture.BaseExtFragment

abstract class BaseMeFragment : BaseExtFragment()
