/*
 * A function object that builds a new comic purchase record fragment on every call.
 */
package app.purchase.adapter

import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kl.smxb.m_me.ui.fragment.purchase_record.SCComicPurchaseRecordFragment

object ComicTabFactory : () -> BaseVp2Fragment {
    override fun invoke(): BaseVp2Fragment {
        return SCComicPurchaseRecordFragment()
    }
}
