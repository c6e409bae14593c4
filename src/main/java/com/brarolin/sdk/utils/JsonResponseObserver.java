/*
 * RxJava observer for event-report responses. onNext casts each item to a Gson JsonPrimitive and
 * hands it to a JsonResponseParser built with this observer. onError only logs through LogUtil,
 * and onSubscribe and onComplete do nothing.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.shangla.utils.LogUtil;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class JsonResponseObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("pys---" + e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object json) {
        // An item that is not a JsonPrimitive throws ClassCastException here, outside
        // parseResponse's try block.
        parseResponse((JsonPrimitive) json);
    }

    public void parseResponse(JsonPrimitive jp) {
        try {
            JsonResponseParser parser = new JsonResponseParser(this);
            JsonBean<NoBean> data = parser.parse(jp);
            if (data != null) {
                data.getCode();
            }
        } catch (Exception e) {
            // Parse failures are printed and swallowed, so a malformed response never reaches
            // onError.
            e.printStackTrace();
        }
    }
}
