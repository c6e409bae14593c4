package com.brarolin.sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backendstub.SdkBackendServer;

/**
 * From the chat panel's create button a guild group is created only with the group rules
 * agreed, the server keeps it under its name, and the panel's search finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateFragmentTest {

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void createsGroupWithRulesAndFindsItBySearch() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        login("会长");
        View panel = openChatPanel(activity);
        String name = "公会" + System.nanoTime() % 100000;

        click(panel, "create_fram");
        View create = page(GroupCreateFragment.class);
        ((EditText) MResourceUtils.getView(create, "name_txt")).setText(name);
        ((EditText) MResourceUtils.getView(create, "des_txt")).setText("一起打副本");
        click(create, "btn");
        assertEquals("请阅读并同意创建公会隐私与协议", ShadowToast.getTextOfLatestToast());

        click(create, "select_img");
        click(create, "btn");
        waitUntil(() -> ShadowToast.showedToast("创建成功"));
        // the new group's chat takes the create page's place
        waitUntil(() -> FirstFragment.getChatPartFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewChatFragment && f.isVisible()));
        // the chat's detail page shows the description given at the create page
        click(NewChatFragment.getInstance().getView(), "chat_top_more");
        waitUntil(() -> page(GroupDetailFragment.class) != null);
        TextView des = (TextView) MResourceUtils.getView(page(GroupDetailFragment.class), "des_txt");
        waitUntil(() -> "一起打副本".contentEquals(des.getText()));
        FirstFragment.getChatPartFragment().goBack();

        FirstFragment.getChatPartFragment().goBack();
        shadowOf(Looper.getMainLooper()).idle();
        ApplyManagerFragmentTest.searchRow(activity, panel, name);

        // the server refuses a second group of the same name
        FirstFragment.getChatPartFragment().goBack();
        shadowOf(Looper.getMainLooper()).idle();
        click(panel, "create_fram");
        View again = page(GroupCreateFragment.class);
        ((EditText) MResourceUtils.getView(again, "name_txt")).setText(name);
        click(again, "select_img");
        click(again, "btn");
        waitUntil(() -> ShadowToast.showedToast("公会名称已存在"));
    }

    /** Logs a new user in as the SDK does after its login page, with a userSig from the IM service. */
    static UserLoginBean login(String nickName) {
        int appId = TxImUtils.getInstance().getmSdkAppId();
        String id = String.valueOf(30000 + System.nanoTime() % 60000);
        String json = "{\"id\":\"" + id + "\",\"username\":\"u" + id + "\",\"nicename\":\"" + nickName
                + "\",\"userSig\":\"" + V2TIMServer.genUserSig(appId, id) + "\"}";
        UserLoginBean user = new Gson().fromJson(json, UserLoginBean.class);
        CommUtils.loginSuccess(user, "u" + id, "pwd123");
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** The float page's chat tab, whose panel opens the group pages. */
    static View openChatPanel(Activity activity) {
        FloatBean floatBean = new FloatBean();
        floatBean.setPara1("chatTools");
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, FirstFragment.newInstance(floatBean)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return FirstFragment.getChatPartFragment().getView();
    }

    /** The view of the chat panel's page of this kind last opened. */
    static View page(Class<? extends Fragment> kind) {
        View view = null;
        for (Fragment fragment : FirstFragment.getChatPartFragment().getChildFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) view = fragment.getView();
        }
        return view;
    }

    static View show(Activity activity, Fragment fragment) {
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /** Taps spaced as a user would, past the pages' double-tap guard. */
    static void click(View root, String id) throws InterruptedException {
        Thread.sleep(600);
        MResourceUtils.getView(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
