package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * ParserUtils typed on NoBean, holding the ChangePsdPresenter it serves.
 */
class SettingsHostParser extends ParserUtils<NoBean> {
    final ChangePsdPresenter host;
    SettingsHostParser(ChangePsdPresenter host) {this.host = host;}
}
