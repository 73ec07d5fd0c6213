/*
 * Module contract that the reading code queries for VIP status and uses to pack a pay page's
 * arguments into a Bundle; ReadingServices implements it.
 */
package kl.smxb.common.module.core.service.user.settings

import android.os.Bundle
import app.module.Module

/** The VIP module: the user's VIP state and the arguments of its pay page. */
interface VipService : Module {
    fun createPayBundle(
        coverUrl: String,
        imageUrl: String,
        title: String,
        subtitle: String,
        discount: Int,
        totalPrice: Long,
        isEnough: Boolean,
        mode: Int,
        defaultVip: Boolean,
    ): Bundle

    fun isActive(): Boolean
}
