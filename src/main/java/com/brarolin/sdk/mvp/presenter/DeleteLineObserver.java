/*
 * Handles the reply to LinePresenter.deleteLine. DeleteLineParser turns the emitted JsonPrimitive
 * into a JsonBean<NoBean>. A code of 200 tells the view which row went away, and any server
 * message is shown as a toast.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DeleteLineObserver implements Observer<Object> {

    final LinePresenter presenter;
    /**
     * Row index from the caller, passed back unchanged to deleteSuccess so the view knows which
     * entry to remove.
     */
    final int position;

    DeleteLineObserver(LinePresenter linePresenter, int i) {
        presenter = linePresenter;
        position = i;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onDeleteResult(JsonPrimitive json) {
        try {
            JsonBean<NoBean> bean = new DeleteLineParser(this).parse(json);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    presenter.mView.deleteSuccess(position);
                }
                // Checked outside the 200 branch, so a server message is toasted after a success
                // as well as after a failure.
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        onDeleteResult((JsonPrimitive) o);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
