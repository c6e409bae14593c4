package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * ParserUtils typed on NoBean, holding the BindPresenter it serves.
 */
class ProfileHostParser extends ParserUtils<NoBean> {
    final BindPresenter host;
    ProfileHostParser(BindPresenter host) {this.host = host;}
}
