/*
 * Binds ParserUtils to GroupCreateBean so parse yields JsonBean<GroupCreateBean>, keeping a
 * reference to the CreateGroupObserver that created it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.GroupCreateBean;
import com.brarolin.sdk.utils.ParserUtils;

class CreateGroupParser extends ParserUtils<GroupCreateBean> {

    final CreateGroupObserver observer;

    CreateGroupParser(CreateGroupObserver observer) {
        this.observer = observer;
    }
}
