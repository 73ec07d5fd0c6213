/*
 * Walks the FAQ screen. The list first shows one row per Faq group; tapping a group inserts its
 * questions just below it, and a second tap removes them. Tapping a question starts
 * AnswerActivity. The answer page is then built from that started intent, and its view model is
 * loaded with the question's id, since the intent does not carry the id.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.Faq
import com.telribex.wowbox.Screens
import listadapter.QuestionAnswerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import viewmodel.AnswerViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FaqTest : MeScreenTest() {

    @Test
    fun groupsOpenAndCloseAndAQuestionOpensItsAnswer() {
        val faq = Robolectric.buildActivity(QuestionAndAnswerActivity::class.java, Intent(app, QuestionAndAnswerActivity::class.java)).setup().get()
        val list = faq.findViewById<RecyclerView>(me.R.id.recycler_view)
        val adapter = list.adapter as QuestionAnswerAdapter
        Screens.pump(10_000) { adapter.itemCount > 0 }
        // Closed, the list holds exactly the group titles in order.
        assertEquals(Faq.groups.map { it.title }, adapter.items.map { it.questionText })

        // the second group opens: its questions come right under it; a second tap closes it
        val group = Faq.groups[1]
        // Waits until the position has a holder, clicks it, then pumps so the list can update.
        fun tap(position: Int) {
            Screens.pump(2000) { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            Screens.pump(100)
        }
        tap(1)
        // With the second group open, its questions sit between its title and the third group's
        // title, so Faq is expected to hold three groups.
        assertEquals(listOf(Faq.groups[0].title, group.title) + group.questions.map { it.text } + Faq.groups[2].title,
            adapter.items.map { it.questionText })
        // Position 2 is the opened group's first question.
        tap(2)
        val open = Screens.nextStarted()!!
        assertEquals(AnswerActivity::class.java.name, open.component?.className)
        // Tapping the group again closes it and restores the titles-only list.
        tap(1)
        assertEquals(Faq.groups.map { it.title }, adapter.items.map { it.questionText })

        // the question's id and text share one extra key while the hidden strings are "" (the text is
        // kept, the id is lost): the page shows the text, and is handed the tapped question's id
        val question = group.questions[0]
        val answer = Robolectric.buildActivity(AnswerActivity::class.java, open).setup().get()
        // The page shows the question text without its first two characters.
        assertEquals(question.text.substring(2), answer.findViewById<TextView>(res.R.id.tvQuestionContent).text.toString())
        ViewModelProvider(answer)[AnswerViewModel::class.java].load(question.id)
        val rows = answer.findViewById<RecyclerView>(res.R.id.recyclerView)
        Screens.pump(10_000) { (rows.adapter?.itemCount ?: 0) > 0 }
        // Waits until the laid-out rows match the answer's lines; each row is a TextView.
        Screens.pump(2000) { rows.childCount == question.answer.size }
        assertEquals(question.answer, (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
    }
}
