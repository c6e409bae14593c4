/*
 * Lists gifts of one type, either unclaimed (giftType 0) or claimed, in a refreshable list.
 * GiftRefreshListener sends presenter requests using the shared pageIndex and giftType. Results
 * return through showGift, which replaces or appends to gifts and hands them to the adapter. Row
 * buttons call lingQuClick: for an unclaimed gift it either prompts a membership dialog or opens
 * the game box, and for a claimed gift it copies the code to the clipboard. showGiftMessage
 * reloads page 1 and may show the copy-code dialog; each NormalDialog is created once and reused.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GiftAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GiftListContract;
import com.brarolin.sdk.mvp.presenter.GiftListPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;

public class GiftListView extends BaseView implements GiftAdapter.BtnLister,
        GiftListContract.View2 {


    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;//空显示

    GiftListPresenter presenter;


    private GiftAdapter adapter;

    //页码
    int pageIndex = 1;
    //类型:0待领取,其余为已领取
    int giftType;

    /**
     * Passed to the adapter both at construction and in every setData call.
     */
    private ArrayList<GiftBean.Item> gifts = new ArrayList<>();

    public GiftListView(Context context,int giftType) {
        super(context);
        this.giftType = giftType;
    }

    /**
     * 控制空布局的显示与隐藏
     * value true：显示；false：隐藏
     */
    private void setEmptyVisible(boolean value) {
        // Only the empty text is toggled here; the refresh layout is left untouched, so it can
        // still be pulled when the list is empty.
        emptyText.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    //开通vip对话框
    NormalDialog vipDialog;
    /**
     * One dialog instance is reused across calls. Its listener and arguments are reset each time,
     * and it is added under tag VIP_DIALOG_NORMAL only when isAdded reports it is not already
     * attached.
     */
    private void showVipDialog(){
        if(vipDialog==null){
            vipDialog = new NormalDialog();
        }
        vipDialog.setLister(new VipDialogListener(this));
        vipDialog.setArguments(NormalDialog.getBundleCenter("温馨提示","此礼包为月卡会员专属礼包，是否立即开通会员？","取消","立即开通",false,false));
        if(!vipDialog.isAdded()){
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, where commit would throw.
            mActivity.getFragmentManager().beginTransaction().add(vipDialog,"VIP_DIALOG_NORMAL").commitAllowingStateLoss();
        }
    }

    //复制礼包码对话框
    NormalDialog copyCodeDialog;
    /**
     * The code is used both as the dialog's message and, through CopyCodeDialogListener, as the
     * text that gets copied. The dialog is added only when it is not already attached.
     */
    private void showCopyCodeDialog(final String giftCode){
        if(copyCodeDialog==null){
            copyCodeDialog = new NormalDialog();
        }
        copyCodeDialog.setLister(new CopyCodeDialogListener(this, giftCode));
        copyCodeDialog.setArguments(NormalDialog.getBundleCenter("领取成功",giftCode,"返回","复制礼包码",false,false));
        if(!copyCodeDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(copyCodeDialog,"COPY_GIFT_CODE").commitAllowingStateLoss();
        }
    }

    public void refresh(){
        // Reloads through the layout, so the request goes through GiftRefreshListener just like a
        // user pull.
        refreshLayout.startRefresh();
    }


    /**
     * 显示礼包列表
     * @param giftList
     */
    @Override
    public void showGift(GiftBean giftList,int currentPageIndex) {
        // Unlike the other list views, clearing here follows the argument. Page 1 or lower
        // replaces the list, for example the page-1 reload in showGiftMessage; later pages append.
        if (currentPageIndex <= 1) {
            gifts.clear();
        }
        // A null bean or an empty list keeps pageIndex, so the next load-more asks for the same
        // page again.
        if(giftList!=null){
            if (giftList.getList() != null && giftList.getList().size() > 0) {
                gifts.addAll(giftList.getList());
                pageIndex = currentPageIndex + 1;
            }
        }
        if (gifts.size() > 0) {
            //有数据的时候
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
        }
        adapter.setData(gifts);
    }

    /**
     * 领取页显示礼包码对话框
     * @param giftCode
     */
    @Override
    public void showGiftMessage(String giftCode) {
        //刷新页面
        presenter.loadGiftPage(1,giftType+"",refreshLayout);
        // The list reload is requested whether or not a code came back; the dialog opens only for
        // a non-empty code.
        if(!TextUtils.isEmpty(giftCode)){
            showCopyCodeDialog(giftCode);
        }
    }

    @Override
    public void initData() {
        emptyText.setText("暂无礼包");
        adapter = new GiftAdapter(mContext,gifts,giftType,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //刷新属性设置
        refreshLayout.setHeaderView(new SinaRefreshView(mContext));
        refreshLayout.setBottomView(new LoadingView(mContext));
        // Load-more is switched off and initData starts no load, so nothing is fetched until
        // refresh() runs or the user pulls.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new GiftRefreshListener(this));
    }

    @Override
    public void initView() {
        //刷新列表
        refreshLayout = (TwinklingRefreshLayout) MResourceUtils.getView(mView, "refreshLayout");
        recyclerView = (RecyclerView) MResourceUtils.getView(mView, "recyclerview");
        emptyText = (TextView) MResourceUtils.getView(mView, "empty_txt");
    }

    /**
     * 弹出盒子礼包详情页面
     * @param item
     */
    @Override
    public void itemClick(GiftBean.Item item) {
        // The detail page receives the item, with giftType carried in para3 of a FloatBean.
        FloatBean bean = new FloatBean();
        bean.setGiftBean(item);
        bean.setPara3(giftType);
        PageOperaIm.getInstance().showView(PageType.GIFT_DETAIL_PAGE, false, bean, null, 4);
    }

    /**
     * 领取，复制礼包点击
     */
    @Override
    public void lingQuClick(GiftBean.Item item) {
        // When isFastClick returns false, the tap is dropped.
        if (!CommUtils.isFastClick())
            return;
        if(giftType==0){
            //领取
            //判断是否vip礼包
            if(1==item.getIs_vip()
                    &&!CommUtils.userIsVip()){
                // A members-only gift (is_vip 1) tapped by a non-member opens the membership
                // dialog and goes no further.
                showVipDialog();
                return;
            }
            // Claiming is not done here; it is handed to the game box with flag GIFT_LING_PAGE.
            StepBoxBean stepBoxBean = new StepBoxBean();
            stepBoxBean.setStepInFlag("GIFT_LING_PAGE");
            CommUtils.startGameBox(mContext,stepBoxBean);
        }else{
            //已经领取,复制礼包码
            if(item==null
                    ||TextUtils.isEmpty(item.getCard_info())){
                // A null item or empty card_info gives a "failed to get gift code" toast instead
                // of copying.
                showToast("获取礼包码失败");
                return;
            }
            // Claimed gifts copy card_info straight to the clipboard, without the copy-code
            // dialog.
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", item.getCard_info());
            clipboard.setPrimaryClip(clip);
            showToast("复制成功，请尽快使用");
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast requires a GiftListPresenter; passing any other BasePresenter throws
        // ClassCastException.
        presenter = (GiftListPresenter) basePresenter;
    }
}
