package app.login.section

import app.login.adapter.LoginItemAdapter
import app.login.adapter.item.LoginItemEntity

/**
 * Adds nothing to LoginItemAdapter; all behaviour comes from the parent.
 */
class LoginMethodAdapter(data: List<LoginItemEntity>) : LoginItemAdapter(data)
