/*
 * Runs the SDK's chat feature end to end under Robolectric. setUp registers a fresh account at
 * SdkBackendServer, makes a group owned by member 20002 with this user in it, and has 20002 send a
 * red packet there. It then runs the SDK login so that the IM login follows. The one test goes
 * from the chat tab's conversation list into the group and sends and receives messages. It then
 * returns to the list and last opens a newly created group. The helpers share the activity field
 * and lay the window out, so RecyclerView rows exist before they are read or clicked.
 */
package com.brarolin.sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.ReplyMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TextAtMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.ChatView;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view.ConversationLayout;
import com.tencent.imsdk.v2.V2TIMServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import backendstub.SdkBackendServer;

/**
 * Chat: the IM login that follows the SDK login, the conversation list of the chat tab, and a group
 * chat where this user sends text, an @ and a reply while another member's red packet, trade, group
 * share and video share arrive; a new group shows its create notice. All through the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The group the test chats in; member "20002" owns it and sends every message here that does
     * not come from this user.
     */
    private static final String GROUP = "GAME#375_USER20002";
    /**
     * Assigned in setUp before its first idle, so idle's layout pass has a window to measure.
     */
    private Activity activity;
    /**
     * The account registered in setUp: its id is the IM user id, the member added to GROUP, and
     * the owner of the group created at the end.
     */
    private UserLoginBean user;

    @Before
    public void setUp() {
        // Started before the API client is first used so the registration below reaches it; the
        // reference is kept only to send the red packet.
        SdkBackendServer backend = SdkBackendServer.start();
        activity = Robolectric.setupActivity(Activity.class);
        // Cleared before this test's group is made, so that item 0 of the conversation list below
        // is GROUP.
        V2TIMServer.reset();
        // a new account at the SDK backend, whose login data carries the IM userSig
        user = new ParserUtils<UserLoginBean>() {
        }.parse(ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .oneRegister(AesCipher.getInstance().encrypt("{}")).blockingFirst()).getData();
        // The group, its membership and the packet all exist before loginSuccess, so the list
        // shows the packet as one unread message once the IM login runs.
        V2TIMServer.createGroup(GROUP, "Public", "仙侠公会", "", "20002");
        V2TIMServer.addGroupMember(GROUP, user.getId());
        // The only message before the chat opens: the list shows it as "[福包]恭喜发财" and it becomes
        // message 0 of the chat.
        backend.sendPacket(GROUP, "20002", 888, 3, "恭喜发财", true);
        // This starts the IM login that the test's first asserts check; idle then runs the work it
        // posts on the main looper.
        CommUtils.loginSuccess(user, user.getUsername(), user.getPassWord());
        idle();
    }

    @Test
    public void conversationListAndGroupChat() {
        // Checked first because every later IM step depends on the login that setUp started.
        assertTrue(TxImUtils.isImLogin());
        assertEquals(user.getId(), TxImUtils.getInstance().getUserId());

        FloatBean floatBean = new FloatBean();
        // With "chatTools" in para1, FirstFragment opens on its chat tab, where the
        // ConversationLayout below is found.
        floatBean.setPara1("chatTools");
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, FirstFragment.newInstance(floatBean)).commitNow();
        idle();
        // find returns only shown views, so a layout that is not on screen is skipped.
        ConversationLayout conversations = find(activity.getWindow().getDecorView(), ConversationLayout.class);
        ConversationInfo info = conversations.getConversationList().getAdapter().getItem(0);
        assertEquals("仙侠公会", info.getTitle());
        assertEquals("[福包]恭喜发财", info.getLastMessage().onGetDisplayString());
        assertEquals(1, info.getUnRead());

        // The row can be clicked only after idle's layout pass has bound it; the click opens the
        // group chat.
        conversations.getConversationList().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ChatView chat = find(activity.getWindow().getDecorView(), ChatView.class);
        // The live message list the ChatView shows. It is kept, so later indices and its size show
        // what the chat received: 0 packet, 1 "大家好", 2 the @, 3 the reply, 4 to 6 the three
        // shares.
        List<TUIMessageBean> messages = NewChatFragment.getInstance().getGroupPresenter().getMessageList();
        assertTrue(messages.get(0) instanceof HongBaoMessageBean);
        // row scrolls and lays out first so the holder for position 0 exists before its "content"
        // text is read.
        assertEquals("恭喜发财", text(row(chat, 0), "content"));

        // text, then @ the packet's sender by a long press on his avatar
        send(chat, "大家好");
        // The long press on the incoming message's avatar @s its sender, so the next send is a
        // TextAtMessageBean whose at list is [20002].
        row(chat, 0).findViewById(MResourceUtils.getViewId(activity, "left_user_icon_view")).performLongClick();
        send(chat, "谢谢老板");
        assertEquals("大家好", messages.get(1).onGetDisplayString());
        assertTrue(messages.get(2) instanceof TextAtMessageBean);
        assertEquals("[20002]", messages.get(2).getV2TIMMessage().getGroupAtUserList().toString());

        // reply to "大家好" from its menu
        row(chat, 1).findViewById(MResourceUtils.getViewId(activity, "msg_body_tv")).performLongClick();
        // The long press opened a PopupMenu; its item 0 starts a reply, so the next send becomes a
        // ReplyMessageBean rooted at message 1.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        send(chat, "收到");
        ReplyMessageBean reply = (ReplyMessageBean) messages.get(3);
        assertEquals(messages.get(1).getId(), reply.getMsgRootId());
        assertEquals("大家好", reply.getReplyPreviewBean().getMessageAbstract());

        // the other member shares a trade, his group and a video
        V2TIMServer.sendGroupCustomMessage(GROUP, "20002", ("{\"customMsg_type\":\"tradeShare\",\"data\":\"{\\\"trade_id\\\":\\\"T1\\\","
                + "\\\"trade_title\\\":\\\"满级号\\\",\\\"game_name\\\":\\\"仙侠\\\",\\\"trade_price\\\":\\\"88\\\"}\"}").getBytes());
        V2TIMServer.sendGroupCustomMessage(GROUP, "20002", ("{\"customMsg_type\":\"groupShare\",\"data\":\"{\\\"groupId\\\":\\\"G2\\\","
                + "\\\"groupName\\\":\\\"新公会\\\",\\\"groupMemberCount\\\":\\\"3\\\"}\"}").getBytes());
        V2TIMServer.sendGroupCustomMessage(GROUP, "20002", ("{\"customMsg_type\":\"monmentVideoShare\",\"data\":\"{\\\"game_name\\\":\\\"仙侠\\\","
                + "\\\"content\\\":\\\"通关\\\"}\"}").getBytes());
        // One idle delivers all three shares; 4 earlier messages plus 3 gives the 7 checked next.
        idle();
        assertEquals(7, messages.size());
        // The trade row's "money" field shows the trade_price "88" from the message data.
        assertEquals("88", text(row(chat, 4), "money"));
        assertEquals("新公会", text(row(chat, 5), "name"));
        assertEquals("通关", text(row(chat, 6), "content_txt"));

        // back in the list, the group shows the latest message, read
        FirstFragment.getChatPartFragment().goBack();
        // goBack closes the chat and shows the list again; the four messages from 20002 that
        // arrived while the chat was open count as read, so unread is 0.
        idle();
        info = conversations.getConversationList().getAdapter().getItem(0);
        assertEquals("[视频分享]通关", info.getLastMessage().onGetDisplayString());
        assertEquals(0, info.getUnRead());
        // what arrives while the list shows stays unread
        V2TIMServer.sendGroupCustomMessage(GROUP, "20002", ("{\"customMsg_type\":\"monmentVideoShare\",\"data\":\"{\\\"game_name\\\":\\\"仙侠\\\","
                + "\\\"content\\\":\\\"再战\\\"}\"}").getBytes());
        // Arriving while the list shows, this message raises unread from 0 to 1, and the closed
        // chat's list stays at 7.
        idle();
        info = conversations.getConversationList().getAdapter().getItem(0);
        assertEquals("[视频分享]再战", info.getLastMessage().onGetDisplayString());
        assertEquals(1, info.getUnRead());
        // the closed chat takes no more messages, and a list replaced by a new one is no longer updated
        assertEquals(7, messages.size());
        // onRefresh replaces the shown layout. The old `conversations` reference is kept to show
        // it still reads "再战" after "三战" arrives, while the layout found again reads "三战".
        FirstFragment.getChatPartFragment().onRefresh();
        idle();
        V2TIMServer.sendGroupCustomMessage(GROUP, "20002", ("{\"customMsg_type\":\"monmentVideoShare\",\"data\":\"{\\\"game_name\\\":\\\"仙侠\\\","
                + "\\\"content\\\":\\\"三战\\\"}\"}").getBytes());
        idle();
        assertEquals("[视频分享]再战", conversations.getConversationList().getAdapter().getItem(0).getLastMessage().onGetDisplayString());
        info = find(activity.getWindow().getDecorView(), ConversationLayout.class).getConversationList().getAdapter().getItem(0);
        assertEquals("[视频分享]三战", info.getLastMessage().onGetDisplayString());

        // a group just created opens with its create notice, kept on this device only
        V2TIMServer.createGroup("GAME#375_USER" + user.getId(), "Public", "新建群", "", user.getId());
        // The new group's id follows GROUP's pattern with this user's id, and this user owns it.
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("chatType", 2);
        args.putString("chatId", "GAME#375_USER" + user.getId());
        // With isCreate set, the chat opens with the create notice as its message 0.
        args.putBoolean("isCreate", true);
        FirstFragment.getChatPartFragment().replaceFragment(args, NewChatFragment.newInstance());
        idle();
        // Searched only within the new chat's view, so the ChatView found is the one this chat
        // owns.
        chat = find(NewChatFragment.getInstance().getView(), ChatView.class);
        assertEquals("[群聊创建成功]", NewChatFragment.getInstance().getGroupPresenter().getMessageList().get(0).onGetDisplayString());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(MResourceUtils.getViewId(activity, "notice_txt")).getVisibility());
    }

    /**
     * append keeps what the input already holds, such as the @ added by the avatar long press. The
     * send button then sends it, and idle delivers the message into the list.
     */
    private void send(ChatView chat, String text) {
        EditText input = chat.getInputLayout().getInputText();
        input.append(text);
        chat.findViewById(MResourceUtils.getViewId(activity, "send_btn")).performClick();
        idle();
    }

    /**
     * RecyclerView binds holders only for laid-out positions. The first layout sizes the list, and
     * scrollToPosition needs a second layout to bind the target. Without it,
     * findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    private View row(ChatView chat, int position) {
        RecyclerView list = chat.getMessageList();
        layout();
        list.scrollToPosition(position);
        layout();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, String id) {
        return ((TextView) row.findViewById(MResourceUtils.getViewId(activity, id))).getText().toString();
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 by 1920, so lists get a size and bind
     * rows to find or click.
     */
    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * Five idle rounds let work posted while earlier tasks run also finish. A layout pass then
     * follows once there is an activity, so the rows it added are bound before the next assert.
     */
    private void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (activity != null) {
            layout();
        }
    }

    /** The first shown view of the type, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // Children are searched in order and the first match is returned. Null comes back when
        // none is shown, and the caller then throws when using it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
