/*
 * Starts a feedback request: it shows a loading view, runs the model call on the IO scheduler
 * bound to the fragment lifecycle, and hands the result to a FeedbackObserver on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.FeedbackContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends FeedbackContract.Presenter {

    @Override
    public void submitFeedback(String content) {
        mView.showLoadingView("请稍等");
        mModel.requestFeedback(content).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FeedbackObserver(this));
    }
}
