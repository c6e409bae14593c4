/*
 * A demo menu screen that calls SDK entry points from buttons. Its actions are setting a game
 * role, logging in or opening the floating first page, paying, logging out and starting a second
 * test activity. initData sets the title and passes a permission list and a list of descriptive
 * texts to the SDK's first-show call. onClick routes each tap by view id to a private helper or a
 * direct SdkManager call. No presenter is used, so setPresenter is left empty.
 */
package com.brarolin.sdk.mvp.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.activity.TheTwoTestActivity;
import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainMenuView extends BaseView implements View.OnClickListener {
    private TextView upRoleView;
    private TextView loginFloatView;
    private TextView payView;
    private TextView loginOutView;
    private EditText moneyEdit;
    private TextView pageTitleView;
    private TextView nextPageView;

    public MainMenuView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        pageTitleView.setText("一级界面");
        // Three permission names go in list, and list2 carries the texts passed with them.
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> list2 = new ArrayList<>();
        list2.add("设备信息权限-获取手机标识信息");
        list2.add("存储权限-写入和读取缓存数据");
        // Both permission callbacks are empty, so the result of the request is ignored here.
        SdkManager.getInstance().firstActivityShowByGame(mContext, list, list2, new PermissionLister() {
            @Override
            public void permissionSuccess() {

            }

            @Override
            public void permissionFail() {

            }
        });
    }

    @Override
    public void initView() {
        upRoleView = (TextView) MResourceUtils.getView(mView, "up_role");
        loginFloatView = (TextView) MResourceUtils.getView(mView, "login_float");
        moneyEdit = (EditText) MResourceUtils.getView(mView, "money_edit");
        payView = (TextView) MResourceUtils.getView(mView, "pay_txt");
        loginOutView = (TextView) MResourceUtils.getView(mView, "login_out_txt");
        pageTitleView = (TextView) MResourceUtils.getView(mView, "page_txt");
        nextPageView = (TextView) MResourceUtils.getView(mView, "next_page");
        upRoleView.setOnClickListener(this);
        loginFloatView.setOnClickListener(this);
        payView.setOnClickListener(this);
        loginOutView.setOnClickListener(this);
        nextPageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // As in the other views, a tap is handled only when isFastClick returns true.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (view.getId() == upRoleView.getId()) {
            setRoleDemo();
        } else if (view.getId() == loginFloatView.getId()) {
            showLoginOrFloat();
        } else if (view.getId() == payView.getId()) {
            submitPayment();
        } else if (view.getId() == loginOutView.getId()) {
            SdkManager.getInstance().loginOut();
        } else if (view.getId() == nextPageView.getId()) {
            // Opens the second test screen from this view's context.
            Intent intent = new Intent(mContext, TheTwoTestActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    /**
     * Sets a fixed demo role and reports the outcome with a toast.
     */
    private void setRoleDemo() {
        try {
            // The JSON object is built inside the try, and an exception from it or from
            // setGameRole is only printed.
            JSONObject object = new JSONObject();
            object.put("time", "20170417");
            // Every role field is a hard-coded demo value and one argument is an empty string.
            SdkManager.getInstance().setGameRole(mContext, "caobawang11", "草霸王", "100"
                    , "1", "wancms", "", new RoleSetLister() {
                        @Override
                        public void setRoleFail() {
                            CommUtils.showToast(mContext, "设置角色失败");
                        }

                        @Override
                        public void setRoleSuccess() {
                            CommUtils.showToast(mContext, "设置角色成功");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GlobalConfig.isBound chooses the path: if it is true, the floating first page opens through
     * PageOperaIm; otherwise the SDK login view is shown.
     */
    private void showLoginOrFloat() {
        if (GlobalConfig.isBound) {
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, false, null, null, 3);
        } else {
            SdkManager.getInstance().showLoginView(mContext, new LoginCallBack() {
                @Override
                public void onLoginSuccess(LoginReturnBean loginReturnBean) {
                    // A toast appears only on login success, and the logout callback does nothing.
                    showToast("登录成功");
                }

                @Override
                public void onLoginOut(LoginReturnBean loginReturnBean, int loginType) {

                }
            });
        }
    }

    /**
     * Reads the amount as raw text and checks only that it is non-empty. Any other string, such as
     * "abc", is passed to showPay unchanged.
     */
    private void submitPayment() {
        String money = moneyEdit.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入充值金额");
            return;
        }
        SdkManager.getInstance().showPay(mContext, "jkjl", "88", "灵符"
                , "卖灵符", money, "66", new PayCallLister() {
                    @Override
                    public void payBackResult(PayBackBean payBackBean) {
                        // The payment result is shown only when it carries a non-empty message.
                        if (payBackBean != null && !TextUtils.isEmpty(payBackBean.getMsg())) {
                            showToast(payBackBean.getMsg());
                        }
                    }
                });
    }
}
