/*
 * Fixes ParserUtils to SearchGroupBean for SearchGroupObserver's parse call and keeps a reference
 * to that observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.ParserUtils;

class SearchGroupParser extends ParserUtils<SearchGroupBean> {
    final SearchGroupObserver observer;

    SearchGroupParser(SearchGroupObserver searchGroupObserver) {
        observer = searchGroupObserver;
    }
}
