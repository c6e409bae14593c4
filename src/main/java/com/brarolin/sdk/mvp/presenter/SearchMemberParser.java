/*
 * Typed ParserUtils subclass for SearchMemberBean replies, created by SearchMemberObserver and
 * holding a reference to it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.SearchMemberBean;
import com.brarolin.sdk.utils.ParserUtils;

class SearchMemberParser extends ParserUtils<SearchMemberBean> {
    final SearchMemberObserver observer;

    SearchMemberParser(SearchMemberObserver observer) {
        this.observer = observer;
    }
}
