/*
 * Checks the coupon lists of two fragments against SdkBackendServer. A new account receives
 * coupons of types "1" and "2" through CouponApiImpl. The test then reads WelfareFragment's
 * to-receive and voucher tabs, and YhqFragment's usable and not usable tabs for a payment of 20.
 * Waiting, idling and text reading come from GiftPagesTest's static helpers.
 */
package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.model.CouponApiImpl;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponPagesTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /**
     * Welfare: coupons still to receive, and the vouchers with the received one marked. Pay page:
     * the received coupons split into usable and not usable for the amount being paid.
     */
    @Test
    public void welfareListsCouponsAndVouchersAndThePayPageSplitsThemByAmount() {
        // A phone number not used by GiftPagesTest, so the account starts with no coupons.
        login(backend, "13900000032");
        // The two requests receive coupons before any page loads; these are the received entries
        // the pages below list.
        new CouponApiImpl().requestVoucherByType("1").blockingFirst();
        new CouponApiImpl().requestVoucherByType("2").blockingFirst();
        Activity activity = Robolectric.setupActivity(Activity.class);

        WelfareFragment welfare = WelfareFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, welfare).commitNow();
        idle();
        // Tab 0's fragment from the welfare ViewPager; its list_lin gets one text view per coupon
        // still to receive.
        LinearLayout toReceive = (LinearLayout) page(welfare, 0).getView().findViewById(MResourceUtils.getViewId(activity, "list_lin"));
        // The list fills after a backend answer, so waitFor runs the looper until exactly one row
        // is present, failing after 10 seconds.
        waitFor(() -> toReceive.getChildCount() == 1);
        assertEquals("满100减20   ￥20   领取", ((TextView) toReceive.getChildAt(0)).getText().toString());

        // lin_2 selects the second tab before its fragment is read.
        welfare.getView().findViewById(MResourceUtils.getViewId(activity, "lin_2")).performClick();
        idle();
        RecyclerView vouchers = page(welfare, 1).getView().findViewById(MResourceUtils.getViewId(activity, "recyclerview"));
        // Three vouchers, with the received one in row 0 marked "已领取".
        waitFor(() -> vouchers.getChildCount() == 3);
        assertEquals("已领取", text(vouchers.getChildAt(0), "btn_txt"));
        assertEquals("领取", text(vouchers.getChildAt(2), "btn_txt"));
        // The welfare page is removed before the pay page goes into the same content area.
        activity.getFragmentManager().beginTransaction().remove(welfare).commitNow();

        FloatBean pay = new FloatBean();
        // para1 carries the amount 20, so "满10减2" is usable (20 ≥ 10) and "满30减5" is not (20 <
        // 30).
        pay.setPara1("20");
        YhqFragment coupons = (YhqFragment) YhqFragment.newInstance(pay);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();
        idle();
        LinearLayout usable = (LinearLayout) page(coupons, 0).getView().findViewById(MResourceUtils.getViewId(activity, "list_lin"));
        waitFor(() -> usable.getChildCount() == 1);
        assertEquals("满10减2   -￥2", ((TextView) usable.getChildAt(0)).getText().toString());
        coupons.getView().findViewById(MResourceUtils.getViewId(activity, "lin_2")).performClick();
        idle();
        LinearLayout notUsable = (LinearLayout) page(coupons, 1).getView().findViewById(MResourceUtils.getViewId(activity, "list_lin"));
        waitFor(() -> notUsable.getChildCount() == 1);
        assertEquals("满30减5   -￥5", ((TextView) notUsable.getChildAt(0)).getText().toString());
        // empty_txt stays hidden because the not usable list has an entry.
        assertEquals(View.GONE, page(coupons, 1).getView().findViewById(MResourceUtils.getViewId(activity, "empty_txt")).getVisibility());
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<viewPagerId>:<position>", so the
     * tab's fragment is found by that tag in the host's child manager. The result is null for a
     * page not made yet.
     */
    private static Fragment page(Fragment host, int position) {
        FragmentManager children = host.getChildFragmentManager();
        int pager = MResourceUtils.getViewId(host.getActivity(), "viewpager");
        return children.findFragmentByTag("android:switcher:" + pager + ":" + position);
    }
}
