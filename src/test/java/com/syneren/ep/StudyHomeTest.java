/*
 * Tests the study home and the screens around it: the title popup that switches
 * Constant.subuject_state, the practice entries that load the bundled bank or an own bank, the
 * toasts shown instead of a screen when a load is empty, and the practice menu's copies of the
 * same entries. Each loading entry takes the same path: click, waitForLoad, then follow the
 * started PracticeActivity and inspect its title and QuestionDBUtil.quesList.
 */
package com.syneren.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.ui.ExaDetailsActivity;
import com.syneren.ep.ui.PracticeActivity;
import com.syneren.ep.ui.PracticeDetialActivity;
import com.syneren.ep.ui.SubDetailsActivity;
import com.syneren.ep.utils.QuestionDBUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StudyHomeTest extends StudyTestBase {

    /**
     * Opens the subject popup from the title bar's right button and taps a row; the popup is the
     * application's latest one, and it must close after the tap. Row 0 selects subject 1 and row 1
     * selects subject 3, as the first test asserts.
     */
    private static void pickSubject(android.app.Activity screen, int position) {
        click(screen, R.id.common_title_right);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView().findViewById(R.id.login_pop_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        assertFalse(pop.isShowing());
    }

    @Test
    public void titlePopupSwitchesTheSubjectOfHomeAndExamEntry() {
        SubDetailsActivity home = home();
        pickSubject(home, 1);
        assertEquals(3, Constant.subuject_state);
        assertEquals("科目三", title(home));

        // The exam screen is started after the switch and already shows subject 3; picking subject
        // 1 on it rewrites its title and labels in place.
        ExaDetailsActivity exam = start(ExaDetailsActivity.class);
        assertEquals("科目三考试", title(exam));
        assertEquals("50题，30分钟", text(exam.getWindow().getDecorView(), R.id.tv_bz));
        pickSubject(exam, 0);
        assertEquals(1, Constant.subuject_state);
        assertEquals("科目一考试", title(exam));
        assertEquals("科目一理论考试", text(exam.getWindow().getDecorView(), R.id.tv_ks));
        assertEquals("与考场一致，错题超过10题自动交卷", text(exam.getWindow().getDecorView(), R.id.tv_ks_d));
    }

    @Test
    public void randomSequentialAndUnansweredPracticeLoadTheBank() {
        SubDetailsActivity home = home();
        // The random entry loads 100 questions from the bundled bank, while sequential loads all
        // 110 of subject 1.
        click(home, R.id.btn_sj);
        waitForLoad();
        PracticeActivity random = follow(home, PracticeActivity.class);
        assertEquals("随机练习", title(random));
        assertEquals(100, QuestionDBUtil.quesList.size());

        click(home, R.id.btn_sx);
        waitForLoad();
        assertEquals("顺序练习", title(follow(home, PracticeActivity.class)));
        for (QuestionBean question : QuestionDBUtil.quesList) {
            assertEquals("1", question.getTRSUBJECT());
        }
        assertEquals(110, QuestionDBUtil.quesList.size());

        // Nothing is answered in a new test, so the unanswered entry loads the same 110.
        click(home, R.id.btn_wz);
        waitForLoad();
        assertEquals("未做题练习", title(follow(home, PracticeActivity.class)));
        assertEquals(110, QuestionDBUtil.quesList.size());
    }

    @Test
    public void emptyLoadsToastInsteadOfOpeningPractice() {
        // An own bank with no rows leaves every entry below with nothing to load.
        ownBank();
        SubDetailsActivity home = home();
        // An empty random load shows the load-failed toast; the unanswered and favourites entries
        // show the no-questions toast instead.
        click(home, R.id.btn_sj);
        waitForLoad();
        assertEquals("加载失败，请稍后再试~", toast());
        click(home, R.id.btn_wz);
        waitForLoad();
        assertEquals("您暂无该类型题目，请选择其他类型", toast());
        click(home, R.id.btn_sc);
        waitForLoad();
        assertEquals("您暂无该类型题目，请选择其他类型", toast());
        // getNextStartedActivity returns null here, so none of the three clicks started a screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void practiceMenuOpensTheSameLoads() {
        // Two subject-1 questions, 900 and 901; neither is answered wrong, so the wrong-question
        // entry below has nothing to load.
        ownBank(new String[] {"1", "01", "0", "A"}, new String[] {"1", "01", "2", "Y"});
        PracticeDetialActivity menu = start(PracticeDetialActivity.class);
        assertEquals("科目一练习", title(menu));
        click(menu, R.id.rel_sx);
        waitForLoad();
        assertEquals("顺序练习", title(follow(menu, PracticeActivity.class)));
        assertEquals(2, QuestionDBUtil.quesList.size());
        click(menu, R.id.btn_ct);
        waitForLoad();
        assertEquals("您暂无该类型题目，请选择其他类型", toast());
        // The special-practice entry opens its menu directly, with no load to wait for.
        click(menu, R.id.rel_zx);
        assertEquals("com.syneren.ep.ui.SpePracticeActivity",
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsAndReadingAreNotOpenYet() {
        SubDetailsActivity home = home();
        for (int button : new int[] {R.id.btn_tj, R.id.btn_yd}) {
            // Resetting first makes toast() report the toast from this click, not the one from the
            // previous button.
            ShadowToast.reset();
            click(home, button);
            assertEquals(home.getString(R.string.toast_wkf), toast());
        }
    }
}
