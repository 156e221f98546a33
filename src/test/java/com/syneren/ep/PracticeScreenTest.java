/*
 * Exercises the practice screen under Robolectric by tapping through it and checking the screen
 * and the database. In the first test, a small bank of the test's own is opened through sequential
 * practice. Each answer is then checked against the verdict on screen and against the type column
 * in hz_data.db. The second test covers the bottom bar: the position label, the explanation
 * toggle, the favourite button and the answer card that moves the pager. Saved marks are checked
 * again by reopening the wrong-question and favourites entries from the study home, which load the
 * bank again. The third test uses the bundled bank for picture and video questions, setting the
 * subject static before the menu is rebuilt.
 */
package com.syneren.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.syneren.ep.constants.Constant;
import com.syneren.ep.ui.PracticeActivity;
import com.syneren.ep.ui.SpePracticeActivity;
import com.syneren.ep.ui.SubDetailsActivity;
import com.syneren.ep.utils.QuestionDBUtil;

import org.junit.Test;

public class PracticeScreenTest extends StudyTestBase {

    /**
     * Sequential practice is reached from the study home: the click starts a background load, and
     * the practice screen is started once that load is done, so follow must come after
     * waitForLoad.
     */
    private PracticeActivity sequential() {
        SubDetailsActivity home = home();
        click(home, R.id.btn_sx);
        waitForLoad();
        return follow(home, PracticeActivity.class);
    }

    @Test
    public void answersAreGradedExplainedAndSaved() {
        // QUNUM is 900 plus the row index, so these rows are 900 (single choice, answer B), 901
        // (QUTYPE 1, answer A,C) and 902 (QUTYPE 2, answer Y); the intColumn lookups below use
        // those numbers.
        ownBank(new String[] {"1", "01", "0", "B"}, new String[] {"1", "01", "1", "A,C"},
                new String[] {"1", "01", "2", "Y"});
        PracticeActivity practice = sequential();

        // rbt_answer_2 is the second choice, B, which matches row 900; a right answer shows the
        // explanation, disables the choices and stores type 1.
        clickOnPage(practice, 0, R.id.rbt_answer_2);
        View single = page(practice, 0);
        assertEquals("恭喜您，答对了！", text(single, R.id.tv_answer));
        assertEquals(View.VISIBLE, single.findViewById(R.id.lly_js).getVisibility());
        assertFalse(single.findViewById(R.id.rbt_answer_1).isEnabled());
        assertEquals(1, intColumn("type", 900));

        // page() only finds pages the pager holds, so the pager is moved with rb_down before
        // tapping on page 1.
        click(practice, R.id.rb_down);
        // Pressing OK with nothing ticked only shows a toast; the answer is then A and B against
        // A,C, which is graded wrong and stored as type 2.
        clickOnPage(practice, 1, R.id.btn_ok);
        assertEquals("请选择答案~", toast());
        clickOnPage(practice, 1, R.id.cb_answer_a);
        clickOnPage(practice, 1, R.id.cb_answer_b);
        clickOnPage(practice, 1, R.id.btn_ok);
        assertEquals("您答错了！正确答案是:A,C", text(page(practice, 1), R.id.tv_answer));
        assertEquals(2, intColumn("type", 901));

        click(practice, R.id.rb_down);
        // Row 902 stores Y, yet the expected verdict names A, so a true/false answer is expected
        // to be reported as a choice letter; answering the last question also raises the finished
        // toast.
        clickOnPage(practice, 2, R.id.rbt_answer_2);
        assertEquals("您答错了！正确答案是:A", text(page(practice, 2), R.id.tv_answer));
        assertEquals(2, intColumn("type", 902));
        assertEquals("恭喜您，此次练习题做完了~", toast());
        // Moving past the last page is refused with a toast and does not wrap around.
        click(practice, R.id.rb_down);
        assertEquals("已经是最后一题了", toast());

        // What was saved comes back: the wrong ones under 28, from the study home.
        SubDetailsActivity home = home();
        // The wrong-question entry reads the marks back from the database: 901 and 902 were
        // answered wrong, so exactly two questions load.
        click(home, R.id.btn_ct);
        waitForLoad();
        assertEquals("错误题练习", title(follow(home, PracticeActivity.class)));
        assertEquals(2, QuestionDBUtil.quesList.size());
    }

    @Test
    public void explanationFavouriteCardAndPaging() {
        // Three single-choice rows, 900 to 902, so the position label counts up to 3.
        ownBank(new String[] {"1", "01", "0", "A"}, new String[] {"1", "01", "0", "B"},
                new String[] {"1", "01", "0", "C"});
        PracticeActivity practice = sequential();
        assertEquals("1/3", text(practice.getWindow().getDecorView(), R.id.rb_kt));
        // Going back from the first page is refused with a toast.
        click(practice, R.id.rb_up);
        assertEquals("已经是第一题了", toast());

        // rb_js toggles the explanation of the current page: one press shows it, the next press
        // hides it.
        click(practice, R.id.rb_js);
        assertEquals(View.VISIBLE, page(practice, 0).findViewById(R.id.lly_js).getVisibility());
        click(practice, R.id.rb_js);
        assertEquals(View.GONE, page(practice, 0).findViewById(R.id.lly_js).getVisibility());

        click(practice, R.id.rb_down);
        // After one rb_down the current question is 901; the favourite button flips its label and
        // sets isSave to 1 for that row.
        click(practice, R.id.rb_sc);
        assertEquals("取消收藏", text(practice.getWindow().getDecorView(), R.id.rb_sc));
        assertEquals(1, intColumn("isSave", 901));

        // rb_kt opens the answer card, whose index label repeats the current position; tapping
        // grid item 2 closes the card and moves the pager to the third question, so the label
        // reads 3/3.
        click(practice, R.id.rb_kt);
        assertEquals(View.VISIBLE, practice.findViewById(R.id.rel_gv).getVisibility());
        assertEquals("2/3", text(practice.getWindow().getDecorView(), R.id.tv_index));
        GridView card = (GridView) practice.findViewById(R.id.gv_pop);
        card.performItemClick(card.getAdapter().getView(2, null, card), 2, 2);
        idle();
        assertEquals(View.GONE, practice.findViewById(R.id.rel_gv).getVisibility());
        assertEquals(2, pager(practice).getCurrentItem());
        assertEquals("3/3", text(practice.getWindow().getDecorView(), R.id.rb_kt));

        // Favourites practice loads again from the database, so 901 is the only saved question and
        // comes first; un-favouriting it there writes isSave back to 0.
        SubDetailsActivity home = home();
        click(home, R.id.btn_sc);
        waitForLoad();
        PracticeActivity favourites = follow(home, PracticeActivity.class);
        assertEquals("收藏题练习", title(favourites));
        assertEquals(901, QuestionDBUtil.quesList.get(0).getQUNUM());
        click(favourites, R.id.rb_sc);
        assertEquals(0, intColumn("isSave", 901));
    }

    @Test
    public void pictureShowsItsAssetAndVideoPlaysOnTap() {
        // home() runs with subject 1 from freshApp; no own bank is seeded, so the bundled picture
        // question is shown.
        home();
        SpePracticeActivity menu = start(SpePracticeActivity.class);
        click(menu, R.id.lly_tup);
        waitForLoad();
        PracticeActivity picture = follow(menu, PracticeActivity.class);
        ImageView image = (ImageView) page(picture, 0).findViewById(R.id.img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        // The menu is built for the subject current at creation, so the static is set first and a
        // new menu is started; the video entry is hidden for subject 1.
        Constant.subuject_state = 3;
        menu = start(SpePracticeActivity.class);
        click(menu, R.id.lly_ship);
        waitForLoad();
        PracticeActivity video = follow(menu, PracticeActivity.class);
        // Tapping btn_view starts playback: the VideoView points at the raw resource through a
        // com.hz.jp resource URI, and the play overlay is hidden.
        clickOnPage(video, 0, R.id.btn_view);
        VideoView player = (VideoView) page(video, 0).findViewById(R.id.videoview);
        assertEquals("android.resource://com.hz.jp/" + R.raw.p1374222361786, shadowOf(player).getVideoURIString());
        assertEquals(View.GONE, page(video, 0).findViewById(R.id.img_play).getVisibility());
    }
}
