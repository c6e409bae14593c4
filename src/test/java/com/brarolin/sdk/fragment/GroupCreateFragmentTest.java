package com.brarolin.sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backendstub.SdkBackendServer;

/**
 * Job F: a guild group is created from its page only with the group rules agreed, the server keeps
 * it under its name, and the search page finds it.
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
        GlobalConfig.userLogin = new ParserUtils<UserLoginBean>() {
        }.parse(ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .oneRegister(AesCipher.getInstance().encrypt("{}")).blockingFirst()).getData();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String name = "公会" + System.nanoTime() % 100000;

        View create = show(activity, GroupCreateFragment.newInstance());
        ((EditText) MResourceUtils.getView(create, "name_txt")).setText(name);
        ((EditText) MResourceUtils.getView(create, "des_txt")).setText("一起打副本");
        click(create, "btn");
        assertEquals("请阅读并同意创建公会隐私与协议", ShadowToast.getTextOfLatestToast());

        click(create, "select_img");
        click(create, "btn");
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));

        // the server refuses a second group of the same name
        click(create, "btn");
        waitUntil(() -> "公会名称已存在".equals(ShadowToast.getTextOfLatestToast()));

        View search = show(activity, GroupSearchFragment.newInstance());
        ((EditText) MResourceUtils.getView(search, "content_txt")).setText(name);
        click(search, "right_txt");
        RecyclerView list = (RecyclerView) MResourceUtils.getView(search, "recycle");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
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
