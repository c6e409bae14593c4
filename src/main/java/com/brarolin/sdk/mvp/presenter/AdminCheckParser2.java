/*
 * Binds the shared ParserUtils parsing to AdminCheckBean for AdminCheckObserver2, keeping a
 * reference to the observer that created it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.AdminCheckBean;
import com.brarolin.sdk.utils.ParserUtils;

class AdminCheckParser2 extends ParserUtils<AdminCheckBean> {
    final AdminCheckObserver2 observer;

    AdminCheckParser2(AdminCheckObserver2 observer) {
        this.observer = observer;
    }
}
