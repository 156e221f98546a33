/*
 * Shared base for the study tests: it resets the app's statics before each test, seeds and queries
 * the tb_question table of hz_data.db directly, and drives screens with Robolectric. Screens are
 * opened with start or follow and tapped with click or clickOnPage. Any click that loads questions
 * must be followed by waitForLoad before follow or before QuestionDBUtil.quesList is read. The
 * click helpers run the main looper afterwards, so posted work has finished when the test asserts.
 */
package com.syneren.ep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.tech.view.PagerContainer;
import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.ui.ExaPapersActivity;
import com.syneren.ep.ui.SubDetailsActivity;
import com.syneren.ep.utils.CountdownTime;
import com.syneren.ep.utils.QuestionDBUtil;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Drives the study screens as a person would. The app keeps its state in statics, which live as
 * long as the test JVM, so each test starts from the app's own start values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StudyTestBase {

    @Before
    public void freshApp() {
        // Dropping the singleton and clearing the shared list keeps an earlier test's load from
        // showing up; the countdown and exam statics go back to their start values, with
        // MAX_TIME_COUNT set to MAX_TIME_COUNT_1.
        QuestionDBUtil.quesDBUtil = null;
        QuestionDBUtil.quesList.clear();
        Constant.subuject_state = 1;
        CountdownTime.isCompleted = false;
        CountdownTime.curTime = null;
        CountdownTime.MAX_TIME_COUNT = CountdownTime.MAX_TIME_COUNT_1;
        ExaPapersActivity.isShowErr = false;
    }

    /** Replaces the bundled bank with one of the test's own: {subject, chapter, QUTYPE, ANSWER} rows. */
    protected void ownBank(String[]... rows) {
        // FinalDb opens hz_data.db for QuestionBean first; the where clause 1 = 0 matches no row,
        // so the query reads nothing.
        FinalDb.create(RuntimeEnvironment.getApplication(), "hz_data.db", false, 1, null)
                .findAllByWhere(QuestionBean.class, "1 = 0");
        SQLiteDatabase db = db();
        for (int i = 0; i < rows.length; i++) {
            ContentValues values = new ContentValues();
            // QUNUM is 900 plus the row index, so the third row is 902, and tests find rows by
            // these numbers; every row is a text question (QNCONTYPE 1) with choices a to d.
            values.put("QUID", "T" + i);
            values.put("QUNUM", 900 + i);
            values.put("TRSUBJECT", rows[i][0]);
            values.put("EXAMPROJT", rows[i][1]);
            values.put("QUTYPE", rows[i][2]);
            values.put("QNCONTYPE", "1");
            values.put("ANSWER", rows[i][3]);
            values.put("ITEMCONTENT", "own question " + i);
            values.put("CHIOCEA", "a");
            values.put("CHIOCEB", "b");
            values.put("CHIOCEC", "c");
            values.put("CHIOCED", "d");
            db.insert("tb_question", null, values);
        }
        // Each helper opens its own handle through db() and closes it when done.
        db.close();
    }

    /**
     * Opens the app's database file read-write on every call; the caller must close the handle.
     */
    protected static SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hz_data.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    protected static int intColumn(String column, int qunum) {
        SQLiteDatabase db = db();
        // The column name is joined into the SQL because SQL cannot bind identifiers, so only
        // QUNUM is a bound argument; only the first matching row is read, and with no match getInt
        // fails.
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM tb_question WHERE QUNUM = ?",
                new String[] {String.valueOf(qunum)});
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        db.close();
        return value;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // visible when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static SubDetailsActivity home() {
        return start(SubDetailsActivity.class);
    }

    /** The screen the activity opened, started as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next intent the activity started; if nothing was started, intent is null and
        // the lookup throws. Starting the screen with that same intent passes its extras on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the test checks anything.
        idle();
    }

    /** Waits for the question load the way the screens do: its thread ends, then the main looper runs. */
    protected static void waitForLoad() {
        try {
            // loadThread is private, so it is read by reflection from the current QuestionDBUtil
            // instance; join waits at most ten seconds and returns quietly on timeout.
            Field field = QuestionDBUtil.class.getDeclaredField("loadThread");
            field.setAccessible(true);
            ((Thread) field.get(QuestionDBUtil.getInstance())).join(10000);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // A missing field or an interrupt fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        // Text of the latest toast shown in this test, or null if there was none.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.common_title_text);
    }

    /** Presses a button of the latest shown dialog. */
    protected static void pressDialog(int buttonId) {
        // Uses whichever dialog was shown last, so the dialog under test must be the newest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    protected static ViewPager pager(Activity screen) {
        // The view with the viewPager id is a PagerContainer that wraps the real ViewPager.
        return ((PagerContainer) screen.findViewById(R.id.viewPager)).getViewPager();
    }

    /** The page of question index, found by its number, as a person reads it. */
    protected static View page(Activity screen, int index) {
        // Only pages the pager currently holds as children are searched, so the target must be
        // near the current item; index 2 matches the page whose problem text starts with "3.".
        ViewGroup pager = pager(screen);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page, R.id.tv_problem).startsWith((index + 1) + ".")) {
                return page;
            }
        }
        throw new AssertionError("page " + index + " is not shown");
    }

    protected static void clickOnPage(Activity screen, int index, int id) {
        page(screen, index).findViewById(id).performClick();
        idle();
    }
}
