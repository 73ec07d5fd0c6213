/*
 * Shows a question-and-answer list and routes taps from it. On init it sets the layout, binds the
 * views, asks the view model for questions, and replaces the adapter items each time the observed
 * list emits. A tap on a group row expands or collapses its children inline. A tap on a question
 * row opens AnswerActivity, and a tap on the frame opens SCFeedbackActivity. Displayed texts and
 * intent extra keys are looked up in StringTable by numeric id.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseActivity
import listadapter.QuestionAnswerAdapter
import me.R
import model.QuestionAnswerItem
import app.activity.holder.BaseRecyclerAdapter as BaseAdapter
import app.activity.holder.ItemViewHolder as ItemHolder
import app.core.common.res.StringTable
import app.util.DpConverter as DensityUtils
import viewmodel.QuestionAnswerViewModel

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kl.smxb.m_me.ui.reddot.SCTagTextView

class QuestionAndAnswerActivity : BaseActivity() {

    /**
     * The view model is scoped to this activity, and it is created on first use, which happens in
     * bindViews.
     */
    private val viewModel: QuestionAnswerViewModel by lazy {
        ViewModelProvider(this)[QuestionAnswerViewModel::class.java]
    }

    /**
     * This one adapter instance backs the RecyclerView, the click handler and the LiveData
     * observer.
     */
    private val adapter by lazy {
        QuestionAnswerAdapter()
    }

    private lateinit var ibBack: ImageView

    private lateinit var tvTitle: TextView

    private lateinit var recyclerView: RecyclerView

    private lateinit var tvSubmit: SCTagTextView

    private lateinit var frameLayout: FrameLayout

    /**
     * Nothing is saved here, and onRestoreState is empty too, so these hooks carry no state across
     * recreation.
     */
    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun needsFullscreen(): Boolean = false

    /**
     * setContentView must run before bindViews so the findViewById calls succeed. bindViews must
     * run before bindListeners, because the listeners touch lateinit views, and touching one
     * before assignment throws UninitializedPropertyAccessException.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_question_and_answer)
        pageHelper().attach(this)
        bindViews()
        bindListeners()
    }

    fun bindViews() {
        ibBack = findViewById(R.id.ib_back)
        tvTitle = findViewById(R.id.tv_title)
        recyclerView = findViewById(R.id.recycler_view)
        tvSubmit = findViewById(R.id.tv_submit)
        frameLayout = findViewById(R.id.frame_layout)

        tvSubmit.text = StringTable.get(60405)
        tvTitle.text = StringTable.get(60407)

        // The cast requires tvTitle's parent to be a ConstraintLayout, or it throws
        // ClassCastException. Assigning the params back is what applies the zero left margin.
        val ll = tvTitle.layoutParams as ConstraintLayout.LayoutParams
        ll.leftMargin = 0 // 修改左外边距
        tvTitle.layoutParams = ll

        // The red dot is a "." tag drawn in red on a red background at a 3dp text size; with no
        // red dot, the tag text is empty.
        if (viewModel.hasRedDot()) {
            tvSubmit.setTagBgColor(Color.RED)
            tvSubmit.setTagText(".")
            tvSubmit.setTagTextSize(DensityUtils.dpToPx(this, 3F))
            tvSubmit.setTagTextColor(Color.RED)
        } else {
            tvSubmit.setTagText("")
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // The request is issued before the observer is registered in bindListeners. A result still
        // reaches the list because LiveData hands its latest value to an observer once that
        // observer becomes active.
        viewModel.requestQuestions()
    }

    private fun bindListeners() {
        ibBack.setOnClickListener { goBack() }

        frameLayout.setOnClickListener {
            openFeedback()
        }

        adapter.setOnItemClickListener(object : QuestionAnswerAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseAdapter<ItemHolder>, itemView: View, position: Int) {
                // The cast assumes every adapter item is a QuestionAnswerItem, and position must
                // be within adapter.items.
                val item: QuestionAnswerItem =
                    this@QuestionAndAnswerActivity.adapter.items[position] as QuestionAnswerItem
                // 1: group that expands or collapses its child questions
                if (item.type == 1) {
                    // A group with no children ignores taps.
                    if (item.children.size > 0) {
                        if (item.isExpanded) {
                            // Children are inserted or removed starting right below the group: a
                            // group at position 3 with two children puts them at 4 and 5. The flag
                            // is flipped only afterwards, so this branch tests the state before
                            // the tap, and notifyItemChanged redraws the group row in its new
                            // state.
                            this@QuestionAndAnswerActivity.adapter.collapseChildren(position + 1, item.children)
                        } else {
                            this@QuestionAndAnswerActivity.adapter.expandChildren(position + 1, item.children)
                        }
                        item.isExpanded = !item.isExpanded
                        this@QuestionAndAnswerActivity.adapter.notifyItemChanged(position)
                    }
                // 2: single question that opens its answer
                } else if (item.type == 2) {
                    // The extra keys are StringTable entries 31054 and 31055, so AnswerActivity
                    // has to read the id and text with the same keys.
                    val intent = Intent(this@QuestionAndAnswerActivity, AnswerActivity::class.java).also {
                        it.putExtra(StringTable.get(31054), item.questionId)
                        it.putExtra(StringTable.get(31055), item.questionText)
                    }
                    startActivity(intent)
                }
            }
        })

        // The observer is bound to this activity's lifecycle, and each emitted list replaces every
        // adapter item.
        viewModel.getQuestionList().observe(this, Observer { questionAnswerItems ->
            adapter.replaceItems(questionAnswerItems)
        })
    }


    override fun onRestoreState(savedInstanceState: Bundle) {

    }

    /**
     * This method is reached from the frame tap set in bindListeners.
     */
    fun openFeedback() {
        startActivity(Intent(this, SCFeedbackActivity::class.java))
    }

}
