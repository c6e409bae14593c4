package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.click;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.show;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backendstub.SdkBackendServer;

/**
 * Job F: a group member opens a red packet once; opening it again is refused and offers the retry
 * bar; the record page lists the taker.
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
        GlobalConfig.userLogin = new ParserUtils<UserLoginBean>() {
        }.parse(ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .oneRegister(AesCipher.getInstance().encrypt("{}")).blockingFirst()).getData();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LingRedBean red = new LingRedBean();
        red.setPackets_id(SdkBackendServer.start().sendPacket("G1001", "system", 1000, 5, "恭喜发财", true));
        red.setGroupId("G1001");
        red.setNickName("会长");
        red.setMsgId("msg-" + red.getPackets_id());
        red.setIs_log(0);
        FloatBean floatBean = new FloatBean();
        floatBean.setLingRedBean(red);

        View page = show(activity, LingRedFragment.newInstance(floatBean));
        assertEquals(View.INVISIBLE, MResourceUtils.getView(page, "lin_bottom").getVisibility());
        click(page, "img_open");
        waitUntil(() -> RedPacketStatusUtils.getRedStatus(red.getMsgId()) == 1);

        // opened again: refused, and the retry bar comes up
        View again = show(activity, LingRedFragment.newInstance(floatBean));
        click(again, "img_open");
        waitUntil(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, MResourceUtils.getView(again, "lin_bottom").getVisibility());

        View record = show(activity, RedRecordFragment.newInstance(floatBean));
        RecyclerView list = (RecyclerView) MResourceUtils.getView(record, "recycle");
        // the head row and the one taker
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
