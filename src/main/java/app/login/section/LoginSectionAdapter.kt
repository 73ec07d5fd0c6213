package app.login.section

import app.login.adapter.LoginItemAdapter
import app.login.adapter.item.LoginItemEntity

/**
 * Adds nothing to LoginItemAdapter; every behaviour is inherited.
 */
class LoginSectionAdapter(data: List<LoginItemEntity>) :
    LoginItemAdapter(data)
