/*
 * Shows a fixed frequently-asked-questions page: createExtView builds the root through
 * createRootView, then bindViews fills three question and three answer TextViews with strings
 * fetched by numeric key from AppInitializer. Nothing updates the text afterwards, so it is set
 * once each time the view is created.
 */
package kl.smxb.services_task.ui.fragment.invitetask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.resources.AppInitializer
import app.core.task.R
import kl.smxb.base.architecture.BaseExtFragment

/**
 * 常见问题页面
 * [#] 🌐 多语言: AppInitializer.getTranslatedString() 获取翻译文本
 */
class CommonProblemFragment : BaseExtFragment() {

    /**
     * Assigned only in bindViews, so reading any of these six fields before createExtView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var problem1Text: TextView
    lateinit var problem2Text: TextView
    lateinit var problem3Text: TextView
    lateinit var answer1Text: TextView
    lateinit var answer2Text: TextView
    lateinit var answer3Text: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_problem
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = createRootView(inflater, container, savedInstanceState)
        bindViews(rootView)
        return rootView
    }

    // [#] 🧱 架构: 绑定视图并设置翻译文本
    fun bindViews(rootView: View) {
        // The view IDs pair in order with keys 60499 to 60504 below, the three questions first and
        // then the three answers.
        problem1Text = rootView.findViewById(R.id.oralskemih)
        problem2Text = rootView.findViewById(R.id.yfrdtbbgxqeg)
        problem3Text = rootView.findViewById(R.id.azwwe)
        answer1Text = rootView.findViewById(R.id.uxbkoqnvtibvav)
        answer2Text = rootView.findViewById(R.id.tyqgxtp)
        answer3Text = rootView.findViewById(R.id.fcrtbqj)
        problem1Text.text = AppInitializer.getTranslatedString(60499)
        problem2Text.text = AppInitializer.getTranslatedString(60500)
        problem3Text.text = AppInitializer.getTranslatedString(60501)
        answer1Text.text = AppInitializer.getTranslatedString(60502)
        answer2Text.text = AppInitializer.getTranslatedString(60503)
        answer3Text.text = AppInitializer.getTranslatedString(60504)
    }
}
