package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.click;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.show;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.SdkBackendServer;

/**
 * An anchor opens a voice room from the home page's voice tab, a listener finds it in the
 * list, asks for a seat and gets it; the anchor mutes the seats from the settings, sends the listener
 * down and invites him back; when the anchor leaves, the room is closed at the server and for the
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomFragmentTest {

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void anchorOpensRoomAndSeatsListenerThenClosesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageOperaIm.getInstance().attach(activity);
        String name = "语音房" + System.nanoTime() % 100000;

        // a listener enters the listed demo room; closing its page from outside leaves the room
        login();
        VoiceRoomsFragment roomsPage = VoiceRoomsFragment.newInstance();
        View roomsView = show(activity, roomsPage);
        ListView rooms = (ListView) MResourceUtils.getView(roomsView, "list");
        waitUntil(() -> position(rooms, "演示语音房") >= 0);
        rooms.performItemClick(null, position(rooms, "演示语音房"), 0);
        waitUntil(() -> VoiceRoomFragment.instance != null && VoiceRoomFragment.instance.getView() != null);
        assertEquals(1, TRTCVoiceRoom.sharedInstance().getAudienceList("V1").size());
        click(PageOperaIm.getInstance().getView(), "all_rel");
        waitUntil(() -> TRTCVoiceRoom.sharedInstance().getAudienceList("V1").isEmpty());

        // the anchor, with a bound mobile, opens a room from the home page's voice tab
        GiftPagesTest.login(SdkBackendServer.start(), "139" + (10000000 + System.nanoTime() % 80000000));
        UserLoginBean anchorUser = GlobalConfig.userLogin;
        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, false, null, null, 5);
        GiftPagesTest.idle();
        View home = PageOperaIm.getInstance().getView();
        click(home, "voice_fram_por");
        click(home, "add_txt");
        waitUntil(() -> top().getView() != null && MResourceUtils.getView(top().getView(), "name_txt") instanceof EditText);
        View add = top().getView();
        ((EditText) MResourceUtils.getView(add, "name_txt")).setText(name);
        click(add, "btn");
        waitUntil(() -> VoiceRoomFragment.instance != null && VoiceRoomFragment.instance.getView() != null);
        VoiceRoomFragment anchorPage = VoiceRoomFragment.instance;
        View anchor = anchorPage.getView();
        String roomId = ((VoiceBean.Item) anchorPage.getArguments().getSerializable("data")).getId();
        assertEquals(1, TRTCVoiceRoom.sharedInstance().getSeatList(roomId).size());

        login();
        roomsPage.refresh();
        waitUntil(() -> position(rooms, name) >= 0);
        // without a bound mobile, the listener may not open a room: the permission page says why
        click(roomsView, "add_txt");
        waitUntil(() -> top() instanceof VoicePermissionFragment && ShadowToast.showedToast("请先绑定手机号"));
        Thread.sleep(600);
        rooms.performItemClick(null, position(rooms, name), 0);
        waitUntil(() -> VoiceRoomFragment.instance != anchorPage && VoiceRoomFragment.instance.getView() != null);
        View audience = VoiceRoomFragment.instance.getView();
        waitUntil(() -> TRTCVoiceRoom.sharedInstance().getAudienceList(roomId).size() == 1);

        click(audience, "mic_txt");
        click(audience, "sure_txt");
        // the anchor's device from here on
        GlobalConfig.userLogin = anchorUser;
        click(anchor, "apply_txt");
        ListView applies = (ListView) MResourceUtils.getView(MResourceUtils.getView(anchor, "trtc_container"), "list");
        View row = applies.getAdapter().getView(0, null, applies);
        ((ViewGroup) row).getChildAt(1).performClick();
        waitUntil(() -> "下麦".contentEquals(((TextView) MResourceUtils.getView(audience, "mic_txt")).getText()));
        assertEquals(2, TRTCVoiceRoom.sharedInstance().getSeatList(roomId).size());

        // the room's mute from the settings reaches the listener's seat, not the anchor's
        click(anchor, "setting_txt");
        click(popup(anchor), "switch_2");
        assertEquals(Arrays.asList(false, true), mutes(roomId));
        // the anchor sends the listener down from his seat, then invites him back, and he takes it
        ListView seats = (ListView) MResourceUtils.getView(anchor, "seat_list");
        seats.performItemClick(null, 1, 1);
        GiftPagesTest.idle();
        click(popup(anchor), "txt_part_2");
        waitUntil(() -> "申请上麦".contentEquals(((TextView) MResourceUtils.getView(audience, "mic_txt")).getText()));
        click(anchor, "invite_txt");
        ListView select = (ListView) MResourceUtils.getView(popup(anchor), "list");
        select.performItemClick(null, 0, 0);
        GiftPagesTest.idle();
        click(popup(audience), "sure_txt");
        waitUntil(() -> "下麦".contentEquals(((TextView) MResourceUtils.getView(audience, "mic_txt")).getText()));

        click(anchor, "top_return");
        // the room closes at the service, whose thread then has the pages tell so on the main thread
        waitUntil(() -> !TRTCVoiceRoom.sharedInstance().isRoomOpen(roomId) && "房间已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // the list still shows the closed room: tapping it tells so and leaves the room page
        Thread.sleep(600);
        rooms.performItemClick(null, position(rooms, name), 0);
        waitUntil(() -> VoiceRoomFragment.instance.getView() != null && !GlobalConfig.fragmentStack.contains(VoiceRoomFragment.instance));
        roomsPage.refresh();
        waitUntil(() -> position(rooms, name) < 0);
    }

    static BaseFragment top() {
        return GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1);
    }

    /** The room's popup (settings, seat options, invites, applies) shown over the page. */
    static View popup(View room) {
        return ((ViewGroup) MResourceUtils.getView(room, "trtc_container")).getChildAt(0);
    }

    static List<Boolean> mutes(String roomId) {
        List<Boolean> list = new ArrayList<>();
        for (MemberEntity member : TRTCVoiceRoom.sharedInstance().getSeatList(roomId)) list.add(member.isMute());
        return list;
    }

    static UserLoginBean login() {
        GlobalConfig.userLogin = new ParserUtils<UserLoginBean>() {
        }.parse(ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .oneRegister(AesCipher.getInstance().encrypt("{}")).blockingFirst()).getData();
        return GlobalConfig.userLogin;
    }

    static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((VoiceBean.Item) list.getAdapter().getItem(i)).getName())) return i;
        }
        return -1;
    }
}
