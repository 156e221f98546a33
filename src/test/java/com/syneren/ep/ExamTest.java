/*
 * Robolectric tests of the exam screens, built on the helpers of StudyTestBase. ExaDetailsActivity
 * opens ExaPapersActivity in one of four modes, and the paper draws its questions into
 * QuestionDBUtil.quesList. The paper grades and saves each answer, counts time down and submits to
 * ExaNoticeActivity with the right count and the time. The score screen can send the paper back to
 * review its wrong answers, or start a retake. Setting Constant.subuject_state to 3 changes the
 * paper from 100 questions and 45 minutes to 50 questions and 30 minutes, and doubles the points.
 */
package com.syneren.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.ui.ExaDetailsActivity;
import com.syneren.ep.ui.ExaNoticeActivity;
import com.syneren.ep.ui.ExaPapersActivity;
import com.syneren.ep.utils.QuestionDBUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class ExamTest extends StudyTestBase {

    /**
     * Clicks a mode button, waits for the questions to load and returns the paper activity the
     * entry screen started.
     */
    private ExaPapersActivity open(ExaDetailsActivity entry, int button) {
        click(entry, button);
        waitForLoad();
        return follow(entry, ExaPapersActivity.class);
    }

    private ExaDetailsActivity entry() {
        home();
        return start(ExaDetailsActivity.class);
    }

    /** Picks an option of a single-choice page: the right one or a wrong one, read off the page. */
    private static void answer(Activity paper, int index, boolean right) {
        // The answer letter on the page picks the button; a wrong answer takes the next option
        // round the four, so key "D" gives (3 + 1) % 4 = 0, the first button. A key that is not a
        // single letter from A to D gives -1 and only works when a wrong answer is asked for.
        String key = text(page(paper, index), R.id.tv_an);
        int option = "ABCD".indexOf(key);
        if (!right) {
            option = (option + 1) % 4;
        }
        int[] buttons = {R.id.rbt_answer_1, R.id.rbt_answer_2, R.id.rbt_answer_3, R.id.rbt_answer_4};
        clickOnPage(paper, index, buttons[option]);
    }

    /**
     * Advances the main looper's clock and runs timers due within that span, so the countdown
     * moves without real waiting.
     */
    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void entryOpensEachExamOverThePaperOfTheSubject() throws Exception {
        ExaDetailsActivity entry = entry();
        click(entry, R.id.btn_fz);
        // The simulated exam first asks for confirmation; the neutral button dismisses it and no
        // activity starts.
        assertTrue(dialogMessage().contains("（100题错11道）"));
        pressDialog(R.id.dialog_neutral);
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
        click(entry, R.id.btn_fz);
        pressDialog(R.id.dialog_positive);
        waitForLoad();
        assertEquals("仿真考试", title(follow(entry, ExaPapersActivity.class)));
        assertEquals(100, QuestionDBUtil.quesList.size());
        Set<Integer> drawn = new HashSet<Integer>();
        for (QuestionBean question : QuestionDBUtil.quesList) {
            drawn.add(question.getQUNUM());
        }
        // Comparing the set size with the list size shows that all 100 QUNUMs differ.
        assertEquals("no question is drawn twice", 100, drawn.size());

        assertEquals("模拟考试", title(open(entry, R.id.btn_mn)));
        assertEquals("先考错题", title(open(entry, R.id.btn_ct)));
        assertEquals("先考未做", title(open(entry, R.id.btn_wz)));
        assertEquals(100, QuestionDBUtil.quesList.size());

        Constant.subuject_state = 3;
        assertEquals("模拟考试", title(open(entry, R.id.btn_mn)));
        // With subject 3 the same mode draws 50 questions.
        assertEquals(50, QuestionDBUtil.quesList.size());
    }

    @Test
    public void paperGradesSavesMovesOnAndCountsDown() throws Exception {
        ExaPapersActivity paper = open(entry(), R.id.btn_mn);
        // The clock reads 44:59 as soon as the 45-minute paper opens, and each second of looper
        // time takes one second off.
        assertEquals("44:59", text(paper.getWindow().getDecorView(), R.id.tv_time));
        tick(1);
        assertEquals("44:58", text(paper.getWindow().getDecorView(), R.id.tv_time));

        int qunum = QuestionDBUtil.quesList.get(0).getQUNUM();
        answer(paper, 0, true);
        // A right answer is written to the question's row at once, as type 1.
        assertEquals(1, intColumn("type", qunum));
        // The move to the next page comes after a delay; the sleep waits past it and idle lets it
        // run, after which the counter reads "2/100".
        Thread.sleep(1200);
        idle();
        assertEquals(1, pager(paper).getCurrentItem());
        assertEquals("2/100", text(paper.getWindow().getDecorView(), R.id.rb_kt));

        click(paper, R.id.rb_kt);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.rel_gv).getVisibility());
        paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With the question grid open, back closes the grid rather than asking to quit.
        assertEquals(View.GONE, paper.findViewById(R.id.rel_gv).getVisibility());
        paper.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The volume key is handled without effect; back then asks to quit, counting 1 answered
        // and 99 of the 100 left.
        paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("您已经回答了：1题，还有99题未答，是否退出？", dialogMessage());
        pressDialog(R.id.dialog_neutral);
        tick(1);
        // Choosing to stay keeps the countdown running.
        assertEquals("the countdown runs on", "44:57", text(paper.getWindow().getDecorView(), R.id.tv_time));

        click(paper, R.id.common_title_return);
        assertEquals("您已经回答了：1题，还有99题未答，是否退出？", dialogMessage());
        pressDialog(R.id.dialog_neutral);
        assertFalse(paper.isFinishing());
        click(paper, R.id.rb_jj);
        assertEquals("您已经回答了：1题，还有99题未答，是否交卷？", dialogMessage());
        pressDialog(R.id.dialog_positive);
        Intent score = shadowOf(paper).getNextStartedActivity();
        assertEquals(ExaNoticeActivity.class.getName(), score.getComponent().getClassName());
        // Submitting starts the score screen with right = 1 for the single right answer.
        assertEquals(1, score.getIntExtra("right", -1));

        Constant.subuject_state = 3;
        ExaPapersActivity third = open(start(ExaDetailsActivity.class), R.id.btn_mn);
        // A subject 3 paper starts from 30 minutes.
        assertEquals("29:59", text(third.getWindow().getDecorView(), R.id.tv_time));
    }

    @Test
    public void aSmallBankGivesEachRowWhatItHas() {
        // Row 1 ("1", "01", 10 of QUTYPE 0) holds three questions, all answered right before; row 4
        // ("1", "03", 20) holds one answered right and two others.
        String[] row1 = {"1", "01", "0", "A"};
        String[] row4 = {"1", "03", "0", "A"};
        ownBank(row1, row1, row1, row4, row4, row4);
        ContentValues answeredRight = new ContentValues();
        answeredRight.put("type", 1);
        SQLiteDatabase db = db();
        // Sets type 1 on every row whose QUNUM is below 904.
        db.update("tb_question", answeredRight, "QUNUM < ?", new String[] {"904"});
        db.close();
        ExaDetailsActivity entry = entry();
        for (int button : new int[] {R.id.btn_mn, R.id.btn_ct}) {
            open(entry, button);
            Set<Integer> drawn = new HashSet<Integer>();
            for (QuestionBean question : QuestionDBUtil.quesList) {
                drawn.add(question.getQUNUM());
            }
            assertEquals(6, QuestionDBUtil.quesList.size());
            // Both the mock exam and the wrong-first mode take all six rows once each, even though
            // the bank is smaller than a paper.
            assertEquals(6, drawn.size());
        }
    }

    @Test
    public void changedAnswersCountOnceAndComeBackAsLastChosen() {
        Constant.subuject_state = 3;
        // A single-choice question keyed B and a multiple-choice question keyed "A,C".
        ownBank(new String[] {"3", "01", "0", "B"}, new String[] {"3", "01", "1", "A,C"});
        ExaPapersActivity paper = open(entry(), R.id.btn_mn);
        // Page 0 chooses B, which is right, then C, which is wrong.
        clickOnPage(paper, 0, R.id.rbt_answer_2);
        clickOnPage(paper, 0, R.id.rbt_answer_3);
        // Page 1 ticks A, B and C and confirms, then unticks B and C and confirms, leaving only A,
        // which does not match "A,C".
        for (int id : new int[] {R.id.cb_answer_a, R.id.cb_answer_b, R.id.cb_answer_c, R.id.btn_ok,
                R.id.cb_answer_b, R.id.cb_answer_c, R.id.btn_ok}) {
            clickOnPage(paper, 1, id);
        }
        click(paper, R.id.rb_jj);
        pressDialog(R.id.dialog_positive);
        Intent scoreIntent = shadowOf(paper).getNextStartedActivity();
        assertEquals("right, then changed to wrong, scores nothing", 0, scoreIntent.getIntExtra("right", -1));

        ExaNoticeActivity score = start(ExaNoticeActivity.class, scoreIntent);
        click(score, R.id.rb_ct);
        // The score screen's result is passed back to the paper by hand, which puts it into
        // review.
        shadowOf(paper).receiveResult(scoreIntent, shadowOf(score).getResultCode(), null);
        idle();
        // Review shows each page's last choice: C on page 0 and A alone on page 1.
        assertTrue(((RadioButton) page(paper, 0).findViewById(R.id.rbt_answer_3)).isChecked());
        assertTrue(((CheckBox) page(paper, 1).findViewById(R.id.cb_answer_a)).isChecked());
        assertFalse("an unchecked box stays unchecked", ((CheckBox) page(paper, 1).findViewById(R.id.cb_answer_b)).isChecked());
    }

    @Test
    public void simulatedExamSubmitsPastTheWrongLimit() {
        Constant.subuject_state = 3;
        ExaDetailsActivity entry = entry();
        click(entry, R.id.btn_fz);
        pressDialog(R.id.dialog_positive);
        waitForLoad();
        ExaPapersActivity paper = follow(entry, ExaPapersActivity.class);
        for (int i = 0; i < 6; i++) {
            answer(paper, i, false);
            // Once a page is answered, its options are disabled.
            assertFalse(page(paper, i).findViewById(R.id.rbt_answer_1).isEnabled());
            click(paper, R.id.rb_down);
        }
        // The sixth wrong answer opens the automatic submit dialog.
        assertEquals("错题达到6题，系统会自动交卷~", dialogMessage());
        pressDialog(R.id.dialog_positive);
        Intent score = shadowOf(paper).getNextStartedActivity();
        assertEquals(ExaNoticeActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(0, score.getIntExtra("right", -1));
    }

    @Test
    public void timeUpSubmitsThePaper() {
        ExaPapersActivity paper = open(entry(), R.id.btn_mn);
        // 45 × 60 = 2700 seconds uses up the whole clock, and the paper submits with time 2700.
        tick(45 * 60);
        assertEquals("对不起，时间到！系统自动交卷!", dialogMessage());
        pressDialog(R.id.dialog_positive);
        Intent score = shadowOf(paper).getNextStartedActivity();
        assertEquals(ExaNoticeActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(45 * 60, score.getIntExtra("time", -1));
    }

    private static ExaNoticeActivity score(int right, int time) {
        // Opens the score screen directly with a given right count and time in seconds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaNoticeActivity.class)
                .putExtra("right", right).putExtra("time", time);
        return start(ExaNoticeActivity.class, intent);
    }

    private static int picture(Activity score) {
        // The drawable resource the result picture's background was created from.
        return shadowOf(((ImageView) score.findViewById(R.id.img_notice1)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void scoreShowsPointsPictureAndTime() {
        ExaNoticeActivity failed = score(45, 125);
        assertEquals("45", text(failed.getWindow().getDecorView(), R.id.tv_df));
        // On the default subject, 45 right gives 45 points and the failed picture; 125 s shows as
        // 02:05.
        assertEquals("02:05", text(failed.getWindow().getDecorView(), R.id.tv_time));
        assertEquals(R.drawable.failed, picture(failed));

        Constant.subuject_state = 3;
        ExaNoticeActivity passed = score(45, 0);
        // On subject 3 points double, so 45 right gives 90 and a pass; 50 right gives the other
        // success picture.
        assertEquals("90", text(passed.getWindow().getDecorView(), R.id.tv_df));
        assertEquals(R.drawable.success_91, picture(passed));
        ExaNoticeActivity full = score(50, 0);
        assertEquals(R.drawable.success_96, picture(full));
        click(full, R.id.rb_ct);
        // With no wrong answers, the review button shows a toast instead of opening a review.
        assertEquals("恭喜您得了100分，无错题~", toast());
    }

    @Test
    public void wrongAnswersAreReviewedThenRetaken() {
        ExaPapersActivity paper = open(entry(), R.id.btn_mn);
        answer(paper, 0, false);
        answer(paper, 1, true);
        click(paper, R.id.rb_jj);
        pressDialog(R.id.dialog_positive);
        Intent scoreIntent = shadowOf(paper).getNextStartedActivity();
        ExaNoticeActivity score = start(ExaNoticeActivity.class, scoreIntent);

        click(score, R.id.rb_ct);
        // The review button finishes the score screen; its result, passed back to the paper, turns
        // review on.
        assertTrue(score.isFinishing());
        shadowOf(paper).receiveResult(scoreIntent, shadowOf(score).getResultCode(), null);
        idle();
        assertTrue(ExaPapersActivity.isShowErr);
        // In review the clock shows "--|--" and the page counter restarts.
        assertEquals("--|--", text(paper.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("1/99", text(paper.getWindow().getDecorView(), R.id.rb_kt));
        View reviewed = page(paper, 0);
        assertEquals(View.VISIBLE, reviewed.findViewById(R.id.lly_answer).getVisibility());
        // A wrongly answered page shows the right answer and the explanation, and its options stay
        // disabled.
        assertTrue(text(reviewed, R.id.tv_answer).startsWith("您答错了！正确答案是:"));
        assertEquals(View.VISIBLE, reviewed.findViewById(R.id.lly_js).getVisibility());
        assertFalse(reviewed.findViewById(R.id.rbt_answer_1).isEnabled());

        assertEquals("重考", text(paper.getWindow().getDecorView(), R.id.rb_jj));
        click(paper, R.id.rb_jj);
        waitForLoad();
        Intent retake = shadowOf(paper).getNextStartedActivity();
        // In review the submit button becomes a retake that starts a new paper with key 1 and
        // finishes this one.
        assertEquals(1, retake.getIntExtra(Constant.key, 0));
        assertTrue(paper.isFinishing());
    }

    @Test
    public void scoreScreenRetakesAndBackClosesBoth() {
        ExaPapersActivity paper = open(entry(), R.id.btn_mn);
        click(paper, R.id.rb_jj);
        pressDialog(R.id.dialog_positive);
        Intent scoreIntent = shadowOf(paper).getNextStartedActivity();

        ExaNoticeActivity score = start(ExaNoticeActivity.class, scoreIntent);
        click(score, R.id.rb_cz);
        waitForLoad();
        assertTrue(paper.isFinishing());
        assertTrue(score.isFinishing());
        // Retake from the score screen finishes both screens and starts a paper with key 1.
        assertEquals(1, shadowOf(score).getNextStartedActivity().getIntExtra(Constant.key, 0));

        ExaPapersActivity again = start(ExaPapersActivity.class, new Intent(score, ExaPapersActivity.class).putExtra("key", 1));
        ExaNoticeActivity second = start(ExaNoticeActivity.class, scoreIntent);
        // Back on the score screen finishes it together with the paper that was opened again.
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertTrue(second.isFinishing());
    }
}
