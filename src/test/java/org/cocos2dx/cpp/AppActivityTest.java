/*
 * Runs the game activity under Robolectric, calls ThirdPartyManager.jp_study, and checks that it
 * started SubDetailsActivity, which, built from that same intent, shows the expected title and
 * holds a non-empty hz_data.db.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syneren.ep.R;
import com.syneren.ep.ui.SubDetailsActivity;

import cn.welrimex.thirdparty.ThirdPartyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void gameOpensStudyHomeOverTheCopiedBank() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ThirdPartyManager.jp_study();

        // getNextStartedActivity gives null if nothing was started, so that failure shows as a
        // NullPointerException on the next line rather than as an assertion message.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(SubDetailsActivity.class.getName(), opened.getComponent().getClassName());
        SubDetailsActivity home = Robolectric.buildActivity(SubDetailsActivity.class, opened).setup().get();
        assertEquals("科目一", ((TextView) home.findViewById(R.id.common_title_text)).getText().toString());
        // length() is also 0 for a file that does not exist, so this one check covers both that
        // the database was written and that it holds data.
        assertTrue(home.getDatabasePath("hz_data.db").length() > 0);
    }
}
