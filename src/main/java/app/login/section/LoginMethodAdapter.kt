/*
 * Login method list adapter that reuses LoginItemAdapter over the given items.
 */
package app.login.section

import app.login.adapter.LoginItemAdapter
import app.login.adapter.item.LoginViewItemEntity

class LoginMethodAdapter(data: List<LoginViewItemEntity>) : LoginItemAdapter(data)
