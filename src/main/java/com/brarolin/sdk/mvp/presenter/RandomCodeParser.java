/*
 * ParserUtils typed on NoBean that keeps a reference to the RandomCodeObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class RandomCodeParser extends ParserUtils<NoBean> {
    final RandomCodeObserver host;
    RandomCodeParser(RandomCodeObserver host) {this.host = host;}
}
