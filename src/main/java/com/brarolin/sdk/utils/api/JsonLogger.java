/*
 * Sends only HTTP log lines starting with { or [ to the SDK error log, so JSON bodies pass and
 * headers don't.
 */
package com.brarolin.sdk.utils.api;

import android.text.TextUtils;

import com.brarolin.sdk.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

class JsonLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        // substring(0, 1) below would throw on an empty message.
        if (TextUtils.isEmpty(message)) return;
        String substring = message.substring(0, 1);
        if ("{".equals(substring) || "[".equals(substring)) {
            Logger.logError(message);
        }
    }
}
