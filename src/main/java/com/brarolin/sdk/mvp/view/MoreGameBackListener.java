/*
 * Back button for the more-games page: when CommUtils.isFastClick() returns true, it shows the
 * first page through PageOperaIm with true and 5, where the account page's calls pass false and 4.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

class MoreGameBackListener implements View.OnClickListener{
    final MoreGameView moreGameView;
    MoreGameBackListener(MoreGameView moreGameView){
        this.moreGameView=moreGameView;
    }

    @Override
    public void onClick(View v) {
        if(CommUtils.isFastClick()){
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE,true,null,null,5);
        }
    }
}
