/*
 * Shows one question and its list of answers. The question id and text come from intent extras.
 * onInitView sets the layout, then initViews binds the views, asks the view model to load answers
 * for the id and fills the labels. bindObservers then wires the back button and sends each emitted
 * list to the RecyclerView adapter. initViews must run first, because bindObservers uses ivBack,
 * which is a lateinit.
 */
package kl.smxb.m_me.ui.activity

import res.R
import adapters.AnswerAdapter
import app.core.common.res.StringTable
import app.base.BaseActivity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewmodel.AnswerViewModel

class AnswerActivity : BaseActivity() {

    override fun onPreCreate(savedInstanceState: Bundle) {}
    override fun onPostCreated(savedInstanceState: Bundle) {}
    override fun isSwipeBackEnabled(): Boolean = false
    override fun needsFullscreen(): Boolean = false

    private val viewModel by lazy { ViewModelProvider(this).get(AnswerViewModel::class.java) }
    private val adapter by lazy { AnswerAdapter() }
    /**
     * If the extra is missing, the id is 0. Because the value is lazy, the intent is only read
     * when initViews first uses it.
     */
    private val questionId by lazy { intent.getIntExtra(StringTable.get(31054), 0) }
    /**
     * A missing extra falls back to an empty string.
     */
    private val questionText by lazy { intent.getStringExtra(StringTable.get(31055)) ?: "" }

    private lateinit var ivBack: ImageView
    private lateinit var tvQuestionLabel: TextView
    private lateinit var tvQuestionContent: TextView
    private lateinit var tvAnswerLabel: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvTitle: TextView

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activityAnswer)
            pageHelper().attach(this)
        initViews()
        bindObservers()
    }

    private fun initViews() {
        ivBack = findViewById(R.id.ivBack)
        tvTitle = findViewById(R.id.tvTitle)
        tvQuestionLabel = findViewById(R.id.tvQuestionLabel)
        tvQuestionContent = findViewById(R.id.tvQuestionContent)
        tvAnswerLabel = findViewById(R.id.tvAnswerLabel)
        recyclerView = findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // The cast requires the title's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException. The params are assigned back so the cleared left margin takes
        // effect.
        val params = tvTitle.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = 0
        tvTitle.layoutParams = params

        viewModel.load(questionId)

        tvQuestionLabel.text = StringTable.get(60509)
        // The first two characters of the text are dropped, so "Q:abc" shows ":abc". A text
        // shorter than two characters, including the empty fallback, makes substring throw
        // StringIndexOutOfBoundsException.
        tvQuestionContent.text = questionText.substring(2)
        tvAnswerLabel.text = StringTable.get(60510)
        tvTitle.text = StringTable.get(60511)
    }

    private fun bindObservers() {
        ivBack.setOnClickListener { goBack() }
        // Each emission replaces the adapter's whole list. A null emission throws at the !!
        // operator.
        viewModel.getItems().observe(this) { adapter.submitList(it!!) }
    }
}
