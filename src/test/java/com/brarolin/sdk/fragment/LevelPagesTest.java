/*
 * Logs in two backend users one after the other, keeping the first user's id, and with the second
 * user logged in adds the level page and then the PK page to a bare activity. Each page is
 * committed with commitNow, and its texts are compared with the backend's answers.
 */
package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.brarolin.sdk.utils.GlobalConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class LevelPagesTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /** The level page shows the user's points and the numbered rules; the PK page compares two users. */
    @Test
    public void levelRulesAndPkOfTwoUsers() {
        login(backend, "13900000038");
        // Read before the second login replaces GlobalConfig.userLogin, so this is the id of the
        // account ending 38.
        String other = GlobalConfig.userLogin.getId();
        login(backend, "13900000039");
        Activity activity = Robolectric.setupActivity(Activity.class);

        LevelDesFragment level = LevelDesFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, level).commitNow();
        idle();
        // The points text is the page's sign that the backend's answer has been shown.
        waitFor(() -> "0.00".equals(text(level.getView(), "txt_coin")));
        assertEquals("1.每日登录 +10 积分\n2.公会聊天 +1 积分/条\n3.充值 1 元 +10 积分\n", text(level.getView(), "txt_rule"));

        LevelPkFragment pk = LevelPkFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("userId", other);
        pk.setArguments(args);
        // The PK page replaces the level page in the same container and gets the other user
        // through the "userId" argument.
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, pk).commitNow();
        idle();
        // Column 1 shows the logged-in user (…39) and column 2 the user passed in (…38).
        waitFor(() -> "13900000039".equals(text(pk.getView(), "txt_1_1")));
        assertEquals("13900000038", text(pk.getView(), "txt_2_1"));
        assertEquals("积分:0.00", text(pk.getView(), "txt_2_3"));
    }
}
