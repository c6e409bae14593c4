/*
 * Runs TxImUtils and the chat presenter against V2TIMServer, an in-process IM service that is
 * reset before each test, with one shared group created for user 10001. login signs a user in
 * through TUILogin using a signature the service itself generates. loadApplications and groupInfo
 * read state back through callbacks. callBack records each outcome in results as "<name> ok" or
 * "<name> fail", and idle runs the main looper repeatedly so the callbacks have run before the
 * assertions. Because results keeps every entry across one test, the assertions compare the whole
 * sequence.
 */
package com.brarolin.sdk.utils.tengxunim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.TUILogin;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces.IUIKitCallback;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMServer;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules TxImUtils keeps around the IM service: a failed IM login only tells the user, a join
 * request already handled counts as handled, and a group's game binding is set and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class TxImUtilsTest {
    /**
     * The only group each test starts with, because setUp resets the service and then creates it.
     */
    private static final String GROUP = "GAME#375_USER10001";
    private final List<String> results = new ArrayList<>();
    /**
     * Read from TxImUtils so that signatures from genUserSig match the app id the SDK logs in
     * with.
     */
    private int appId;

    @Before
    public void setUp() {
        V2TIMServer.reset();
        appId = TxImUtils.getInstance().getmSdkAppId();
        V2TIMServer.createGroup(GROUP, "Public", "仙侠公会", "", "10001");
    }

    @Test
    public void imLoginWithAUserSigTheServiceDidNotIssueFails() {
        // The userSig is a literal the service never issued, so the IM login fails: the success
        // lambda never adds "login", and a toast is the only result.
        GlobalConfig.userLogin = new Gson().fromJson("{\"id\":\"10001\",\"userSig\":\"sig-10001\"}", UserLoginBean.class);
        TxImUtils.getInstance().loginIm(() -> results.add("login"));
        idle();
        assertFalse(TxImUtils.isImLogin());
        assertEquals("[]", results.toString());
        assertEquals("聊天登录失效，请退出重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinRequestHandledTwiceCountsAsHandledAndOnlyManagersMayHandle() {
        // Logged in as 20002, the user sends a join request, but loading applications as that same
        // user finds none.
        login("20002");
        V2TIMManager.getInstance().joinGroup(GROUP, "想加入", null);
        idle();
        List<GroupApplyInfo> asked = loadApplications();
        assertEquals(0, asked.size());

        // Switching to 10001 makes the same pending request visible.
        login("10001");
        asked = loadApplications();
        assertEquals("想加入", asked.get(0).getGroupApplication().getRequestMsg());
        TxImUtils.getInstance().agreeGroupJoinApply(asked.get(0).getGroupApplication(), callBack("agree"));
        idle();
        // Agreeing to an already handled application still reports callSuccess, and the member
        // count stays at 2.
        TxImUtils.getInstance().agreeGroupJoinApply(asked.get(0).getGroupApplication(), callBack("again"));
        idle();
        assertEquals("[agree ok, again ok]", results.toString());
        assertEquals(2, groupInfo().getMemberCount());

        login("20002");
        // 20002 is now a member but may not dismiss the group, so this call reports failure.
        TxImUtils.getInstance().deleteGroup(GROUP, callBack("dismiss"));
        idle();
        assertEquals("[agree ok, again ok, dismiss fail]", results.toString());
    }

    @Test
    public void gameBindingIsStoredAndZeroUnbinds() {
        login("10001");
        TxImUtils.getInstance().setBindGame(GROUP, "375", "仙侠", callBack("bind"));
        idle();
        // The groupdata custom field holds JSON bytes; decoding them as CustomBean reads back the
        // bound game id.
        assertEquals("375", new Gson().fromJson(new String(groupInfo().getCustomInfo().get("groupdata")),
                com.brarolin.sdk.bean.CustomBean.class).getBindGameId());
        // Game id "0" removes the groupdata field instead of storing 0.
        TxImUtils.getInstance().setBindGame(GROUP, "0", "仙侠", callBack("unbind"));
        idle();
        assertNull(groupInfo().getCustomInfo().get("groupdata"));
        assertEquals("[bind ok, unbind ok]", results.toString());
    }

    private void login(String userId) {
        // onSuccess does nothing; only errors appear in results, as "login <code>", so a failed
        // user switch breaks the later results assertion.
        TUILogin.login(SdkManager.getApplicationContext(), appId, userId, V2TIMServer.genUserSig(appId, userId), new TUICallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                results.add("login " + errorCode);
            }
        });
        idle();
    }

    private List<GroupApplyInfo> loadApplications() {
        // Filled by the presenter's callback while idle runs; if the presenter never answers, the
        // list comes back empty.
        List<GroupApplyInfo> found = new ArrayList<>();
        GroupChatPresenter presenter = new GroupChatPresenter();
        presenter.setGroupId(GROUP);
        presenter.loadApplyList(new IUIKitCallback<List<GroupApplyInfo>>() {
            @Override
            public void onSuccess(List<GroupApplyInfo> data) {
                found.addAll(data);
            }
        });
        idle();
        return found;
    }

    private V2TIMGroupInfo groupInfo() {
        List<V2TIMGroupInfo> found = new ArrayList<>();
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(GROUP), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> list) {
                // Only the first result is kept; if onError runs, found stays empty and get(0)
                // throws IndexOutOfBoundsException.
                found.add(list.get(0).getGroupInfo());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        return found.get(0);
    }

    private TxImUtils.CallBack callBack(String name) {
        // Each callback tags its outcome with the given name, so the results string shows which
        // call succeeded or failed.
        return new TxImUtils.CallBack() {
            @Override
            public void callSuccess() {
                results.add(name + " ok");
            }

            @Override
            public void callFail() {
                results.add(name + " fail");
            }
        };
    }

    private static void idle() {
        // The main looper is run four times, so results that arrive in later rounds are still in
        // place before the caller asserts.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
