/*
 * Drives the chat panel's group detail and member pages as a group owner and as a member, then
 * checks the outcome at the IM service and the game server rather than only on screen. Each test
 * logs users into the backend, creates a group through the game server, records joins with
 * joinAtServer and opens GroupDetailFragment in the chat part fragment. The static helpers
 * memberInfo, groupInfo and memberCount make one asynchronous IM query, idle the main looper so
 * the callback runs, and hand back what it delivered. Every view is found by resource name through
 * MResourceUtils.
 */
package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.click;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.page;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GroupCreateBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.model.GroupApiImpl;
import com.brarolin.sdk.mvp.model.GroupCreateApiImpl;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.SdkBackendServer;

/**
 * The owner's detail page shows the group and mutes all members; a member's page quits the
 * group after the confirm dialog; the owner's member list shows a member's details, mutes, promotes
 * and kicks him, and the owner's notice joins the group's notice list.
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
        // The owner's exit button reads "解散群聊" while a member's reads "退出群聊", so this wait also
        // proves the page loaded with the owner's role.
        waitUntil(() -> "解散群聊".contentEquals(((TextView) MResourceUtils.getView(page, "exit")).getText()));
        // Two members: the owner and the one joined at the server.
        assertEquals("2", ((TextView) MResourceUtils.getView(page, "num_member")).getText().toString());
        // The outcome of switch_2 is checked at the IM service, not on the switch.
        click(page, "switch_2");
        waitUntil(() -> groupInfo(groupId).isAllMuted());

        // Both the SDK's current user and the IM session move to the member, so the next detail
        // page shows the member's view.
        GlobalConfig.userLogin = member;
        imLogin(member);
        GroupDetailFragment memberDetail = GroupDetailFragment.newInstance(groupId);
        FirstFragment.getChatPartFragment().showFragment(null, memberDetail);
        waitUntil(() -> memberDetail.getView() != null);
        View memberPage = memberDetail.getView();
        waitUntil(() -> "退出群聊".contentEquals(((TextView) MResourceUtils.getView(memberPage, "exit")).getText()));
        click(memberPage, "exit");
        // The confirm dialog lives in the activity's fragment manager under this tag, and its
        // "sure" button is clicked directly.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TWICE_DIALOG");
        dialog.getDialog().findViewById(MResourceUtils.getViewId(activity, "sure")).performClick();
        // Only the owner is left in the group.
        waitUntil(() -> memberCount(groupId) == 1);
        // the server took the quit too, and the panel is back at its conversation list
        waitUntil(() -> !memberDetail.isAdded());
    }

    @Test
    public void ownerManagesMembersAndPublishesANotice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginBean member = GroupCreateFragmentTest.login("成员");
        UserLoginBean second = GroupCreateFragmentTest.login("成员二");
        UserLoginBean owner = GroupCreateFragmentTest.login("会长");
        imLogin(owner);
        String groupId = new ParserUtils<GroupCreateBean>() {
        }.parse(new GroupCreateApiImpl().requestCreateGroup("管理公会" + System.nanoTime() % 100000, "", "group_head_1", GlobalConfig.channelId).blockingFirst()).getData().getGroupId();
        joinAtServer(member, groupId);
        joinAtServer(second, groupId);
        GroupCreateFragmentTest.openChatPanel(activity);
        FirstFragment.getChatPartFragment().showFragment(null, GroupDetailFragment.newInstance(groupId));
        waitUntil(() -> page(GroupDetailFragment.class) != null);
        View detail = page(GroupDetailFragment.class);
        // create_rel is the notice entry that the last part of this test opens.
        waitUntil(() -> MResourceUtils.getView(detail, "create_rel").isShown());

        // the member list: the member's row opens his details, and mutes, promotes and kicks him
        click(detail, "member_view");
        waitUntil(() -> page(GroupMemberFragment.class) != null);
        RecyclerView list = (RecyclerView) MResourceUtils.getView(page(GroupMemberFragment.class), "recycle");
        // Three rows: the owner and the two joined users.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Forces a layout pass so that the list has child rows for getChildAt.
        layout(activity);
        click(list.getChildAt(1), "left_lin");
        // Row 1 is checked to be the first member by the ID shown on his detail page.
        assertEquals("ID：" + member.getId(), ((TextView) MResourceUtils.getView(page(UserDetailFragment.class), "des_txt")).getText().toString());
        FirstFragment.getChatPartFragment().goBack();
        click(list.getChildAt(1), "tv_stop_say");
        waitUntil(() -> jinYan() != null);
        // Choosing day_txt in the mute dialog sends the mute.
        jinYan().getDialog().findViewById(MResourceUtils.getViewId(activity, "day_txt")).performClick();
        // muteUntil is compared in seconds, so the clock is divided by 1000; for example 5000 ms
        // gives 5 s.
        waitUntil(() -> memberInfo(groupId, member.getId()).getMuteUntil() > System.currentTimeMillis() / 1000);
        click(list.getChildAt(1), "tv_guanli");
        // The role is read back from the IM service, not from the row.
        waitUntil(() -> memberInfo(groupId, member.getId()).getRole() == 300);
        layout(activity);
        // Taken after a fresh layout, because the role change rebuilds the list.
        click(list.getChildAt(1), "tv_tiren");
        // Both the IM service and the adapter must drop to two.
        waitUntil(() -> memberCount(groupId) == 2 && list.getAdapter().getItemCount() == 2);
        // the list rebuilt for the next role change no longer holds the kicked member
        layout(activity);
        // After the kick, row 1 is the second member.
        click(list.getChildAt(1), "tv_guanli");
        waitUntil(() -> memberInfo(groupId, second.getId()).getRole() == 300);
        // A role change leaves the row count unchanged.
        assertEquals(2, list.getAdapter().getItemCount());
        // a role changed from the search, with the keyword edited before the answer comes
        EditText keyword = (EditText) MResourceUtils.getView(page(GroupMemberFragment.class), "content_txt");
        keyword.setText(second.getId());
        // The search by the second member's id narrows the list to one row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(activity);
        // Lets 600 ms pass since the last tap before the next one.
        Thread.sleep(600);
        MResourceUtils.getView(list.getChildAt(0), "tv_guanli").performClick();
        // The keyword is changed before the role answer arrives, so the list is searched again for
        // another user.
        keyword.setText(owner.getId());
        // The second tap sets the role back to 200, which shows that the change hit the member who
        // was tapped and not whoever the new search shows.
        waitUntil(() -> memberInfo(groupId, second.getId()).getRole() == 200);

        // the notice form of the server, sent as its page sends it, then the group's notice list
        FirstFragment.getChatPartFragment().goBack();
        click(detail, "create_rel");
        WebView form = (WebView) MResourceUtils.getView(page(CreateNoticeFragment.class), "webview");
        String url = shadowOf(form).getLastLoadedUrl();
        // The form's address is the backend base URL plus the createNotice path, with the owner's
        // id as the only query parameter.
        assertEquals(AgreementUrls.getBaseUrl() + "v1/ChatTools/createNotice?userId=" + owner.getId(), url);
        // Submits title and content as URL-encoded query parameters appended to the form's own
        // address, with a plain GET whose stream is closed unread.
        new URL(url + "&title=" + URLEncoder.encode("开荒通知", "UTF-8") + "&content=" + URLEncoder.encode("今晚八点", "UTF-8")).openStream().close();
        FloatBean bean = new FloatBean();
        // GongGaoFragment receives the group id in para1.
        bean.setPara1(groupId);
        FirstFragment.getChatPartFragment().showFragment(null, GongGaoFragment.newInstance(bean));
        waitUntil(() -> page(GongGaoFragment.class) != null);
        RecyclerView notices = (RecyclerView) MResourceUtils.getView(page(GongGaoFragment.class), "recyclerview");
        waitUntil(() -> notices.getChildCount() > 0);
        // The newest notice, in row 0, carries the title just submitted.
        assertEquals("开荒通知", ((TextView) MResourceUtils.getView(notices.getChildAt(0), "title_txt")).getText().toString());
    }

    /** A join option that the server refuses is set back on the switch and at the IM service, once. */
    @Test
    public void aJoinOptionTheServerRefusesIsSetBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginBean owner = GroupCreateFragmentTest.login("会长");
        imLogin(owner);
        String groupId = new ParserUtils<GroupCreateBean>() {
        }.parse(new GroupCreateApiImpl().requestCreateGroup("选项公会" + System.nanoTime() % 100000, "", "group_head_1", GlobalConfig.channelId).blockingFirst()).getData().getGroupId();
        GroupCreateFragmentTest.openChatPanel(activity);
        FirstFragment.getChatPartFragment().showFragment(null, GroupDetailFragment.newInstance(groupId));
        waitUntil(() -> page(GroupDetailFragment.class) != null);
        View detail = page(GroupDetailFragment.class);
        waitUntil(() -> "解散群聊".contentEquals(((TextView) MResourceUtils.getView(detail, "exit")).getText()));
        // the server no longer holds the group, so it refuses the change
        new GroupApiImpl().requestGroupDelete(owner.getId(), groupId).blockingFirst();
        click(detail, "switch_1");
        // The server's refusal, "公会不存在", is shown as a toast.
        waitUntil(() -> "公会不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Counts the toasts, then waits and drains the main looper; an unchanged count shows that
        // setting the switch back did not send a second request.
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The switch is set back to off.
        assertFalse(((CompoundButton) MResourceUtils.getView(detail, "switch_1")).isChecked());
        // The join option at the IM service stays 1.
        assertEquals(1, groupInfo(groupId).getGroupAddOpt());
    }

    /**
     * Finds the first GroupMemberFragment among the chat part fragment's children and returns its
     * child dialog tagged "jinyan". Returns null while that dialog or a member page is absent, so
     * a caller can keep checking.
     */
    static DialogFragment jinYan() {
        for (android.app.Fragment fragment : FirstFragment.getChatPartFragment().getChildFragmentManager().getFragments()) {
            if (fragment instanceof GroupMemberFragment) {
                return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("jinyan");
            }
        }
        return null;
    }

    /**
     * Measures the whole window at exactly 1080x1920 and lays it out at that size, so that
     * RecyclerViews bind and place their rows.
     */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * Asks the IM service for a single member's record and returns the first entry of the answer.
     * Returns null when onError fires or when the answer has not arrived by the time the looper is
     * idle.
     */
    static V2TIMGroupMemberFullInfo memberInfo(String groupId, String userId) {
        AtomicReference<V2TIMGroupMemberFullInfo> info = new AtomicReference<>();
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> list) {
                info.set(list.get(0));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Runs the queued callbacks on the main looper before the reference is read.
        shadowOf(Looper.getMainLooper()).idle();
        return info.get();
    }

    /** The IM session of the device's user. */
    static void imLogin(UserLoginBean user) {
        // The user signature is generated locally from the SDK app id and the user id. No callback
        // is passed, so a login failure is not reported here.
        V2TIMManager.getInstance().login(user.getId(), V2TIMServer.genUserSig(TxImUtils.getInstance().getmSdkAppId(), user.getId()), null);
    }

    /** The server's record of the member's join, as the join of a shared group makes it. */
    static void joinAtServer(UserLoginBean member, String groupId) throws Exception {
        // The join is sent as AES-encrypted JSON through operateGroup, and the call blocks until
        // the first answer.
        JSONObject body = new JSONObject().put("userId", member.getId()).put("groupId", groupId).put("type", "join");
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).operateGroup(AesCipher.getInstance().encrypt(body.toString())).blockingFirst();
    }

    /**
     * Queries one group's info and returns the info from the first result, after idling the looper
     * so that onSuccess has run.
     */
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

    /**
     * Returns the size of the member list that comes back when both arguments are 0, or -1 when
     * onError fires or no answer has arrived.
     */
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
