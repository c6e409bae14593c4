/*
 * Fixes ParserUtils to SettingOutBean for SettingObserver's parse call and keeps a reference to
 * that observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.utils.ParserUtils;

class SettingParser extends ParserUtils<SettingOutBean> {

    final SettingObserver observer;

    SettingParser(SettingObserver settingObserver) {
        observer = settingObserver;
    }
}
