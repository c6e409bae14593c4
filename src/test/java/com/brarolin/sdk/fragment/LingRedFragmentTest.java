/*
 * Opens a group red packet as a freshly registered user twice, first to take it and then to be
 * refused, then has eleven more users open it through the API and checks the record page's paging.
 * The packet is created at the backend and described by a LingRedBean carried in a FloatBean. The
 * same FloatBean feeds LingRedFragment and RedRecordFragment. register makes each user with a
 * one-tap backend registration.
 */
package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.click;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.show;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.RedPacketStatusUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backendstub.SdkBackendServer;

/**
 * A group member opens a red packet once; opening it again is refused and offers the retry
 * bar; the record page lists the takers a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class LingRedFragmentTest {

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void receivesRedPacketOnceAndListsTheRecord() throws Exception {
        // The test's own user is a new registration, so it has not taken this packet before.
        GlobalConfig.userLogin = register();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LingRedBean red = new LingRedBean();
        red.setPackets_id(SdkBackendServer.start().sendPacket("G1001", "system", 1200, 12, "恭喜发财", true));
        red.setGroupId("G1001");
        red.setNickName("会长");
        // The message id is derived from the packet id, and the stored open status is looked up
        // under it.
        red.setMsgId("msg-" + red.getPackets_id());
        red.setIs_log(0);
        FloatBean floatBean = new FloatBean();
        floatBean.setLingRedBean(red);

        View page = show(activity, LingRedFragment.newInstance(floatBean));
        // The retry bar starts hidden on a first opening.
        assertEquals(View.INVISIBLE, MResourceUtils.getView(page, "lin_bottom").getVisibility());
        click(page, "img_open");
        // Waits until the status stored for this message id becomes 1.
        waitUntil(() -> RedPacketStatusUtils.getRedStatus(red.getMsgId()) == 1);

        // opened again: refused, and the retry bar comes up
        View again = show(activity, LingRedFragment.newInstance(floatBean));
        click(again, "img_open");
        waitUntil(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, MResourceUtils.getView(again, "lin_bottom").getVisibility());

        // eleven more members take theirs
        for (int i = 0; i < 11; i++) {
            String taker = register().getId();
            // Each taker opens the packet directly through the API with AES-encrypted JSON naming
            // user, group and packet, bypassing the page.
            ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).openRedPacket(AesCipher.getInstance().encrypt(
                    "{\"userId\":\"" + taker + "\",\"groupId\":\"G1001\",\"packetsId\":\"" + red.getPackets_id() + "\"}")).blockingFirst();
        }
        View record = show(activity, RedRecordFragment.newInstance(floatBean));
        RecyclerView list = (RecyclerView) MResourceUtils.getView(record, "recycle");
        // the head row and the first page of takers, then the rest on a pull up
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) MResourceUtils.getView(record, "refresh");
        // Scrolls the list to its end so that the drag counts as a pull up at the bottom.
        list.scrollBy(0, 10000);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag: down at y 900, moves every 40 px from 900 to 20 (23 moves), then up at
        // 0.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 900, 0));
        for (int y = 900; y >= 0; y -= 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
        // Thirteen rows: the head row plus all twelve takers, the test user and the eleven others,
        // so the pull up loaded the last two.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
    }

    /**
     * Registers a new account by sending an encrypted empty JSON object to oneRegister and returns
     * the user parsed from the answer's data.
     */
    static UserLoginBean register() {
        return new ParserUtils<UserLoginBean>() {
        }.parse(ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .oneRegister(AesCipher.getInstance().encrypt("{}")).blockingFirst()).getData();
    }
}
