/*
 * Lists profile fields in three ways: an avatar row shows a circular image, a gender row shows
 * colored text with a gender icon, and any other row shows plain black text. Binding the gender
 * row also records in the male flag whether that text matches the translated female string, and
 * genderIndex reports that flag as 0 or 1. The flag therefore reflects the last gender row bound,
 * and it stays true until such a row is bound.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ColorIds
import app.CountryIds
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.entity.InformationEntity

class GenderAdapter(
    context: Context,
    layoutResId: Int,
    data: MutableList<InformationEntity>?
) : BaseListAdapter<InformationEntity>(context,layoutResId,data) {
    /**
     * The constructor sets this to true, and only getGenderDrawable rewrites it.
     */
    var male:Boolean=false
    init {
        initContext(context)
        setLayoutResId(layoutResId)
        if (data != null) {
            setData(data)
        }
        male=true
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as GenderViewHolder).bind(data[position])
        // ItemClickListener is built with the position at bind time, and each bind replaces it.
        holder.itemView.setOnClickListener(ItemClickListener(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return GenderViewHolder(inflate(parent, layoutResId))
    }


    /**
     * 便捷方法：获取性别枚举（0=男，1=女）
     */
    val genderIndex: Int get() {
        return if (male) 0 else 1
    }
    inner class GenderViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(ViewIds.infoTitle)
        val tvValue = itemView.findViewById<TextView>(ViewIds.infoValue)
        val iv = itemView.findViewById<ImageView>(ViewIds.infoAvatar)
        val ivImg = itemView.findViewById<ImageView>(ViewIds.infoArrow)

        fun bind(data:InformationEntity){
            tvTitle.text=data.label
            ivImg.setImageResource(data.settingArrowRedId)
            // Rows are told apart by their type (1 avatar, 4 gender): their translated titles are
            // all empty while the string tables are missing.
            if (data.type == 1){
                iv.visibility=View.VISIBLE
                tvValue.visibility=View.GONE
                // The avatar row needs a non-null detailImg, because a null value throws here.
                ImageLoader.loadCircular(iv, data.detailImg!!)
            }else if (data.type == 4){
                iv.visibility=View.GONE
                tvValue.visibility=View.VISIBLE
                tvValue.setText(data.detailText)
                tvValue.setTextColor(ContextCompat.getColor(context!!, ColorIds.genderText))
                val drawable = getGenderDrawable(data.detailText!!)
                // Bounds are required because setCompoundDrawables draws nothing without them. The
                // 33 by 33 size is in pixels, not dp.
                drawable.setBounds(0, 0, 33, 33)
                tvValue.setCompoundDrawables(drawable, null, null, null)


            }else{
                iv.visibility=View.GONE
                tvValue.visibility=View.VISIBLE
                tvValue.setTextColor(Color.BLACK)
                // Clears any icon and color left from a gender row when this holder is recycled
                // for another row.
                tvValue.setCompoundDrawables(null, null, null, null)
                tvValue.text=data.detailText
            }
        }
    }

    private fun getGenderDrawable(gender: String): Drawable {
        val genderDrawable: Drawable

        // Any text other than the translated female string counts as male. Setting the flag is
        // therefore a side effect of drawing this row.
        if (gender == AppInitializer.getTranslatedString(60320)) {
            male = false
            genderDrawable = context!!.resources.getDrawable(
                CountryIds.genderFemale
            )
        } else {
            male = true
            genderDrawable = context!!.resources.getDrawable(
                CountryIds.genderMale
            )
        }

        return genderDrawable
    }

}
