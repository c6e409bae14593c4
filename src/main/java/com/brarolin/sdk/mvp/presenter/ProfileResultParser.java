/*
 * ParserUtils typed on NoBean that keeps a reference to the ProfileObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class ProfileResultParser extends ParserUtils<NoBean> {
    final ProfileObserver host;
    ProfileResultParser(ProfileObserver host) {this.host = host;}
}
