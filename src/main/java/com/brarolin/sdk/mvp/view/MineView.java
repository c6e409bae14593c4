/*
 * Builds the account page of the SDK panel. initView binds the header widgets and click targets,
 * and initData then fills the avatar, VIP badge, coin and voucher text from GlobalConfig.userLogin
 * and rebuilds the grid of feature items from GlobalConfig.openSetting. Grid taps go to
 * MineItemClickListener, which calls back into presenter, showGameBoxDialog and openLinePage, and
 * the presenter answers through showRealNameStatus and logout. The two confirm dialogs are created
 * on first use and reused after that. They sit in package-visible fields so that their listener
 * classes can dismiss them.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MineAdapter;
import com.brarolin.sdk.bean.MineBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.MineContract;
import com.brarolin.sdk.mvp.presenter.MinePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.GridLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.ArrayList;
import java.util.List;

public class MineView extends BaseView implements View.OnClickListener , MineContract.MineViewCallback {

    /**
     * Set by setPresenter and read directly by MineItemClickListener to query real-name status.
     */
    MinePresenter presenter;

    private ImageView vipView;

    private NewCircleView avatarView;

    private TextView accountNameView, ptbView, djqView;

    private TextView moreView;

    private LinearLayout switchView;

    private RecyclerView recyclerView;

    /**
     * The adapter gets this same list instance when it is created, so initData clears and refills
     * it in place rather than replacing it.
     */
    private List<MineBean> items = new ArrayList<>();

    private MineAdapter adapter;

    public MineView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if any other presenter type is passed.
        this.presenter=(MinePresenter) presenter;
    }

    @Override
    public void initData() {
        // This reads fields that initView binds, so initView must have run before initData.
        if(CommUtils.userIsVip()){
            vipView.setVisibility(View.VISIBLE);
            CommUtils.loadImgLocal(mContext,MResourceUtils.getDrawableId(mContext,"icon_yueka_head"),vipView);
        }else{
            vipView.setVisibility(View.GONE);
        }

        // With no logged-in user, the avatar and account name keep what they already show, and
        // only the two balances are reset to zero.
        if(GlobalConfig.userLogin!=null){
            CommUtils.loadImgDefault(mContext,GlobalConfig.userLogin.getAvatar(),avatarView,MResourceUtils.getDrawableId(mContext,"default_head"));

            accountNameView.setText("账户："+CommUtils.operatePhone(GlobalConfig.userLogin.getUsername()));

            // An empty or null coin balance shows as 0, and an empty or null voucher value shows
            // as 0.00.
            ptbView.setText("平台币："+(TextUtils.isEmpty(GlobalConfig.userLogin.getPtb())?"0":GlobalConfig.userLogin.getPtb()));

            djqView.setText("代金券："+(TextUtils.isEmpty(GlobalConfig.userLogin.getDjq())?"0.00":GlobalConfig.userLogin.getDjq()));
        }else{
            ptbView.setText("平台币：0");
            djqView.setText("代金券：0.00");
        }

        items.clear();
        // With openSetting present, each item appears only when its switch is non-zero. For
        // example, if only getRealName() and getMoreGame() are non-zero, the grid holds two items:
        // real-name, then more-games. Without openSetting every item is added, and phone binding
        // still depends on the mobile number.
        if(GlobalConfig.openSetting!=null){

            if(GlobalConfig.openSetting.getAltAccountManage()!=0){
                items.add(new MineBean(accountManagerId,"小号管理",
                        MResourceUtils.getDrawableId(mContext,"mine_account"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_5")));
            }

            if(GlobalConfig.openSetting.getContinuousClick()!=0){
                items.add(new MineBean(linePointId,"连点器",
                        MResourceUtils.getDrawableId(mContext,"icon_mine_touch"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_8")));
            }

            if(GlobalConfig.openSetting.getOpenApp()!=0){
                items.add(new MineBean(openAppId,"打开APP",
                        MResourceUtils.getDrawableId(mContext,"mine_openapp"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_7")));
            }

            // Phone binding is offered only when no user is logged in or the user has no mobile on
            // record.
            if(GlobalConfig.openSetting.getBindMobile()!=0 &&
                    (GlobalConfig.userLogin==null || TextUtils.isEmpty(GlobalConfig.userLogin.getMobile()))){
                items.add(new MineBean(phoneBindId,"手机绑定",
                        MResourceUtils.getDrawableId(mContext,"mine_bind_phone"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_2")));
            }

            if(GlobalConfig.openSetting.getRealName()!=0){
                items.add(new MineBean(realNameId,"实名认证",
                        MResourceUtils.getDrawableId(mContext,"mine_realname"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_3")));
            }

            if(GlobalConfig.openSetting.getMoreGame()!=0){
                items.add(new MineBean(moreGameId,"更多游戏",
                        MResourceUtils.getDrawableId(mContext,"mine_game"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_4")));
            }

            if(GlobalConfig.openSetting.getActivityNotice()!=0){
                items.add(new MineBean(activityNoticeId,"活动公告",
                        MResourceUtils.getDrawableId(mContext,"mine_gonggao"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_6")));
            }

        }else{
            items.add(new MineBean(accountManagerId,"小号管理",
                    MResourceUtils.getDrawableId(mContext,"mine_account"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_5")));

            items.add(new MineBean(linePointId,"连点器",
                    MResourceUtils.getDrawableId(mContext,"icon_mine_touch"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_8")));

            items.add(new MineBean(openAppId,"打开APP",
                    MResourceUtils.getDrawableId(mContext,"mine_openapp"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_7")));

            if( GlobalConfig.userLogin==null || TextUtils.isEmpty(GlobalConfig.userLogin.getMobile())){
                items.add(new MineBean(phoneBindId,"手机绑定",
                        MResourceUtils.getDrawableId(mContext,"mine_bind_phone"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_2")));
            }

            items.add(new MineBean(realNameId,"实名认证",
                    MResourceUtils.getDrawableId(mContext,"mine_realname"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_3")));

            items.add(new MineBean(moreGameId,"更多游戏",
                    MResourceUtils.getDrawableId(mContext,"mine_game"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_4")));

            items.add(new MineBean(activityNoticeId,"活动公告",
                    MResourceUtils.getDrawableId(mContext,"mine_gonggao"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_6")));
        }

        // The 3-column grid and the adapter are set up on the first call only; later calls push
        // the rebuilt list through setData.
        if(adapter==null){
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            adapter=new MineAdapter(mContext,items,new MineItemClickListener(this));
            recyclerView.setAdapter(adapter);
        }else{
            adapter.setData(items);
        }
    }

    /**
     * These ids are the keys that MineItemClickListener compares against, so changing one here
     * needs the same change there.
     */
    private final String activityNoticeId="gongGao";
    private final String accountManagerId="accountManager";
    private final String phoneBindId="phoneBind";
    private final String realNameId="realName";
    private final String moreGameId="moreGame";
    private final String openAppId="openApp";
    private final String linePointId="linePoint";

    NormalDialog changeAccountDialog;
    private void showChangeAccountDialog(){
        // The dialog object is created once, but its listener and arguments are reset on every
        // show.
        if(changeAccountDialog==null){
            changeAccountDialog = new NormalDialog();
        }

        Bundle bundle = NormalDialog.getBundleCenter("切换账号","确定切换账号？","取消", "确定", false, false);
        changeAccountDialog.setLister(new LogoutDialogListener(this));
        changeAccountDialog.setArguments(bundle);
        // The isAdded check stops the same fragment from being added twice.
        // executePendingTransactions makes the add take effect at once, so a quick second call
        // already sees it as added. commitAllowingStateLoss lets the commit go through after the
        // activity has saved its state. mContext must be an Activity or the cast throws.
        if (!changeAccountDialog.isAdded()) {
            ((Activity) mContext).getFragmentManager().beginTransaction().add(changeAccountDialog, "changeAccountShow").commitAllowingStateLoss();
            ((Activity) mContext).getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Shared by the download prompt and the open prompt; only the message differs.
     */
    NormalDialog gameBoxDialog;

    void showGameBoxDialog(String content){
        if(gameBoxDialog==null){
            gameBoxDialog = new NormalDialog();
        }

        // Built with getBundle, where the account dialog uses getBundleCenter.
        Bundle bundle = NormalDialog.getBundle("提示", content, "取消", "确定", false, false);
        gameBoxDialog.setLister(new GameBoxDialogListener(this));
        gameBoxDialog.setArguments(bundle);
        if (!gameBoxDialog.isAdded()) {
            ((Activity) mContext).getFragmentManager().beginTransaction().add(gameBoxDialog, "downBoxDialog").commitAllowingStateLoss();
            ((Activity) mContext).getFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void logout() {
        // Passes true, while the switch-account confirm passes false.
        SdkManager.getInstance().loginOut(true);
    }

    @Override
    public void showRealNameStatus(RealStatusBean bean) {
        // Status 0 opens the real-name form and any other status opens the status page. A null
        // bean means the query failed, so only a toast is shown.
        if(bean!=null){
            if(bean.getStatus()==0){
                PageOperaIm.getInstance().showView(PageType.REAL_NAME_PAGE,false,null,null,4);
            }else{
                //其余，跳到实名状态页面
                PageOperaIm.getInstance().showView(PageType.REAL_NAME_STATUS_PAGE,false,null,null,4);
            }
        }else{
            showToast("获取实名状态失败，请稍后重试");
        }
    }

    /**
     * Record mode is checked before clicker mode. In record mode, status -1 opens the start page,
     * and 0 or 1 only shows a toast to tap the floating ball. Any other status opens the record
     * settings with 3 instead of 4 and marks that page as showing. In clicker mode, status 2 only
     * shows a toast that a plan is running, and any other status opens the clicker settings and
     * marks them showing. If neither mode is active, the start page opens.
     */
    final void openLinePage(){
        if(LineRecordUtils.getInstance().isInRecord()){
            int status = LineRecordUtils.getInstance().getStatus();
            if(status==-1){
                PageOperaIm.getInstance().showView(PageType.LINE_START_PAGE,false,null,null,4);
            }else if(status==1 || status==0){
                showToast("录制功能已开启，请点击悬浮球开始录制！");
            }else{
                PageOperaIm.getInstance().showView(PageType.RECORD_SETTING,false,null,null,3);
                LineRecordUtils.getInstance().setRecordSettingShow(true);
            }
        }else{
            if(LinePointUtils.getInstance().isInPoint()){

                if(LinePointUtils.getInstance().getStatus()==2){
                    showToast("连点器方案运行中");
                }else{
                    PageOperaIm.getInstance().showView(PageType.POINT_SETTING_PAGE,false,null,null,4);
                    LinePointUtils.getInstance().setSettingPageShowing(true);
                }

            }else{
                PageOperaIm.getInstance().showView(PageType.LINE_START_PAGE,false,null,null,4);
            }
        }
    }

    @Override
    public void initView() {
        avatarView = (NewCircleView) MResourceUtils.getView(mView, "head_img");
        accountNameView = (TextView) MResourceUtils.getView(mView, "account_name");
        ptbView = (TextView) MResourceUtils.getView(mView, "ptb_txt");
        djqView = (TextView) MResourceUtils.getView(mView, "djq_txt");

        switchView = (LinearLayout) MResourceUtils.getView(mView, "switch_lin");

        recyclerView = (RecyclerView) MResourceUtils.getView(mView, "recycle");

        vipView = (ImageView) MResourceUtils.getView(mView, "vip_img");
        moreView = (TextView) MResourceUtils.getView(mView, "more_txt");

        // Only the switch row and the more link are clickable here; grid taps are wired through
        // the adapter in initData.
        switchView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the same isFastClick gate as the grid: the click is handled only when it returns
        // true.
        if(!CommUtils.isFastClick()){
            return;
        }

        // Views are matched by id, and any other view is ignored.
        if(v.getId()==switchView.getId()){
            showChangeAccountDialog();
        }else if(v.getId()==moreView.getId()){
            PageOperaIm.getInstance().showView(PageType.MORE_PAGE,false,null,null,4);
        }
    }

}
