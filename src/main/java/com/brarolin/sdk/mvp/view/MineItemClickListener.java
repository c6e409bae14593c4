/*
 * Routes taps on MineView's grid items by their string id, and ignores a tap unless
 * CommUtils.isFastClick() returns true. Most ids open an SDK page through PageOperaIm. The
 * real-name id goes through the presenter, whose answer comes back via
 * MineView.showRealNameStatus. The open-app and clicker ids call back into MineView.
 */
package com.brarolin.sdk.mvp.view;

import android.text.TextUtils;

import com.brarolin.sdk.adapter.MineAdapter;
import com.brarolin.sdk.bean.MineBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

class MineItemClickListener implements MineAdapter.BtnLister{
    final MineView mineView;
    MineItemClickListener(MineView mineView){
        this.mineView=mineView;
    }

    @Override
    public void itemlick(MineBean bean) {
        if(!CommUtils.isFastClick()){
            return;
        }

        // These ids match the constants MineView gives each MineBean, and an unknown id does
        // nothing; getId() must not be null or equals throws.
        if(bean.getId().equals("accountManager")){
            PageOperaIm.getInstance().showView(PageType.XIAO_HAO_MANAGER,false,null,null,4);
        }else if(bean.getId().equals("phoneBind")){
            PageOperaIm.getInstance().showView(PageType.PHONE_BIND_PAGE,false,null,null,4);
        }else if(bean.getId().equals("realName")){
            // The status query needs a user id, so without one only a toast is shown.
            if(!TextUtils.isEmpty(CommUtils.getUserId())){
                mineView.presenter.queryRealNameStatus(CommUtils.getUserId());
            }else{
                mineView.showToast("获取用户信息失败，请稍后重试");
            }
        }else if(bean.getId().equals("moreGame")){
            PageOperaIm.getInstance().showView(PageType.MORE_GAME_PAGE,false,null,null,4);
        }else if(bean.getId().equals("gongGao")){
            PageOperaIm.getInstance().showView(PageType.NOTICE_LIST_PAGE,false,null,null,4);
        }else if(bean.getId().equals("openApp")){

            // Both branches show the same dialog, and only its text depends on whether the app
            // package is installed.
            if(!CommUtils.hasTheApp(mineView.mContext,"com.g07072.gamebox")){
                mineView.showGameBoxDialog("当前操作需前往星海游戏APP进行，是否下载并安装星海游戏？");
            }else{
                mineView.showGameBoxDialog("当前操作需前往星海游戏APP进行，是否立即打开星海游戏APP？");
            }
        }else if(bean.getId().equals("linePoint")){
            mineView.openLinePage();
        }
    }
}
