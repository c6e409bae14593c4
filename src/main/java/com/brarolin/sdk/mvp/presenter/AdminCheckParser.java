/*
 * Binds ParserUtils to AdminBean so parse yields JsonBean<AdminBean>, keeping a reference to the
 * observer that created it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.AdminBean;
import com.brarolin.sdk.utils.ParserUtils;

class AdminCheckParser extends ParserUtils<AdminBean> {

    final AdminCheckObserver observer;

    AdminCheckParser(AdminCheckObserver observer) {
        this.observer = observer;
    }
}
