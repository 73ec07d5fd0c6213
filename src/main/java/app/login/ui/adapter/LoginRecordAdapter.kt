/*
 * Lists saved third-party login records. Each row shows a platform icon, a masked email or name as
 * its title, and a subtitle built from the user id and a translated string. setData swaps in the
 * list without notifying. A tap reports the row view and position to the OnItemClickListener.
 */
package app.login.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.core.MaskUtils
import app.core.resources.AppInitializer
import app.session2.SessionManager
import login.R
import login.info.ThirdLoginInfo

class LoginRecordAdapter : BaseRecyclerAdapter<LoginRecordAdapter.LoginRecordViewHolder>() {
    /**
     * setData keeps the caller's list reference rather than a copy. The list may be null, which
     * counts as zero rows.
     */
    private var records: List<ThirdLoginInfo>? = mutableListOf()
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginRecordViewHolder {
        return LoginRecordViewHolder(inflateView(parent, R.layout.app_layout_item_login_record))
    }

    override fun onBindViewHolder(holder: LoginRecordViewHolder, position: Int) {
        holder.bind(records?.get(position))
        // The listener keeps the position from bind time.
        holder.itemView.setOnClickListener(ItemClickListener(position))
    }

    /**
     * A null list reports 0 rows.
     */
    override fun getItemCount() = records?.size ?: 0

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setData(records: List<ThirdLoginInfo>?) {
        this.records = records
    }

    inner class LoginRecordViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.iv_login_record_platform)
        private val titleView: TextView = itemView.findViewById(R.id.tv_login_record_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.tv_login_record_ts)

        fun bind(info: ThirdLoginInfo?) {
            // isSupported decides whether the user id goes before or after the translated text.
            subtitleView.text = if (SessionManager.getInstance().isSupported) {
                "${info?.userId}:${AppInitializer.getTranslatedString(30690)}"
            } else {
                "${AppInitializer.getTranslatedString(30690)}:${info?.userId}"
            }
            // Any record without Google info is shown as Facebook.
            titleView.text = if (info?.googleLoginInfo == null) {
                icon.setImageResource(R.drawable.ic_login_facebook)
                MaskUtils.maskEmail(
                    if (TextUtils.isEmpty(info?.facebookLoginInfo?.email)) {
                        info?.facebookLoginInfo?.displayName
                    } else {
                        info?.facebookLoginInfo?.email
                    }
                )
            } else {
                icon.setImageResource(R.drawable.ic_login_google)
                // Shows the Google email when present, otherwise the phone.
                MaskUtils.maskEmail(info.googleLoginInfo?.email
                    ?: info.googleLoginInfo?.phone!!)
            }
        }
    }

    inner class ItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            listener?.onItemClick(v, position)
        }
    }
}
