/*
 * Login section list adapter, a plain LoginItemAdapter over the given items.
 */
package app.login.section

import app.login.adapter.LoginItemAdapter
import app.login.adapter.item.LoginViewItemEntity

class LoginSectionAdapter(data: List<LoginViewItemEntity>) :
    LoginItemAdapter(data)
