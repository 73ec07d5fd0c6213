/*
 * Shows one entry of the shared feedback list, chosen by an index passed in the launching intent.
 * It shows the entry's Base64-decoded text and, when the entry is enabled, the reply text too. Two
 * horizontal lists show the feedback images and the reply images, each built by putting a resolved
 * host in front of the stored paths. If the reply has not yet been seen, a delete request goes to
 * the ReplyViewModel; observeViewModel only logs its result.
 */
package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.net.HostResolver
import app.ui.activity.PortraitActivity
import app.log.Logger
import app.modules.me.LayoutIds
import app.modules.me.ViewIds
import app.feedback.FeedbackState
import app.feedback.adapter.ReplyPicAdapter
import app.me.viewmodel.ReplyViewModel

class SCReplyShowActivity : PortraitActivity() {

    override fun onPreCreate(savedInstanceState: Bundle) {
    }

    override fun onPostCreated(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // The index defaults to 0, so a missing extra selects the first feedback entry.
        index = intent.getIntExtra(AppInitializer.getTranslatedString(30834), 0)
        setContentView(LayoutIds.replyShowActivity)
        activityRegistry().addActivity(this)
        bindViews()
        bindBackButton()
        observeViewModel()
    }

    private fun bindBackButton() {
        ivBack.setOnClickListener {
            handleBackClick()
        }
    }

    private fun handleBackClick() {
        superOnBackPressed()
    }

    private fun observeViewModel() {
        // The observer is registered after bindViews, which may already have started the delete
        // call, so this ordering relies on LiveData delivering the latest value when it is
        // observed.
        viewModel.getDeleteResult().observe(this) {
            logResult(it)
        }
    }

    private fun logResult(areSuccess: Boolean?) {
        Logger.debugInfo(
            AppInitializer.getTranslatedString(30836),
            areSuccess.toString()
        )
    }

    private fun bindViews() {
        val feedbackList = FeedbackState.instance.entries
        val userFeedback = feedbackList?.get(index)

        tvTitle = findViewById(ViewIds.titleText)
        ivBack = findViewById(ViewIds.backButton)
        rvFeedbackImgList = findViewById(ViewIds.feedbackImageList)
        rvReplyImgList = findViewById(ViewIds.replyImageList)
        clReply = findViewById(ViewIds.replyContainer)
        tvFeedbackDetail = findViewById(ViewIds.feedbackDetailText)
        tvReplyDetail = findViewById(ViewIds.replyDetailText)
        tvReply = findViewById(ViewIds.replyLabelText)
        tvFeedbackDes = findViewById(ViewIds.feedbackDescText)
        tvNoReplyYet = findViewById(ViewIds.noReplyYetText)

        // The reply section is shown only for an entry that exists and is enabled; in every other
        // case it is removed from the layout.
        clReply.visibility =
            if (userFeedback != null && userFeedback.isEnabled) View.VISIBLE else View.GONE
        tvTitle.text = AppInitializer.getTranslatedString(60340)
        tvFeedbackDes.text = AppInitializer.getTranslatedString(60352)
        // The stored url field holds Base64 text; decoding and wrapping it in a String gives the
        // feedback text shown to the user.
        tvFeedbackDetail.text =
            String(Base64.decode(userFeedback?.url?.toByteArray(), Base64.DEFAULT))
        tvNoReplyYet.text = AppInitializer.getTranslatedString(60353)
        tvReply.text = AppInitializer.getTranslatedString(60354)

        // Reply text is decoded only for enabled entries; otherwise the view keeps its layout
        // text.
        if (userFeedback != null && userFeedback.isEnabled) {
            tvReplyDetail.text =
                String(Base64.decode(userFeedback.details?.text?.toByteArray(), Base64.DEFAULT))
        }
        // The chained non-null assertion throws if the entry or its iconUrl is missing, and past
        // this line userFeedback is smart-cast to non-null.
        val baseUrl = HostResolver.resolveHost(userFeedback?.iconUrl!!)

        // Each tag is a path joined to the resolved host, so a host "h/" and a tag "a.jpg" give
        // "h/a.jpg".
        userFeedback.tags?.forEach { elem ->
            feedbackImages.add(baseUrl + elem)
        }
        feedbackAdapter = ReplyPicAdapter(this, LayoutIds.replyPictureItem, feedbackImages)
        rvFeedbackImgList.adapter = feedbackAdapter
        rvFeedbackImgList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // The reply images are built the same way from details.options; a null details or options
        // list leaves the reply strip empty.
        userFeedback.details?.options?.forEach { elem ->
            replyImages.add(baseUrl + elem)
        }
        replyAdapter = ReplyPicAdapter(this, LayoutIds.replyPictureItem, replyImages)
        rvReplyImgList.adapter = replyAdapter
        rvReplyImgList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // An enabled entry whose details are not yet visible triggers a delete by the reply key;
        // details is asserted non-null here.
        if (userFeedback.isEnabled && !userFeedback.details!!.visible) {
            val replyId = userFeedback.details!!.key
            viewModel.delete(replyId)
        }
    }

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var rvFeedbackImgList: RecyclerView
    private lateinit var rvReplyImgList: RecyclerView
    private lateinit var clReply: ConstraintLayout
    private lateinit var tvFeedbackDetail: TextView
    private lateinit var tvReply: TextView
    private lateinit var tvReplyDetail: TextView
    private lateinit var tvFeedbackDes: TextView
    private lateinit var tvNoReplyYet: TextView
    private lateinit var feedbackAdapter: ReplyPicAdapter
    private lateinit var replyAdapter: ReplyPicAdapter
    private var index: Int = 0
    /**
     * Both image lists are only appended to, and only in bindViews, which runs once per
     * onInitView.
     */
    private val feedbackImages: MutableList<String> = mutableListOf()
    private val replyImages: MutableList<String> = mutableListOf()

    /**
     * Created lazily on first use, so the ViewModel is scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel: ReplyViewModel by lazy {
        ViewModelProvider(this)[ReplyViewModel::class.java]
    }
}
