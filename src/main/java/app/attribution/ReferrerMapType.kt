/*
 * Gson type token for deserializing a String-to-ReferrerBean map.
 */
package app.attribution

import com.google.gson.reflect.TypeToken

import kl.smxb.base.userdata.referrers.ReferrerBean

class ReferrerMapType : TypeToken<MutableMap<String, ReferrerBean>>(){}
