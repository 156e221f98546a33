/*
 * Robolectric tests that start the game activity, launched with msg_id and from extras, and check
 * its service bridges: push binding, one-shot push messages, UMeng notifications and the token
 * file, analytics, community login and speech. Results are read from GameNatives.calls, from tag
 * logs, from files in the app's files directory, and from shown notifications and dialogs.
 */
package cn.welrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import cn.welrimex.alpush.AlPushManager;
import cn.welrimex.ifly.IFlyManager;
import cn.welrimex.umeng.UMengCommManager;
import cn.welrimex.umeng.UMengManager;
import cn.welrimex.umeng.UMessageManager;

import com.hz.jp.GameNatives;
import com.hz.jp.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    private AppActivity game;

    @Before
    public void startGame() {
        GameNatives.calls.clear();
        // Clearing the logged-in user lets each test start with no community member.
        CommunityFactory.getCommSDK(null).getConfig().loginedUser = null;
        // umengPushShowsMessagesAndWritesTheToken later looks for this msg_id in the message file.
        Intent launch = new Intent().putExtra("msg_id", "m-1").putExtra("from", "push");
        game = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    /**
     * Returns the message text of each log entry under the tag, in the order the entries were
     * logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(game.getFilesDir(), name).toPath()), "UTF-8");
    }

    @Test
    public void pushChannelRegistersAndBindsOnTheService() {
        String deviceId = AlPushManager.getAlDeviceId();
        // The id is 32 lowercase hex digits, and the last assert checks that it has not changed.
        assertTrue(deviceId.matches("[0-9a-f]{32}"));
        AlPushManager.bindAccount("player-7");
        // vip|north binds two tags, which listTags then reports as vip,north.
        AlPushManager.bindTag(5, "vip|north", "");
        AlPushManager.listTags(0);
        // Unbinding vip leaves north as the reported remainder; unbinding never, a tag that was
        // never bound, must fail with TAG_NOT_BOUND.
        AlPushManager.unbindTag(1, "vip", "");
        AlPushManager.unbindTag(1, "never", "");
        AlPushManager.bindPhoneNumber("13800000000");
        AlPushManager.addAlias("racer");
        AlPushManager.removeAlias("racer");
        // Removing racer a second time must log ALIAS_NOT_BOUND.
        AlPushManager.removeAlias("racer");
        List<String> logs = logs("awcn blank.AlPushManager");
        assertTrue(logs.contains("绑定账号 onSuccess s:player-7"));
        assertTrue(logs.contains("查询标签 onSuccess s:vip,north"));
        assertTrue(logs.contains("解绑标签 onSuccess s:north"));
        assertTrue(logs.contains("解绑标签 onFailed s:TAG_NOT_BOUND;s1:not bound: never"));
        assertTrue(logs.contains("绑定电话号 onSuccess s:13800000000"));
        assertTrue(logs.contains("删除别名 onFailed s:ALIAS_NOT_BOUND;s1:not bound: racer"));
        assertEquals(deviceId, AlPushManager.getAlDeviceId());
    }

    @Test
    public void pushMessageIsHandedOutOnce() {
        // One update makes exactly one alpushCallback call. The message then reads as t|b, and a
        // second read returns an empty string.
        AlPushManager.ins().updateMessage("t", "b");
        assertEquals("[alpushCallback()]", GameNatives.calls.toString());
        assertEquals("t|b", AlPushManager.getPushMessage());
        assertEquals("", AlPushManager.getPushMessage());
    }

    /**
     * builder_id selects the notification style; the text also serves as the ticker and is
     * repeated in the title.
     */
    private static UMessage message(int builder, String text) {
        UMessage msg = new UMessage();
        msg.builder_id = builder;
        msg.title = "title " + text;
        msg.text = text;
        msg.ticker = text;
        return msg;
    }

    @Test
    public void umengPushShowsMessagesAndWritesTheToken() throws Exception {
        UMessageManager.init();
        // init writes a message file that contains the launch msg_id m-1.
        assertTrue(file("message").contains("\"msg_id\":\"m-1\""));

        PushAgent agent = PushAgent.getInstance(game);
        // Builder id 1 gets the notification_view layout and builder id 0 is shown as well; both
        // texts reach the game in the order they were delivered.
        agent.deliver(message(1, "own view"));
        agent.deliver(message(0, "default view"));
        List<Notification> shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals(R.layout.notification_view, shown.get(0).contentView.getLayoutId());
        assertEquals("[umessageCallback(own view), umessageCallback(default view)]", GameNatives.calls.toString());

        // Message 9 goes to UMessageManager with code 1 on the main looper, so the looper has to
        // idle before deviceinfo holds the registration id.
        game.createMessage(9, 1, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"device_token\":\"" + agent.getRegistrationId() + "\"}", file("deviceinfo"));
    }

    @Test
    public void analyticsGetsEachCallWithItsValues() {
        UMengManager.init("app-key", "store");
        UMengManager.record_event("level", "stage", "3");
        UMengManager.record_userSingIn("player-7");
        UMengManager.record_pageStart("shop");
        UMengManager.record_pageEnd("shop");
        UMengManager.pause();
        UMengManager.resume();
        // The replace accepts either printed order of the event's two map entries.
        assertEquals("[start appKey=app-key channel=store type=E_UM_NORMAL, event level {type=stage, value=3}, "
                + "event userSignIn, pageStart shop, pageEnd shop, pause AppActivity, resume AppActivity]",
                logs("MobclickAgent").toString().replace("{value=3, type=stage}", "{type=stage, value=3}"));
    }

    @Test
    public void communityLogsMembersInAndOut() {
        CommunitySDK community = CommunityFactory.getCommSDK(game);
        // An empty first argument brings up a members-only alert and logs nobody in; the update
        // that follows still leaves no user.
        UMengCommManager.umeng_umcomm("", "", "1", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉，此功能只有会员才能操作",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(community.getConfig().loginedUser);
        UMengCommManager.umeng_updateUm("", "Bea", "1", "");
        assertNull("no member to update", community.getConfig().loginedUser);

        // Gender 0 becomes FEMALE here, and gender 1 becomes MALE at the end of the test.
        UMengCommManager.umeng_umcomm("u-7", "Ann", "0", "http://icon");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", community.getConfig().loginedUser.name);
        assertEquals(CommUser.Gender.FEMALE, community.getConfig().loginedUser.gender);
        UMengCommManager.umeng_updateUm("u-7", "Bea", "0", "");
        assertEquals("Bea", community.getConfig().loginedUser.name);
        UMengCommManager.umeng_logoutUm();
        assertNull(community.getConfig().loginedUser);

        // A UMengCommLogin added with addAndUse after the community is opened must still log in
        // its user.
        com.zenreria.community.UMengCommLogin older = new com.zenreria.community.UMengCommLogin();
        older.setData("u-8", "Cal", "1", "");
        community.openCommunity(game);
        LoginSDKManager.getInstance().addAndUse(older);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommUser.Gender.MALE, community.getConfig().loginedUser.gender);
    }

    /** The device's speech engine gets ready, and says what it was given. */
    private static String spoken() {
        // Firing the init listener with SUCCESS lets text that was waiting for init be spoken.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine.getLastSpokenText();
    }

    @Test
    public void voiceSpeaksTheText() {
        IFlyManager.ifly_playVoice("前方路口右转");
        assertEquals("前方路口右转", spoken());
        // executeVoice takes no text and speaks a fixed reminder.
        IFlyManager.ifly_executeVoice();
        assertEquals("示例应用提醒您，请打开应用拍照", spoken());
    }
}
