package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * ParserUtils typed on NoBean, holding the SettingsHost it serves.
 */
class SettingsHostParser extends ParserUtils<NoBean> {
    final SettingsHost host;
    SettingsHostParser(SettingsHost host) {this.host = host;}
}
