/*
 * Serves the voice room list page with two independent requests: loadVoiceRooms reads the user's
 * right to open a room, and loadVoiceRoomPage fetches one page of rooms for a game. Each runs on
 * the IO scheduler, is bound to the fragment's lifecycle and parses its raw reply on the main
 * thread rather than through ReplyObserver. Neither opens or closes a loading view. In both, a
 * parse failure shows the generic error and the view is not called.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.contract.VoiceRoomListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomsPresenter extends VoiceRoomListContract.VoiceRoomListPresenter {

    /**
     * The right to open a room: data.power, 1 allows it. A refusal shows its reason and counts as
     * no right.
     */
    @Override
    public void loadVoiceRooms() {
        mModel.requestVoiceRooms()
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        JsonBean<JsonObject> bean = new ParserUtils<JsonObject>() {
                        }.parse(jsonPrimitive);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            // power stays 0 when data or its power field is missing, so a 200
                            // reply without it gives the view 0. Data of {"power": 1} gives the
                            // view 1.
                            int power = 0;
                            if (bean.getData() != null && bean.getData().has("power")) {
                                power = bean.getData().get("power").getAsInt();
                            }
                            mView.getAddRoomPermissionSuccess(power);
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                CommUtils.showToast(mContext, bean.getMsg());
                            }
                            mView.getAddRoomPermissionSuccess(0);
                        }
                    }

                    // Neither end of the stream is handled, since nothing was opened while
                    // loading. A failed request therefore leaves the view uncalled and shows no
                    // message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * page is used only for refreshOperate, which receives it whether the request fails or ends.
     * The view gets the list and totalPage instead.
     */
    @Override
    public void loadVoiceRoomPage(String gameId, final int page, final TwinklingRefreshLayout refreshLayout) {
        mModel.requestVoiceRoomPage(gameId, page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        JsonBean<VoiceBean> bean = new ParserUtils<VoiceBean>() {
                        }.parse(jsonPrimitive);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            // The view always gets a list, empty when the data has none.
                            List<VoiceBean.Item> list = new ArrayList<>();
                            // With no data, totalPage stays 0 alongside the empty list. With data
                            // but a null list, the list is empty yet totalPage still comes from
                            // the data.
                            int totalPage = 0;
                            if (bean.getData() != null) {
                                if (bean.getData().getList() != null) list.addAll(bean.getData().getList());
                                totalPage = bean.getData().getTotalPage();
                            }
                            // The items are copied into a new list, so the view gets its own list
                            // rather than the bean's.
                            mView.getVoiceListSuccess(list, totalPage);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommUtils.refreshOperate(refreshLayout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout, page);
                    }
                });
    }
}
