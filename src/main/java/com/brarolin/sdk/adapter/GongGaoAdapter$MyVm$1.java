package com.brarolin.sdk.adapter;

import android.view.View;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * Click handler for one announcement row; it holds that row's item so a tap opens the item's url.
 */
class GongGaoAdapter$MyVm$1 implements View.OnClickListener {
    final GongGaoAdapter.MyVm vm;
    final GongGaoBean.GgBean item;

    GongGaoAdapter$MyVm$1(GongGaoAdapter.MyVm vm, GongGaoBean.GgBean ggBean) {
        this.vm = vm;
        this.item = ggBean;
    }

	@Override
    public void onClick(View view) {
        FloatBean floatBean = new FloatBean();
        floatBean.setPara1(this.item.getUrl());
        // para2 is set to an empty string rather than left unset; only para1 carries the url.
        floatBean.setPara2("");
        PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, floatBean, null, 4);
    }
}
