/*
 * An edit text that shows a clear icon in its right compound-drawable slot only while it is
 * focused and holds text, and empties itself when a touch is released over that icon. In init it
 * registers itself as its own focus listener and text watcher, so both focus changes and edits
 * feed setClearIconVisible. The hasFocus field carries focus state into onTextChanged. Assigning
 * another OnFocusChangeListener replaces this one and stops focus-driven updates.
 */
package com.dalvitia.search.ui

import searchmodule.DrawableIds
import androidx.core.content.ContextCompat as DrawableLoader
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText as BaseEditText

class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.editTextStyle
) : BaseEditText(context, attrs, defStyle), View.OnFocusChangeListener,
    TextWatcher {

    /**
     * 一键删除的图标
     */
    private var mClearIconDrawable: Drawable? = null

    /**
     * 控件是否有焦点
     */
    private var hasFocus = false

    init {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearIconDrawable = compoundDrawables[2]
        // A right drawable from the layout is kept. Bounds are set because setCompoundDrawables
        // draws at those bounds, not at intrinsic size.
        if (mClearIconDrawable == null) {
            mClearIconDrawable = DrawableLoader.getDrawable(context, DrawableIds.clearIcon)
        }
        mClearIconDrawable?.setBounds(
            0, 0, mClearIconDrawable!!.intrinsicWidth,
            mClearIconDrawable!!.intrinsicHeight
        )
        // 默认设置隐藏图标
        setClearIconVisible(false)
        // 设置焦点改变的监听
        onFocusChangeListener = this
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this)
    }


    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在  EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距 之间我们就算点击了图标，竖直方向就没有考虑
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (compoundDrawables[2] != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                // Only x is checked: with width 500, totalPaddingRight 80 and paddingRight 20, an
                // up event at x between 420 and 480 clears the text.
                val left: Boolean =
                    event.x > width - totalPaddingRight && (event.x
                            < width - paddingRight)
                if (left) {
                    setText("")
                }
            }
        }
        // The event still reaches the base class, so cursor placement and focus behave normally.
        return super.onTouchEvent(event)
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置一键删除图标的显示与隐藏
     */
    override fun onFocusChange(v:View, hasFocus:Boolean) {
        this.hasFocus = hasFocus
        setClearIconVisible(hasFocus && text!!.isNotEmpty())
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    override fun onTextChanged(s:CharSequence, start:Int, before:Int, count:Int) {
        // Edits made while unfocused, such as setText from code, leave the icon unchanged.
        if (hasFocus) {
            // Reloading here replaces any layout-supplied right drawable with the default clear
            // icon after the first focused edit.
            mClearIconDrawable = DrawableLoader.getDrawable(context, DrawableIds.clearIcon)
            mClearIconDrawable?.setBounds(
                0, 0, mClearIconDrawable!!.intrinsicWidth,
                mClearIconDrawable!!.intrinsicHeight
            )
            setClearIconVisible(s.isNotEmpty() )
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    fun setClearIconVisible(visible:Boolean) {
        // Only the right slot changes; the other three drawables are passed back as they are.
        val right = if (visible) mClearIconDrawable else null
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1], right, compoundDrawables[3]
        )
    }

    override fun beforeTextChanged(s:CharSequence, start:Int, count:Int, after:Int) {}
    override fun afterTextChanged(s:Editable) {}
}
