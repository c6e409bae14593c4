/*
 * ParserUtils typed on UserLoginBean that keeps a reference to the CloudLoginObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

class CloudLoginParser extends ParserUtils<UserLoginBean> {
    final CloudLoginObserver host;
    CloudLoginParser(CloudLoginObserver host) {this.host = host;}
}
