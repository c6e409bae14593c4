package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.click;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.page;
import static com.brarolin.sdk.fragment.GroupCreateFragmentTest.waitUntil;
import static com.brarolin.sdk.fragment.GroupDetailFragmentTest.imLogin;
import static com.brarolin.sdk.fragment.GroupDetailFragmentTest.memberCount;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupCreateBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.model.GroupCreateApiImpl;
import com.brarolin.sdk.mvp.model.GroupMemberListImpl;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.ChatView;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMServer;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import backendstub.SdkBackendServer;

/**
 * A player opens a group shared in a chat and applies to join it, as it needs approval; its
 * owner sees the application in the group's review page and agrees, which makes the player a member.
 * Once put out, the player cannot apply again.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyManagerFragmentTest {

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void ownerAgreesToAnApplication() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserLoginBean owner = GroupCreateFragmentTest.login("会长");
        String name = "审核公会" + System.nanoTime() % 100000;
        String groupId = new ParserUtils<GroupCreateBean>() {
        }.parse(new GroupCreateApiImpl().requestCreateGroup(name, "", "group_head_2", GlobalConfig.channelId).blockingFirst()).getData().getGroupId();
        View panel = GroupCreateFragmentTest.openChatPanel(activity);

        // the player's device, with a bound mobile: the group shared in a chat opens the join dialog
        GiftPagesTest.login(SdkBackendServer.start(), "136" + (10000000 + System.nanoTime() % 80000000));
        UserLoginBean player = GlobalConfig.userLogin;
        imLogin(player);
        String hall = "GAME#" + GlobalConfig.channelId + "_USER" + owner.getId() + "_hall";
        V2TIMServer.createGroup(hall, "Public", "大厅", "", owner.getId());
        V2TIMServer.addGroupMember(hall, player.getId());
        V2TIMServer.sendGroupCustomMessage(hall, owner.getId(), ("{\"customMsg_type\":\"groupShare\",\"data\":\"{\\\"groupId\\\":\\\""
                + groupId + "\\\",\\\"groupName\\\":\\\"审核公会\\\"}\"}").getBytes());
        Bundle hallChat = new Bundle();
        hallChat.putInt("chatType", 2);
        hallChat.putString("chatId", hall);
        // a join dialog closed before the group's details come back
        FirstFragment.getChatPartFragment().replaceFragment(hallChat, NewChatFragment.newInstance());
        GiftPagesTest.idle();
        GroupDetailFragmentTest.layout(activity);
        Thread.sleep(600);
        ChatView hallView = (ChatView) MResourceUtils.getView(NewChatFragment.getInstance().getView(), "chat_layout");
        MResourceUtils.getView(hallView.getMessageList().getChildAt(0), "all_rel").performClick();
        activity.getFragmentManager().executePendingTransactions();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("JOIN_GROUP_DIALOG1")).dismissAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        GiftPagesTest.idle();
        applyThroughCard(activity, hallChat, "一起打副本");
        waitUntil(() -> ShadowToast.showedToast("申请已发送，请耐心等待群主同意"));
        assertEquals(1, memberCount(groupId));

        // the player's search shows the group as applied for
        View found = searchRow(activity, panel, name);
        assertEquals("已申请", ((TextView) MResourceUtils.getView(found, "btn")).getText().toString());
        click(found, "btn");
        assertEquals("申请中，请耐心等待群主同意", ShadowToast.getTextOfLatestToast());
        FirstFragment.getChatPartFragment().goBack();

        // the owner's device: the group's chat, then its review page
        GlobalConfig.userLogin = owner;
        imLogin(owner);
        Bundle chat = new Bundle();
        chat.putInt("chatType", 2);
        chat.putString("chatId", groupId);
        chat.putString("groupType", "Public");
        FirstFragment.getChatPartFragment().replaceFragment(chat, NewChatFragment.newInstance());
        waitUntil(() -> NewChatFragment.getInstance().getGroupPresenter() != null);
        FirstFragment.getChatPartFragment().showFragment(null, ApplyManagerFragment.newInstance());
        waitUntil(() -> page(ApplyManagerFragment.class) != null);
        View review = page(ApplyManagerFragment.class);
        RecyclerView list = (RecyclerView) MResourceUtils.getView(review, "recycle");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0), "sure_txt");
        waitUntil(() -> memberCount(groupId) == 2);
        // the server took the join, and the row is gone
        waitUntil(() -> MResourceUtils.getView(review, "empty_txt").getVisibility() == View.VISIBLE);

        // the owner puts the player out, as the member list does; the player's new application is refused and reaches
        // no owner, and his search row stays 被踢出
        V2TIMManager.getGroupManager().kickGroupMember(groupId, Collections.singletonList(player.getId()), "", null);
        new GroupMemberListImpl().requestChatInfoUpdate(groupId, player.getId(), "kicking").blockingFirst();
        GlobalConfig.userLogin = player;
        imLogin(player);
        applyThroughCard(activity, hallChat, "再给一次机会");
        waitUntil(() -> ShadowToast.showedToast("您已被移出该公会，无法再次加入"));
        assertEquals("被踢出", ((TextView) MResourceUtils.getView(searchRow(activity, panel, name), "btn")).getText().toString());
        imLogin(owner);
        AtomicInteger applications = new AtomicInteger(-1);
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                applications.set(result.getUnreadCount());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil(() -> applications.get() >= 0);
        assertEquals(0, applications.get());
    }

    /** Opens that chat, taps the group card in it and agrees in the join dialog; sends the apply page's message. */
    private static void applyThroughCard(Activity activity, Bundle chat, String message) throws InterruptedException {
        FirstFragment.getChatPartFragment().replaceFragment(chat, NewChatFragment.newInstance());
        GiftPagesTest.idle();
        GroupDetailFragmentTest.layout(activity);
        ChatView chatView = (ChatView) MResourceUtils.getView(NewChatFragment.getInstance().getView(), "chat_layout");
        click(chatView.getMessageList().getChildAt(0), "all_rel");
        DialogFragment join = (DialogFragment) activity.getFragmentManager().findFragmentByTag("JOIN_GROUP_DIALOG1");
        click(join.getDialog().getWindow().getDecorView(), "sure_txt");
        waitUntil(() -> page(ApplyJoinFragment.class) != null);
        View apply = page(ApplyJoinFragment.class);
        ((EditText) MResourceUtils.getView(apply, "content_txt")).setText(message);
        click(apply, "sure_txt");
    }

    /** The one row that the chat panel's group search finds for that name. */
    static View searchRow(Activity activity, View panel, String name) throws InterruptedException {
        click(panel, "search_fram");
        View search = page(GroupSearchFragment.class);
        ((EditText) MResourceUtils.getView(search, "content_txt")).setText(name);
        click(search, "right_txt");
        RecyclerView found = (RecyclerView) MResourceUtils.getView(search, "recycle");
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        GroupDetailFragmentTest.layout(activity);
        return found.getChildAt(0);
    }
}
