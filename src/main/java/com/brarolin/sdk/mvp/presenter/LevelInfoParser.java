/*
 * Fixes ParserUtils to LevelInfoBean for LevelInfoObserver's parse call and keeps a reference to
 * that observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.utils.ParserUtils;

class LevelInfoParser extends ParserUtils<LevelInfoBean> {

    final LevelInfoObserver observer;

    LevelInfoParser(LevelInfoObserver levelInfoObserver) {
        observer = levelInfoObserver;
    }
}
