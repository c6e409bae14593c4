/*
 * Feeds replies straight into GiftCodeObserver and GroupNoticeObserver, with no network involved,
 * and records what reaches the view through two small view classes. setUp wires a
 * GiftCodePresenter to a RecordingView with a null model, so only the observers' handling of
 * replies runs. Gift replies are JSON text encrypted with AesCipher and wrapped in a
 * JsonPrimitive. The notice test instead passes a JsonBean built in code.
 */
package com.brarolin.sdk.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;
import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * How the observers handle a backend reply: the encrypted JsonBean goes through the observer's own
 * parser (AesCipher + Gson); code 200 reaches the view, another code toasts msg, an unreadable
 * reply toasts get_info_erro, a network error ends the loading state.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyObserverTest {

    private Application app;
    private RecordingView view;
    private GiftCodePresenter presenter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        view = new RecordingView();
        presenter = new GiftCodePresenter();
        presenter.setContext(app);
        presenter.setViewAndModel(view, null);
    }

    /**
     * Uses the same AesCipher singleton the observers decrypt with, so the observer can read the
     * reply back into a JsonBean.
     */
    private static JsonPrimitive reply(String json) {
        return new JsonPrimitive(AesCipher.getInstance().encrypt(json));
    }

    @Test
    public void codeAndMessageOfTheReplyDecideWhatTheUserSees() {
        GiftCodeObserver observer = new GiftCodeObserver(presenter);

        observer.onNext(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"giftCode\":\"GIFT-7Q2\"}}"));
        assertEquals("GIFT-7Q2", view.result);

        // Clearing the result lets the next assertion show that the code-400 reply never reached
        // showStringAction, instead of seeing the earlier GIFT-7Q2.
        view.result = null;
        observer.onNext(reply("{\"code\":400,\"msg\":\"礼包已领完\",\"data\":null}"));
        assertNull(view.result);
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());

        // Plain text that is not ciphertext cannot be read, so the observer toasts the
        // get_info_erro string resource, which the assertion looks up by name.
        observer.onNext(new JsonPrimitive("not an encrypted reply"));
        assertNull(view.result);
        assertEquals(app.getString(app.getResources().getIdentifier("get_info_erro", "string", app.getPackageName())),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorEndsTheLoadingState() {
        // Loading is switched on by hand so the assertion shows that onError turned it off, not
        // that it was never on.
        view.loading = true;
        new GiftCodeObserver(presenter).onError(new IOException("connection refused"));
        assertEquals(false, view.loading);
        assertNull(view.result);
    }

    @Test
    public void successWithoutAListGivesTheViewAnEmptyList() {
        MemberListPresenter noticePresenter = new MemberListPresenter();
        NoticeListView noticeView = new NoticeListView();
        noticePresenter.setContext(app);
        noticePresenter.setViewAndModel(noticeView, null);
        JsonBean<GroupNoticeBean> bean = new JsonBean<>();
        bean.setCode(200);

        // The bean's data is never set, so there is no list, yet the view still gets an empty list
        // along with page 1, the value given to the observer.
        new GroupNoticeObserver(noticePresenter, 1, null).onNext(bean);

        assertTrue(noticeView.list.isEmpty());
        assertEquals(1, noticeView.page);
    }

    /**
     * Keeps the last string result and whether loading is on; the other callbacks do nothing and
     * obtainRootView returns null.
     */
    private static class RecordingView implements StringActionContract.View2 {
        String result;
        boolean loading;

        @Override
        public void showStringAction(String result) {
            this.result = result;
        }

        @Override
        public View obtainRootView(int layoutId) {
            return null;
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showLoadingView(String msg) {
            loading = true;
        }

        @Override
        public void dismissLoadingView() {
            loading = false;
        }

        @Override
        public void onViewDestroy() {
        }
    }

    /**
     * Holds the list and page from the last showGroupNoticeList call; the list stays null until
     * that call, so the isEmpty check throws if the view was never reached.
     */
    private static class NoticeListView implements GroupNoticeContract.View2 {
        List<GroupNoticeBean.Item> list;
        int page;

        @Override
        public void showGroupNoticeList(List<GroupNoticeBean.Item> list, int currentPage) {
            this.list = list;
            this.page = currentPage;
        }

        @Override
        public View obtainRootView(int layoutId) {
            return null;
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showLoadingView(String msg) {
        }

        @Override
        public void dismissLoadingView() {
        }

        @Override
        public void onViewDestroy() {
        }
    }
}
