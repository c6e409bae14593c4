/*
 * Shows a red-packet chat bubble and, when it is tapped, asks the server for that packet's status,
 * then opens a claim fragment or a record fragment inside the chat fragment. layoutVariableViews
 * parses the message's JSON payload and shows a claimed or all-claimed label from the status saved
 * locally for the message ID. It also wires the click to requestRedStatus. That method sends the
 * encrypted user and packet IDs, runs the call on an IO thread, handles the reply on the main
 * thread and passes the flags to redStatusSuccess. redStatusSuccess saves status 1 or 2 for the
 * message and refreshes the chat, so the next bind of this holder shows the new label.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.bean.RedStatusBean;
import com.brarolin.sdk.bean.TxMsgBean;
import com.brarolin.sdk.fragment.LingRedFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.RedRecordFragment;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.RedPacketStatusUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoMessageHolder extends MessageContentHolder {
    public HongBaoMessageHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        // View IDs are looked up by resource name at runtime through MResourceUtils, so the item
        // view must contain views with these names.
        content = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"content"));
        status_txt = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"status_txt"));
        hb_type = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"hb_type"));
        all_lin = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"all_lin"));
    }

    View view;
    TextView content, status_txt, hb_type;
    LinearLayout all_lin;

    /**
     * Builds a JSON body with the current user ID and the packet ID, encrypts it with AesCipher
     * and sends it. The other parameters only pass through to redStatusSuccess. If building the
     * JSON throws, the trace is printed and the request still goes out with the fields already
     * put.
     */
    static void requestRedStatus(final String packets_id, final String groupId,final String nickName,final String msgId,final String blessStr) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CommUtils.getUserId());
            object.put("packetsId", packets_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // subscribeOn moves the network call to the IO scheduler, and observeOn delivers the
        // result on the Android main thread, where the toasts and fragment transactions in
        // redStatusSuccess then run.
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getRedPacketStatus(AesCipher.getInstance().encrypt(object.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive o) {
                        try {
                            JsonBean<RedStatusBean> originBean = new ParserUtils<RedStatusBean>() {
                            }.parse(o);
                            // Only code 200 with non-null data goes on to redStatusSuccess. A null
                            // parse result or null data shows the generic get_info_erro string.
                            // Any other code shows the server message, and only when that message
                            // is not empty.
                            if (originBean != null) {
                                if (originBean.getCode() == 200) {
                                    if (originBean.getData() != null) {
                                        redStatusSuccess(originBean.getData().getIsLog(), originBean.getData().getIsAllReceive(),originBean.getData().getIsReceive(), packets_id,groupId,nickName,msgId,blessStr);
                                    }else {
                                        redStatusFail();
                                        CommUtils.showToast(SdkManager.getApplicationContext(), MResourceUtils.getString(SdkManager.getApplicationContext(),"get_info_erro"));
                                    }
                                } else {
                                    redStatusFail();
                                    if (!TextUtils.isEmpty(originBean.getMsg())) {
                                        CommUtils.showToast(SdkManager.getApplicationContext(),originBean.getMsg());
                                    }
                                }
                            } else {
                                redStatusFail();
                                CommUtils.showToast(SdkManager.getApplicationContext(), MResourceUtils.getString(SdkManager.getApplicationContext(),"get_info_erro"));
                            }
                        } catch (Exception e) {
                            // An exception from parsing or from the fragment work in
                            // redStatusSuccess is printed here and does not reach onError.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and decoding errors reach only redStatusFail, and no toast is
                        // shown on this path.
                        redStatusFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Packs the packet details into a LingRedBean inside a FloatBean and picks a fragment from the
     * two flags. Not all received with isReceive 0 opens LingRedFragment. Not all received with
     * any other isReceive opens RedRecordFragment and saves status 1. isAllReceive 1 opens
     * RedRecordFragment and saves status 2. For example, isAllReceive 0 and isReceive 1 save 1,
     * and the bubble then reads 已领取.
     */
    public static void redStatusSuccess(int isLog, int isAllReceive,int isReceive, String packets_id, String groupId, String nickName,String msgId,String blessStr) {
        LingRedBean lingRedBean = new LingRedBean();
        lingRedBean.setBlessStr(blessStr);
        lingRedBean.setGroupId(groupId);
        lingRedBean.setIs_log(isLog);
        lingRedBean.setMsgId(msgId);
        lingRedBean.setNickName(nickName);
        lingRedBean.setPackets_id(packets_id);
        FloatBean floatBean = new FloatBean();
        floatBean.setLingRedBean(lingRedBean);
        NewChatFragment newChatFragment = NewChatFragment.getInstance();
        FragmentManager fragmentManager = null;
        FragmentTransaction fragmentTransaction = null;
        // When getInstance returns null, no fragment is shown, but the two record branches still
        // save the status.
        if (newChatFragment != null) {
            fragmentManager = newChatFragment.getChildFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
        }

        if (isAllReceive != 1){//未领完
            if (isReceive == 0) {//未领取
                if (newChatFragment != null && fragmentManager != null && fragmentTransaction != null) {
                    LingRedFragment lingRedFragment = LingRedFragment.newInstance(floatBean);
                    if (lingRedFragment.isAdded()) {
                        fragmentTransaction.show(lingRedFragment).commit();
                    } else {
                        // The fragment goes into the container named red_container, resolved
                        // against the chat fragment's activity.
                        fragmentTransaction.add(MResourceUtils.getViewId(newChatFragment.getActivity(),"red_container"), lingRedFragment).commit();
                    }
                }
            }else{//已领取
                if (newChatFragment != null && fragmentManager != null && fragmentTransaction != null) {
                    RedRecordFragment redRecordFragment = RedRecordFragment.newInstance(floatBean);
                    if (redRecordFragment.isAdded()) {
                        fragmentTransaction.show(redRecordFragment).commit();
                    } else {
                        fragmentTransaction.add(MResourceUtils.getViewId(newChatFragment.getActivity(),"red_container"), redRecordFragment).commit();
                    }
                    // setChatShowStatus(false) runs after a record fragment is shown, in both
                    // record branches but not in the claim branch.
                    newChatFragment.setChatShowStatus(false);
                }
                // Saving before refreshChat lets the rebind in layoutVariableViews read the new
                // status for this msgId.
                RedPacketStatusUtils.saveStatus(msgId,1);
                if (newChatFragment != null) {
                    newChatFragment.refreshChat();
                }
            }
        }else{//领完了
            if (newChatFragment != null && fragmentManager != null && fragmentTransaction != null) {
                RedRecordFragment redRecordFragment = RedRecordFragment.newInstance(floatBean);
                if (redRecordFragment.isAdded()) {
                    fragmentTransaction.show(redRecordFragment).commit();
                } else {
                    fragmentTransaction.add(MResourceUtils.getViewId(newChatFragment.getActivity(),"red_container"), redRecordFragment).commit();
                }
                newChatFragment.setChatShowStatus(false);
            }
            RedPacketStatusUtils.saveStatus(msgId,2);
            if (newChatFragment != null) {
                newChatFragment.refreshChat();
            }
        }

    }


    static void redStatusFail() {

    }

    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(),"layout_hongbao_show");
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // The cast requires that this holder is bound only to HongBaoMessageBean; any other type
        // throws ClassCastException before the try block.
        final HongBaoMessageBean hongBaoMessageBean = (HongBaoMessageBean) msg;
        final String msgId = msg.getV2TIMMessage().getMsgID();
        // The status is read from the local store keyed by message ID, which redStatusSuccess
        // writes. 2 means all claimed, 1 means claimed by this user, and any other value shows the
        // bubble at full opacity with no label.
        int status = RedPacketStatusUtils.getRedStatus(msgId);
        String data = hongBaoMessageBean.getData();
        try {
            // If the payload fails to parse, the exception is caught below and the views keep what
            // they held before.
            final TxMsgBean txMsgBean = new Gson().fromJson(data, TxMsgBean.class);
            if (txMsgBean != null) {
                if (txMsgBean.getData() != null) {
                    TxMsgBean.Item item = txMsgBean.getData();
                    // Alpha and label visibility are set in every branch because held views carry
                    // their last state into the next bind.
                    if (status == 2) {
                        all_lin.setAlpha(0.6f);
                        status_txt.setText("福包已领完");
                        status_txt.setVisibility(View.VISIBLE);
                    } else if (status == 1) {
                        all_lin.setAlpha(0.6f);
                        status_txt.setText("已领取");
                        status_txt.setVisibility(View.VISIBLE);
                    } else {
                        all_lin.setAlpha(1.0f);
                        status_txt.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.getBless_text())) {
                        content.setText(item.getBless_text());
                    } else {
                        content.setText("恭喜发财，大吉大利");
                    }
                    // A method of "0" labels the packet as the luck-based kind, and any other
                    // non-empty value as the normal kind. An empty method leaves hb_type
                    // unchanged.
                    if (!TextUtils.isEmpty(item.getMethod())) {
                        if (item.getMethod().equals("0")) {
                            hb_type.setText("拼手气福包");
                        } else {
                            hb_type.setText("普通福包");
                        }
                    }

                    all_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status request runs only when isFastClick returns true.
                            if (CommUtils.isFastClick()) {
                                // The bless text comes straight from item and may be empty, even
                                // though the bubble shows a default greeting in that case.
                                requestRedStatus(txMsgBean.getData().getPacket_id(),hongBaoMessageBean.getV2TIMMessage().getGroupID(),hongBaoMessageBean.getV2TIMMessage().getNickName(),msgId,item.getBless_text());
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
