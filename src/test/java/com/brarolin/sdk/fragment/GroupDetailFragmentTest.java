package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.click;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupCreateBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.model.GroupCreateApiImpl;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMServer;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.SdkBackendServer;

/**
 * Job F: the owner's detail page shows the group and mutes all members; a member's page quits the
 * group after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailFragmentTest {

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void ownerMutesAllAndMemberQuits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UserLoginBean member = GroupCreateFragmentTest.login("成员");
        UserLoginBean owner = GroupCreateFragmentTest.login("会长");
        imLogin(owner);
        // the game server opens the group at the IM service under the id it gave, and adds who joins
        String groupId = new ParserUtils<GroupCreateBean>() {
        }.parse(new GroupCreateApiImpl().requestCreateGroup("详情公会" + System.nanoTime() % 100000, "", "group_head_1", GlobalConfig.channelId).blockingFirst()).getData().getGroupId();
        joinAtServer(member, groupId);

        GroupCreateFragmentTest.openChatPanel(activity);
        FirstFragment.getChatPartFragment().showFragment(null, GroupDetailFragment.newInstance(groupId));
        waitUntil(() -> GroupCreateFragmentTest.page(GroupDetailFragment.class) != null);
        View page = GroupCreateFragmentTest.page(GroupDetailFragment.class);
        waitUntil(() -> "解散群聊".contentEquals(((TextView) MResourceUtils.getView(page, "exit")).getText()));
        assertEquals("2", ((TextView) MResourceUtils.getView(page, "num_member")).getText().toString());
        click(page, "switch_2");
        waitUntil(() -> groupInfo(groupId).isAllMuted());

        GlobalConfig.userLogin = member;
        imLogin(member);
        GroupDetailFragment memberDetail = GroupDetailFragment.newInstance(groupId);
        FirstFragment.getChatPartFragment().showFragment(null, memberDetail);
        waitUntil(() -> memberDetail.getView() != null);
        View memberPage = memberDetail.getView();
        waitUntil(() -> "退出群聊".contentEquals(((TextView) MResourceUtils.getView(memberPage, "exit")).getText()));
        click(memberPage, "exit");
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TWICE_DIALOG");
        dialog.getDialog().findViewById(MResourceUtils.getViewId(activity, "sure")).performClick();
        waitUntil(() -> memberCount(groupId) == 1);
        // the server took the quit too, and the panel is back at its conversation list
        waitUntil(() -> memberDetail.isHidden());
    }

    /** The IM session of the device's user. */
    static void imLogin(UserLoginBean user) {
        V2TIMManager.getInstance().login(user.getId(), V2TIMServer.genUserSig(TxImUtils.getInstance().getmSdkAppId(), user.getId()), null);
    }

    /** The server's record of the member's join, as the join of a shared group makes it. */
    static void joinAtServer(UserLoginBean member, String groupId) throws Exception {
        JSONObject body = new JSONObject().put("userId", member.getId()).put("groupId", groupId).put("type", "join");
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).operateGroup(AesCipher.getInstance().encrypt(body.toString())).blockingFirst();
    }

    static com.tencent.imsdk.v2.V2TIMGroupInfo groupInfo(String groupId) {
        AtomicReference<List<V2TIMGroupInfoResult>> result = new AtomicReference<>();
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> list) {
                result.set(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result.get().get(0).getGroupInfo();
    }

    static int memberCount(String groupId) {
        AtomicReference<Integer> count = new AtomicReference<>(-1);
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult r) {
                count.set(r.getMemberInfoList().size());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return count.get();
    }
}
