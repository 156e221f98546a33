/*
 * Checks the special-practice menu against the bundled bank: which entries each subject shows,
 * what each entry loads into QuestionDBUtil.quesList, and the toast when an entry has nothing to
 * load. One menu is reused for every open() call, so each entry's load replaces the list before it
 * is inspected.
 */
package com.syneren.ep;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.ui.PracticeActivity;
import com.syneren.ep.ui.SpePracticeActivity;
import com.syneren.ep.utils.QuestionDBUtil;

import org.junit.Test;

public class SpePracticeTest extends StudyTestBase {

    /**
     * Clicks a menu entry, waits for its load and returns the title of the practice screen it
     * started; follow takes that intent off the queue, so the next call sees only its own.
     */
    private String open(SpePracticeActivity menu, int entry) {
        click(menu, entry);
        waitForLoad();
        return title(follow(menu, PracticeActivity.class));
    }

    @Test
    public void subjectOneHidesMultipleAndVideoAndRenumbers() {
        home();
        SpePracticeActivity menu = start(SpePracticeActivity.class);
        // With subject 1 the multiple-choice and video entries are gone, and the remaining labels
        // read 2, 3 and 6.
        assertEquals(View.GONE, menu.findViewById(R.id.lly_doux).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lly_ship).getVisibility());
        assertEquals("2", text(menu.getWindow().getDecorView(), R.id.tv_pand));
        assertEquals("3", text(menu.getWindow().getDecorView(), R.id.tv_wenz));
        assertEquals("6", text(menu.getWindow().getDecorView(), R.id.tv_cuot));

        assertEquals("单选题练习", open(menu, R.id.lly_danx));
        for (QuestionBean question : QuestionDBUtil.quesList) {
            assertEquals("0", question.getQUTYPE());
        }
        assertEquals("判断题练习", open(menu, R.id.lly_pand));
        assertEquals("2", QuestionDBUtil.quesList.get(0).getQUTYPE());
        assertEquals("文字题练习", open(menu, R.id.lly_wenz));
        assertEquals("1", QuestionDBUtil.quesList.get(0).getQNCONTYPE());
        // The bundled bank holds a single picture question for subject 1.
        assertEquals("图片题练习", open(menu, R.id.lly_tup));
        assertEquals(1, QuestionDBUtil.quesList.size());
        // Nothing is saved as a favourite in this test, so this entry only shows a toast and
        // starts no screen.
        click(menu, R.id.lly_shouc);
        waitForLoad();
        assertEquals("您暂无该类型题目，请选择其他类型", toast());
    }

    @Test
    public void subjectThreeOffersMultipleAndVideo() {
        // Set before any screen is created, so the home and the menu are built for subject 3.
        Constant.subuject_state = 3;
        home();
        SpePracticeActivity menu = start(SpePracticeActivity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lly_doux).getVisibility());
        assertEquals("多选题练习", open(menu, R.id.lly_doux));
        // The bundled bank has eight multiple-choice questions for subject 3; video questions
        // carry QNCONTYPE 2, where text questions carry 1.
        assertEquals(8, QuestionDBUtil.quesList.size());
        assertEquals("视频题练习", open(menu, R.id.lly_ship));
        assertEquals("2", QuestionDBUtil.quesList.get(0).getQNCONTYPE());
        assertEquals("3", QuestionDBUtil.quesList.get(0).getTRSUBJECT());
        click(menu, R.id.lly_cuot);
        waitForLoad();
        assertEquals("您暂无该类型题目，请选择其他类型", toast());
    }
}
