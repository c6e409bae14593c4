package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * ParserUtils typed on NoBean, holding the PhoneBindPresenter it serves.
 */
class ProfileHostParser extends ParserUtils<NoBean> {
    final PhoneBindPresenter host;
    ProfileHostParser(PhoneBindPresenter host) {this.host = host;}
}
