/*
 * Fixes ParserUtils to KickBean for KickStatusObserver's parse call and holds a reference to that
 * observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.KickBean;
import com.brarolin.sdk.utils.ParserUtils;

class KickStatusParser extends ParserUtils<KickBean> {

    final KickStatusObserver observer;

    KickStatusParser(KickStatusObserver kickStatusObserver) {
        observer = kickStatusObserver;
    }
}
