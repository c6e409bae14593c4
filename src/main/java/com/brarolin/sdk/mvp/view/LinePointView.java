/*
 * Displays a paged list of saved marking schemes, lets the user use, rename or delete them, and
 * shows a preview video whose address comes from the settings callback. setPresenter must run
 * before initData, and initView must run before it, because initData calls the presenter and wires
 * the views that initView looked up. initData also starts a refresh, so the presenter reports
 * pages through getLineListSuccess. getLineListSuccess fills mListUse, which the adapter shares,
 * and advances mPageCode. getSettingSuccess stores touch and video settings in the
 * LinePointSetting singleton, and initVideoView later reads the video URL from it.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.LineListAdapter;
import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.RenameDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LineListContract;
import com.brarolin.sdk.mvp.presenter.LinePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointSetting;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;
import com.brarolin.sdk.utils.videoplay.IjkVideoView;
import com.brarolin.sdk.utils.videoplay.StandardVideoController;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LinePointView extends BaseView implements View.OnClickListener, LineListContract.View2{
    private RecyclerView mRecyclerView;//列表
    private TextView mTitle;

    private LinearLayout mCreateLin;//标注打点
    private LinearLayout mRecordLin;//标注录屏
    private LinearLayout mBottomLin;//底部按钮组

    private ImageView mReturnImg;//返回
    private ImageView mSettingImg;//设置
    private ImageView mDeleteImg;//删除

    private RelativeLayout mEmptyRel;//无数据说明
    LinePresenter mPresenter;
    /**
     * Holds the next page to request. getLineListSuccess sets it to page + 1 only after a
     * non-empty page, so it stays 1 until data has arrived.
     */
    int mPageCode = 1;//当前方案列表页码，默认为第一页

    /**
     * The adapter receives this same list. Positions from adapter callbacks index into it, so each
     * change must be followed by notifyDataSetChanged.
     */
    ArrayList<RequestLineBean.Item> mListUse = new ArrayList<>();//标注列表
    LineListAdapter mAdapter;
    TwinklingRefreshLayout mRefreshLayout;

    ImageView mPlayImg;
    private ImageView mImg;
    IjkVideoView mVideoView;
    FrameLayout mTopShow;
    ProgressBar mProgressBar;
    public LinePointView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) MResourceUtils.getView(mView,"recycle");
        mRefreshLayout = MResourceUtils.getView(mView,"refreshLayout");
        mTitle = (TextView) MResourceUtils.getView(mView,"view_title");
        mEmptyRel = MResourceUtils.getView(mView,"empty_rel");
        mCreateLin = MResourceUtils.getView(mView,"create_point");
        mRecordLin = MResourceUtils.getView(mView,"record_lin");
        mDeleteImg = MResourceUtils.getView(mView,"delete_img");
        mSettingImg = MResourceUtils.getView(mView,"setting_img");
        mReturnImg = MResourceUtils.getView(mView,"top_return");
        mBottomLin = MResourceUtils.getView(mView,"bottom_part");

        mImg = MResourceUtils.getView(mView,"img");
        mPlayImg = MResourceUtils.getView(mView,"play_img");
        mTopShow = MResourceUtils.getView(mView,"top_show");
        mProgressBar = MResourceUtils.getView(mView,"progress");
        mVideoView = MResourceUtils.getView(mView,"player");
        // Swaps the cover, button and progress bar for the player. initVideoView starts playback
        // only if getSettingSuccess has stored a non-empty video URL.
        mPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initVideoView();
                mTopShow.setVisibility(View.GONE);
                mPlayImg.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Wires the listeners, builds the adapter over mListUse, and ends with startRefresh, which
     * fires onRefresh below to load page 1.
     */
    @Override
    public void initData() {
        //加载列表
        mPresenter.loadLineList();
        mCreateLin.setOnClickListener(this);
        mRecordLin.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
        mSettingImg.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);
        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView( new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true); //开启加载功能
        mRefreshLayout.setEnableRefresh(true); //开启刷新功能
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes getLineListSuccess clear the list before adding, so a
                // refresh replaces the rows instead of appending.
                mPageCode = 1;
                mPresenter.loadLinePage(mPageCode,mRefreshLayout);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // If mPageCode is still 1 or less, no page with data has loaded yet, so the
                // refresh state is just ended instead of requesting. Example: after page 1 returns
                // items, mPageCode is 2 and load-more requests page 2. If that page comes back
                // empty, mPageCode stays 2 and the next load-more asks for page 2 again.
                if (mPageCode<=1){
                    CommUtils.refreshOperate(mRefreshLayout, 2);
                }else {
                    mPresenter.loadLinePage(mPageCode, mRefreshLayout);
                }
            }
        });

        //设置适配器
        mAdapter = new LineListAdapter(mContext, mListUse, new LineListAdapter.BtnClick() {
            @Override
            public void editClick(int position) {

                showEditName(position);
            }

            @Override
            public void delete(int position) {
                deleteDialogShow(position);
            }

            // Parses the item's content as a LinePointBean. Type 1 starts LinePointUtils. Type 2
            // starts LineRecordUtils with the item's id and name. Any other type, or a null parse
            // result, shows a toast.
            @Override
            public void useClick(int position) {
                RequestLineBean.Item item = mListUse.get(position);
                if (item==null || TextUtils.isEmpty(item.getContent())){
                    showToast("数据获取失败，请稍后重试");
                    return;
                }
                String str = item.getContent();
                // Strips every backslash, so stored text such as {\"type\":1} becomes {"type":1}
                // before Gson parses it.
                str = str.replace("\\","");
                Gson gson = new Gson();
                LinePointBean mpoint = gson.fromJson(str,LinePointBean.class);
                if (mpoint != null && mpoint.getType() == 1){
                    LinePointUtils.getInstance().startSample(mpoint);
                }else if (mpoint != null && mpoint.getType() == 2){
                    RequestLineBean.Item item2 = mListUse.get(position);
                    // Defaults of empty strings mean startSample and setName get "" rather than
                    // null when the item lacks a name or id.
                    String name = "";
                    String schemeId = "";
                    if (item2!=null){
                        if (!TextUtils.isEmpty(item2.getName())){
                            name = item2.getName();
                        }
                        if (!TextUtils.isEmpty(item2.getId())){
                            schemeId = item2.getId();
                        }
                    }
                    mpoint.setName(name);
                    LineRecordUtils.getInstance().startSample(schemeId,mpoint);
                }else {
                    CommUtils.showToast(mContext,"获取数据失败，请稍后重试");
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
        // Placed after the adapter is created so that getLineListSuccess, reached through
        // onRefresh, has an adapter to notify.
        mRefreshLayout.startRefresh();
    }
    /**
     * 列表删除操作
     */
    private void deleteClick(boolean is){
        if (is){
            mDeleteImg.setVisibility(View.GONE);
            mSettingImg.setVisibility(View.GONE);
            mBottomLin.setVisibility(View.GONE);
            mAdapter.setIsDelete(true);
        }else {
            mDeleteImg.setVisibility(View.VISIBLE);
            mSettingImg.setVisibility(View.VISIBLE);
            mBottomLin.setVisibility(View.VISIBLE);
            mAdapter.setIsDelete(false);
        }
    }

    /**
     * Dispatches by view id. Create and record leave the page, so they release the player first.
     * Delete and settings keep the page, so they only pause it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == mCreateLin.getId()){//标注打点
            onDestroy();
            LinePointUtils.getInstance().createPoint();
        }else if (view.getId() == mRecordLin.getId()){//标注录屏
            onDestroy();
            LineRecordUtils.getInstance().createRecord();
        }else if (view.getId() == mDeleteImg.getId()){//删除
            // Delete mode is refused on an empty list, since there would be no rows to act on.
            if (mListUse.size() == 0){
                showToast("没有可删除的选项");
                return;
            }
            onPause();
            deleteClick(true);
        }else if (view.getId() == mSettingImg.getId()){//设置
            onPause();
            PageOperaIm.getInstance().showView(PageType.LINE_POINT_SETTING,false,null,null, 4);
        }else if (view.getId() == mReturnImg.getId()){//返回
            // While in delete mode, return only leaves delete mode. Otherwise it releases the
            // player and goes back to the first page.
            if (mAdapter.ismDelete()){
                deleteClick(false);
            }else {
                onDestroy();
                PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
            }
        }
    }

    /**
     * 标注打点列表获取成功
     */
    @Override
    public void getLineListSuccess(ArrayList<RequestLineBean.Item> data,int page) {
        // Page 1 replaces the contents and later pages append. Example: page 1 with 10 items gives
        // 10 rows and mPageCode 2. An empty page 2 then leaves both unchanged.
        if (page == 1){
            mListUse.clear();
        }
        if (data!=null && data.size()>0){
            mListUse.addAll(data);
            mPageCode = page +1;
        }
        // When the list is empty, the whole refresh layout is hidden in favour of the empty-state
        // view, not just the rows.
        if (mListUse.size()>0){
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyRel.setVisibility(View.GONE);
        }else {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyRel.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 标注配置获取成功
     */
    @Override
    public void getSettingSuccess(SettingOutBean settingBean) {
        // Touch 0 disables the setting. Touch 1 and 2 enable it with location 0 and 1
        // respectively. Other values leave enabled and location untouched, while the size is
        // always copied. Null video cover or URL become empty strings before being stored, and the
        // cover image falls back to a default drawable.
        if (settingBean != null){
            if (settingBean.getTouch() == 0){
                LinePointSetting.getInstance().setEnabled(false);
            }else if (settingBean.getTouch() == 1){
                LinePointSetting.getInstance().setEnabled(true);
                LinePointSetting.getInstance().setLocation(0);
            }else if (settingBean.getTouch() == 2){
                LinePointSetting.getInstance().setEnabled(true);
                LinePointSetting.getInstance().setLocation(1);
            }
            LinePointSetting.getInstance().setSize(settingBean.getTouchSize());
            if (settingBean.getVideo() != null){
                String cover="";
                String videoUrl="";
                if (settingBean.getVideo().getCover()!=null){
                    cover = settingBean.getVideo().getCover();
                }
                if (settingBean.getVideo().getUrl()!=null){
                    videoUrl =  settingBean.getVideo().getUrl();
                }
                LinePointSetting.getInstance().setVideoCover(cover);
                LinePointSetting.getInstance().setVideoUrl(videoUrl);
                CommUtils.loadImgDefault(mContext,cover,mImg, MResourceUtils.getDrawableId(mContext,"default_img_heng"));
            }
        }
    }

    /**
     * 设置presenter
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a LinePresenter makes this cast throw ClassCastException.
        this.mPresenter = (LinePresenter)presenter;
    }

    /**
     * 展示修改名字dialog
     */
    RenameDialog mRenameDialog;
    /**
     * One RenameDialog is reused, but its listener is replaced on every call so it captures the
     * current position. On confirm, the item's type, id and content are sent with the new name,
     * channel id and user id. Only after the save succeeds is the local row renamed and the dialog
     * dismissed.
     */
    final void showEditName(final int position){
        RequestLineBean.Item item = mListUse.get(position);
        String name = item.getName();

        if (mRenameDialog == null){
            mRenameDialog = new RenameDialog();
        }
        mRenameDialog.setLister(new RenameDialog.BtnLister() {
            @Override
            public void sure(final String str) {
                RequestLineBean.Item item = mListUse.get(position);
                LinePointOutBean bean = new LinePointOutBean();
                bean.setGameId(GlobalConfig.channelId);
                bean.setUserId(CommUtils.getUserId());
                bean.setType(item.getType());
                bean.setName(str);
                bean.setSchemeId(item.getId());
                bean.setContent(item.getContent());

                CommUtils.saveLinePoint(bean, new CommUtils.RequestLister() {
                    @Override
                    public void success() {
                        // Updates the row in place instead of reloading the list, so paging state
                        // and scroll position are kept.
                        mListUse.get(position).setName(str);
                        mAdapter.notifyDataSetChanged();
                        mRenameDialog.dismiss();
                    }
                });
            }
        });
        mRenameDialog.setArguments(RenameDialog.getBundle(name));
        // Adding only when not yet added keeps the reused fragment from being added twice.
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state.
        if (!mRenameDialog.isAdded()){
            FragmentManager fragmentManager = mActivity.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(mRenameDialog,"RenameDialog").commitAllowingStateLoss();
        }
    }
    NormalDialog mNormalDialog;
    /**
     * Reuses one NormalDialog. Confirming dismisses it and asks the presenter to delete by the
     * row's id, passing the position back so deleteSuccess can drop that row.
     */
    final void deleteDialogShow(final int position){
        if (mNormalDialog == null){
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mNormalDialog.dismiss();
                mPresenter.deleteLine(mListUse.get(position).getId(),position);
            }
            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        mNormalDialog.setArguments(NormalDialog.getBundleCenter("温馨提示","确认要删除当前方案吗","取消","删除",false,false));
        if (!mNormalDialog.isAdded()){
            FragmentManager fragmentManager = mActivity.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(mNormalDialog,"NormalDialog").commitAllowingStateLoss();
        }
    }

    @Override
    public void deleteSuccess(int pos) {
        // Removes by the position that deleteDialogShow passed to the presenter.
        mListUse.remove(pos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns without touching the player when no URL is stored. Each call attaches a new
     * StandardVideoController before setting the URL and starting.
     */
    final void initVideoView(){
        String videoUrl = LinePointSetting.getInstance().getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)){
            return;
        }
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()//启用边播放边缓存功能
                .enableMediaCodec()//开启硬解码
                .usingSurfaceView()//使用SurfaceView
                .savingProgress()//保存播放进度
                .disableAudioFocus()//关闭AudioFocus监听
                .build();
        mVideoView.setPlayerConfig(playerConfig);
        StandardVideoController controller = new StandardVideoController(mContext);
        mVideoView.setVideoController(controller);
        mVideoView.setUrl(videoUrl);
        mVideoView.setTitle("");
        mVideoView.start();
    }
    /**
     * These lifecycle pass-throughs pause, release or resume the player and log through the forced
     * error-level logger.
     */
    public void onPause() {
        mVideoView.pause();
        Logger.logErrorForce("VideoView->onPause");
    }
    public void onDestroy() {
        mVideoView.release();
        Logger.logErrorForce("VideoView->onDestroy");
    }
    public void onResume() {
        mVideoView.resume();
        Logger.logErrorForce("VideoView->onResume");
    }
}
