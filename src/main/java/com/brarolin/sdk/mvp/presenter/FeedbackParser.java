/*
 * Fixes ParserUtils to SearchGroupBean for FeedbackObserver's parse call and keeps a reference to
 * that observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.ParserUtils;

class FeedbackParser extends ParserUtils<SearchGroupBean> {
    final FeedbackObserver observer;

    FeedbackParser(FeedbackObserver feedbackObserver) {
        observer = feedbackObserver;
    }
}
