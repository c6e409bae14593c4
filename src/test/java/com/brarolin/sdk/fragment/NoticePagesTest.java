/*
 * Drives the SDK's notice pages in the overlay against the local backend, which is started once
 * per class. Each test logs a phone account in at the backend, attaches a new activity and opens a
 * page by its type. It then idles the main looper and waits until the rows bound from the
 * backend's reply appear. top() takes the last fragment on GlobalConfig's stack as the page in
 * front, which is how the detail and popup pages are reached after showView.
 */
package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class NoticePagesTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /**
     * The notice list opens a notice's detail in the overlay; the notice popup pages through the
     * notices and, with "不再提示" checked, closes only after the backend stored the choice.
     */
    private static BaseFragment top() {
        // Only meaningful once a page has been shown, since an empty stack has no last index.
        return GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1);
    }

    @Test
    public void noticeListDetailAndPopupThatIsNotShownAgain() {
        login(backend, "13900000033");
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageOperaIm.getInstance().attach(activity);

        PageOperaIm.getInstance().showView(PageType.NOTICE_LIST_PAGE, false, null, null, 3);
        idle();
        View overlay = PageOperaIm.getInstance().getView();
        RecyclerView list = overlay.findViewById(MResourceUtils.getViewId(activity, "recycle"));
        // The backend serves two notices, and the second row, at index 1, is the maintenance
        // notice.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("维护公告", text(list.getChildAt(1), "title_txt"));
        list.getChildAt(1).performClick();
        idle();
        // The row click pushed the detail page, so after idling the top of the stack is that page,
        // not the list.
        View detail = top().getView();
        assertEquals("维护公告", text(detail, "view_title"));
        assertEquals("每周二6:00-8:00例行维护。", text(detail, "content_txt"));

        PageOperaIm.getInstance().showView(PageType.NOTICE_PAGE, false, null, null, 3);
        idle();
        View popup = top().getView();
        // "1/2" means the popup is on the first of two notices; waiting for it ensures the notices
        // arrived before the choice is sent.
        waitFor(() -> "1/2".equals(text(popup, "num_txt")));
        CheckBox noMore = popup.findViewById(MResourceUtils.getViewId(activity, "select_img"));
        noMore.setChecked(true);
        popup.findViewById(MResourceUtils.getViewId(activity, "sure")).performClick();
        // The overlay is still attached right after the tap, because it closes only when the
        // backend's reply is handled.
        assertNotNull(PageOperaIm.getInstance().getView());
        waitFor(() -> PageOperaIm.getInstance().getView() == null);
        // The overlay view taken at the start is detached as well, so the whole overlay closed,
        // not just the popup.
        assertNull(overlay.getParent());
    }

    /** A group's announcements page lists that group's notices. */
    @Test
    public void groupAnnouncementsListTheGroupsNotices() {
        login(backend, "13900000037");
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageOperaIm.getInstance().attach(activity);
        FloatBean group = new FloatBean();
        // Para1 carries the group id for the announcements page.
        group.setPara1("G1001");
        PageOperaIm.getInstance().showView(PageType.GONGGAO_PAGE, false, group, null, 3);
        idle();
        RecyclerView list = top().getView().findViewById(MResourceUtils.getViewId(activity, "recyclerview"));
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("公会规则", text(list.getChildAt(0), "title_txt"));
    }
}
