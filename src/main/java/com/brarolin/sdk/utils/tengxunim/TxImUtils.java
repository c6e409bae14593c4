/*
 * Wraps the V2TIM SDK calls the app uses for IM: login and logout, profile and level sync,
 * conversation pin, delete and read state, and group administration. loginIm is the entry point.
 * It logs in through TUILogin with the account in GlobalConfig.userLogin. It then pushes the
 * nickname and avatar, registers a group listener that forwards server custom data to the open
 * NewChatFragment, and refreshes GlobalConfig.levelInfo. Conversation helpers build ids as
 * "group_" or "c2c_" plus the id. Three group-setting methods share a read-modify-write flow:
 * fetch the group info, change one field, write it back, and report through CallBack.
 */
package com.brarolin.sdk.utils.tengxunim;

import android.text.TextUtils;

import com.brarolin.sdk.bean.CustomBean;
import com.brarolin.sdk.bean.LevelBean;
import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.TUILogin;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state apart from two constant app ids, so the shared instance and any
 * directly constructed one behave the same.
 */
public class TxImUtils {
    // 正式服sdkappid
    private final int mSdkAppIdRealese = 1400444556;
    // 测试服sdkappid
    private final int mSdkAppIdDebug = 1400441404;
    /**
     * Lazily created shared instance, filled by getInstance.
     */
    private static TxImUtils mTxImUtils;

    /**
     * Public constructor, so callers can still create instances outside getInstance.
     */
    public TxImUtils() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists. The
     * inner test under the class lock stops two threads that both saw null from each creating one.
     */
    public static TxImUtils getInstance() {
        if (mTxImUtils == null) {
            synchronized (TxImUtils.class) {
                if (mTxImUtils == null) {
                    mTxImUtils = new TxImUtils();
                }
            }
        }
        return mTxImUtils;
    }

    /**
     * Picks the app id passed to TUILogin.login. It reads AgreementUrls.useTestServer at each
     * call, so flipping that flag before login switches between the debug and release ids.
     */
    public int getmSdkAppId() {
        if (AgreementUrls.useTestServer) {
            return mSdkAppIdDebug;
        } else {
            return mSdkAppIdRealese;
        }
    }

    /**
     * Asks the SDK for its current login status on every call instead of caching it, so it
     * reflects logouts done elsewhere.
     */
    public static boolean isImLogin() {
        int k = V2TIMManager.getInstance().getLoginStatus();
        // 1 代表已登录状态
        return k == 1;
    }

    /**
     * Callback used only by loginIm. It fires only after a successful login, never on failure or
     * when login is skipped.
     */
    public interface LoginCallBack {
        void loginSuccess();
    }

    /**
     * Does nothing when the SDK already reports a login, or when the stored user, its id or its
     * user sig is missing. In those cases loginCallBack is never invoked, so callers must not wait
     * on it unconditionally.
     */
    public void loginIm(LoginCallBack loginCallBack) {
        if (!isImLogin()) {
            if (GlobalConfig.userLogin != null && !TextUtils.isEmpty(GlobalConfig.userLogin.getId()) && !TextUtils.isEmpty(GlobalConfig.userLogin.getUserSig())) {// 判断账号密码不能为空
                Logger.logErrorForce("Im-Part");
                TUILogin.login(SdkManager.getApplicationContext(), getmSdkAppId(), GlobalConfig.userLogin.getId(), GlobalConfig.userLogin.getUserSig(), new TUICallback() {
                    @Override
                    public void onSuccess() {
                        // Uses the account id as the display name when the nickname is empty. For
                        // example, id "u42" with an empty nickname sets the IM nickname to "u42".
                        String mName = TextUtils.isEmpty(GlobalConfig.userLogin.getNicename()) ? GlobalConfig.userLogin.getId() : GlobalConfig.userLogin.getNicename();
                        // setUserInfo re-checks isImLogin, which succeeds here because this runs
                        // after login has completed.
                        getInstance().setUserInfo(mName, GlobalConfig.userLogin.getAvatar());
                        if (loginCallBack != null) {
                            // The caller is notified before the group listener is added and the
                            // level refresh starts, so it cannot rely on levelInfo being updated
                            // yet.
                            loginCallBack.loginSuccess();
                        }
                        // 增加全局监听类，接收im消息
                        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
                            @Override
                            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                                super.onReceiveRESTCustomData(groupID, customData);
                                NewChatFragment mChatFragment = NewChatFragment.getInstance();

                                // Forwards the data only when it belongs to the group currently
                                // shown in NewChatFragment; data for any other group, or with no
                                // fragment open, is dropped.
                                if (groupID != null && mChatFragment != null && !TextUtils.isEmpty(mChatFragment.getChatId()) && groupID.equals(mChatFragment.getChatId())) {
                                    try {
                                        // Decodes the raw bytes with the platform default charset
                                        // before parsing them as SendSystemMsgBean JSON.
                                        String data = new String(customData);
                                        SendSystemMsgBean customBean = new Gson().fromJson(data, SendSystemMsgBean.class);
                                        mChatFragment.getGroupPresenter().getLister().onGroupAllJinYan(customBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                        // Refreshes GlobalConfig.levelInfo from the freshly logged-in profile.
                        getUserLevel();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Login failure only shows a toast; loginCallBack is not called and no
                        // retry happens.
                        CommUtils.showToast(SdkManager.getApplicationContext(), "聊天登录失效，请退出重新登录");
                    }
                });
            }
        }
    }

    /**
     * Static lookup of a group conversation's pinned state. For gid "abc" it queries "group_abc".
     * On error or a null conversation topBack is never called, so callers get no answer in those
     * cases.
     */
    public static void getConversationIsTop(String gid, TopBack topBack) {
        String conversationID = String.format("group_%s", gid);
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                if (v2TIMConversation != null) {
                    if (topBack != null) {
                        topBack.isTop(v2TIMConversation.isPinned());
                    }

                }
            }
        });
    }

    /**
     * Reads the "RLevel" custom profile field of the current user as JSON bytes and stores it in
     * GlobalConfig.levelInfo. If the user id is empty, the lookup fails or the field is missing, the
     * previous levelInfo is kept.
     */
    public static void getUserLevel() {

        // Skips the lookup entirely when there is no current user id.
        if (!TextUtils.isEmpty(CommUtils.getUserId())) {
            List<String> showUser = new ArrayList<>();
            // The query list holds exactly one id, so at most the first result is examined below.
            showUser.add(CommUtils.getUserId());
            V2TIMManager.getInstance().getUsersInfo(showUser, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                        V2TIMUserFullInfo user = v2TIMUserFullInfos.get(0);
                        if (user != null) {
                            HashMap data = user.getCustomInfo();
                            if (data != null && data.get("RLevel") != null) {
                                // The custom field arrives as a byte array and is decoded to a
                                // JSON string; an empty string leaves levelInfo unchanged.
                                String levelJson = new String((byte[]) data.get("RLevel"));
                                if (!TextUtils.isEmpty(levelJson)) {
                                    GlobalConfig.levelInfo = new Gson().fromJson(levelJson, LevelBean.class);
                                }

                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Builds the conversation id from the type flag, e.g. id "88" becomes "group_88" for a group
     * and "c2c_88" for a one-to-one chat, then deletes it and reports the outcome through callBack
     * when it is non-null.
     */
    public static void deleteConversation(boolean isGroup, String id, CallBack callBack) {
        String conversationID = "";
        if (isGroup) {
            conversationID = String.format("group_%s", id);
        } else {
            conversationID = String.format("c2c_%s", id);
        }
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.callFail();
                }
            }
        });
    }

    /**
     * Groups are marked read by group id and one-to-one chats by user id, with no prefix added. On
     * failure callFail runs first, then a toast shows the SDK code and message.
     */
    public static void markConversationAsRead(boolean isGroup, String id, CallBack callBack) {
        if (isGroup) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(id, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    // The toast is shown directly from the SDK callback rather than posted through
                    // MainHandler, unlike the group-setting methods below.
                    CommUtils.showToast(SdkManager.getApplicationContext(), "标记已读失败【" + i + ":" + s + "】");
                }
            });
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    CommUtils.showToast(SdkManager.getApplicationContext(), "标记已读失败【" + i + ":" + s + "】");
                }
            });
        }

    }


    /**
     * Returns the id the IM SDK is logged in with, not the account held in GlobalConfig.
     */
    public String getUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }


    /**
     * Logs out only when the SDK reports a login; otherwise callback is never invoked, so callers
     * should not wait on it in that case.
     */
    public void logOutIm(TUICallback callback) {

        if (isImLogin()) {
            TUILogin.logout(callback);
        }

    }


    /**
     * Outcome callback shared by the conversation and group helpers. Each helper calls at most one
     * of the two methods per request.
     */
    public interface CallBack {
        void callSuccess();

        void callFail();
    }


    // 解散群聊
    public void deleteGroup(String groupId, CallBack callBack) {
        // callBack is dereferenced without a null check here and in quitGroup, so callers of these
        // two methods must pass one.
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.callSuccess();
            }

            @Override
            public void onError(int i, String s) {
                // On failure the toast with code and message is shown before callFail, directly on
                // the SDK callback thread.
                CommUtils.showToast(SdkManager.getApplicationContext(), "解散群聊失败【" + i + ":" + s + "】");
                callBack.callFail();
            }
        });
    }

    // 退出群聊
    public void quitGroup(String groupId, CallBack callBack) {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.callSuccess();

            }

            @Override
            public void onError(int i, String s) {
                CommUtils.showToast(SdkManager.getApplicationContext(), "退出群聊失败【" + i + ":" + s + "】");
                callBack.callFail();
            }
        });
    }

    // 同意加群申请
    public void agreeGroupJoinApply(V2TIMGroupApplication groupApplication, CallBack callBack) {
        // Accepts the application with an empty reason string.
        V2TIMManager.getGroupManager().acceptGroupApplication(groupApplication, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                // An error with code 10024 whose message contains "handled" is reported as
                // success. This makes a repeat tap on an already-processed application look
                // successful to the caller.
                if (i == 10024 && s != null && s.contains("handled")) {
                    //已处理
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    // Only the toast is posted to the main thread; callFail runs directly in the
                    // SDK callback.
                    MainHandler.getInstance().post(() -> CommUtils.showToast(SdkManager.getApplicationContext(), s + "[" + i + "]"));
                }
            }
        });
    }

    // 拒绝加群申请
    public void refuseGroupJoinApply(V2TIMGroupApplication groupApplication, CallBack callBack) {
        // Mirrors agreeGroupJoinApply, but refuses the application, again with an empty reason
        // string.
        V2TIMManager.getGroupManager().refuseGroupApplication(groupApplication, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                // Same rule as acceptance: code 10024 with "handled" in the message counts as
                // success.
                if (i == 10024 && s != null && s.contains("handled")) {
                    //已处理
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    MainHandler.getInstance().post(() -> CommUtils.showToast(SdkManager.getApplicationContext(), s + "[" + i + "]"));
                }
            }
        });
    }

    //设置全员禁言
    public void setAllJinYan(String chatId, boolean noSpeaking, CallBack callBack) {
        // Takes the whole current group info first because setGroupInfo writes back a full
        // V2TIMGroupInfo object; only the all-muted flag is changed.
        List<String> chatIdList = new ArrayList<>();
        chatIdList.add(chatId);
        V2TIMManager.getGroupManager().getGroupsInfo(chatIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                // A failed group lookup posts both the toast and callFail to the main thread.
                MainHandler.getInstance().post(() -> {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误:" + i + "-" + s);
                    if (callBack != null) {
                        callBack.callFail();
                    }
                });
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // All result checks run on the main thread. An empty list, a null first entry, a
                // non-zero result code or null group info each end in a toast plus callFail, and
                // no write is attempted.
                MainHandler.getInstance().post(() -> {
                    String tips = "获取群信息失败，请稍后重试";
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }

                    // A non-zero result code shows the server's message when it has one, otherwise
                    // the default tip.
                    if (v2TIMGroupInfoResults.get(0).getResultCode() != 0) {
                        if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getResultMessage())) {
                            tips = v2TIMGroupInfoResults.get(0).getResultMessage();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                    } else {
                        V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                        if (groupInfo == null) {
                            CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                            if (callBack != null) {
                                callBack.callFail();
                            }
                            return;
                        }
                        groupInfo.setAllMuted(noSpeaking);
                        V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                // Success is reported directly from the SDK callback, while the
                                // error branch below posts to the main thread, so the two outcomes
                                // may arrive on different threads.
                                if (callBack != null) {
                                    callBack.callSuccess();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                MainHandler.getInstance().post(() -> {
                                    ToastUtil.toastShortMessage("禁言失败,请稍后重试");
                                    if (callBack != null) {
                                        callBack.callFail();
                                    }
                                });

                            }
                        });
                    }

                });
            }
        });
    }


    /**
     * Same fetch-then-write flow as setAllJinYan, but it changes the group add option to the given
     * groupAddOpt value. Both outcomes of the final write are posted to the main thread.
     */
    public void setAutoJoinInfo(String chatId, int groupAddOpt, CallBack callBack) {
        List<String> chatIdList = new ArrayList<>();
        chatIdList.add(chatId);
        V2TIMManager.getGroupManager().getGroupsInfo(chatIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                MainHandler.getInstance().post(() -> {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误:" + i + "-" + s);
                    if (callBack != null) {
                        callBack.callFail();
                    }
                });

            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                MainHandler.getInstance().post(() -> {
                    String tips = "获取群信息失败，请稍后重试";
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }

                    if (v2TIMGroupInfoResults.get(0).getResultCode() != 0) {
                        if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getResultMessage())) {
                            tips = v2TIMGroupInfoResults.get(0).getResultMessage();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                    } else {
                        V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                        if (groupInfo == null) {
                            CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                            if (callBack != null) {
                                callBack.callFail();
                            }
                            return;
                        }
                        // groupAddOpt is passed through unchanged; the caller supplies the SDK's
                        // option value.
                        groupInfo.setGroupAddOpt(groupAddOpt);
                        V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                MainHandler.getInstance().post(() -> {
                                    if (callBack != null) {
                                        callBack.callSuccess();
                                    }
                                });

                            }

                            @Override
                            public void onError(int i, String s) {
                                MainHandler.getInstance().post(() -> {
                                    ToastUtil.toastShortMessage("设置失败,请稍后重试");
                                    if (callBack != null) {
                                        callBack.callFail();
                                    }
                                });

                            }
                        });
                    }

                });
            }
        });
    }


    //绑定游戏
    public void setBindGame(String chatRoomId, String gameId, String gameName, CallBack callBack) {

        // Binds or unbinds a game by rewriting the group's custom info key "groupdata". The lookup
        // and result handling follow the same flow as the other group-setting methods, with some
        // differences in when toasts appear.
        List<String> chatIdList = new ArrayList<>();
        chatIdList.add(chatRoomId);
        V2TIMManager.getGroupManager().getGroupsInfo(chatIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                MainHandler.getInstance().post(() -> {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误:" + i + "-" + s);
                });

            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                MainHandler.getInstance().post(() -> {
                    String tips = "获取群信息失败，请稍后重试";
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null) {
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                        return;
                    }

                    // A non-zero result code calls callFail here, then falls through to the toast
                    // below. It shows the server message, or the default tip when that message is
                    // empty.
                    if (v2TIMGroupInfoResults.get(0).getResultCode() != 0) {
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getResultMessage())) {
                            tips = v2TIMGroupInfoResults.get(0).getResultMessage();
                        }

                    } else {
                        V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                        // Null group info calls callFail and also falls through to the default-tip
                        // toast at the end.
                        if (groupInfo == null) {
                            if (callBack != null) {
                                callBack.callFail();
                            }
                        } else {
                            Map data = new HashMap();
                            // An empty gameId or "0" clears the binding by storing null under
                            // "groupdata". Any other id stores the JSON of CustomBean(gameId,
                            // gameName) as bytes.
                            if (TextUtils.isEmpty(gameId) || gameId.equals("0")) {
                                //解除绑定
                                data.put("groupdata", null);
                            } else {
                                //设置绑定
                                CustomBean customBean = new CustomBean(gameId, gameName);
                                String msg = "";
                                try {
                                    // If serialization throws, msg stays empty and an empty byte
                                    // array is written.
                                    msg = new Gson().toJson(customBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                data.put("groupdata", msg.getBytes());
                            }
                            // The map holds only "groupdata", so this write carries only that key
                            // in the custom info.
                            groupInfo.setCustomInfo(data);
                            V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    MainHandler.getInstance().post(() -> {
                                        if (callBack != null) {
                                            callBack.callSuccess();
                                        }
                                    });

                                }

                                @Override
                                public void onError(int i, String s) {
                                    MainHandler.getInstance().post(() -> {
                                        if (callBack != null) {
                                            callBack.callFail();
                                        }
                                        ToastUtil.toastShortMessage("绑定游戏失败,请稍后重试【" + i + ":" + s + "】");
                                    });

                                }
                            });
                            // Returns so that the trailing toast runs only on the failure paths
                            // above, never after a write was started.
                            return;
                        }
                    }
                    // Reached only when the group lookup result reported an error or lacked group
                    // info.
                    CommUtils.showToast(SdkManager.getApplicationContext(), tips);
                });
            }
        });
    }


    // 设置群为免打扰
    public void setReceiveMessageOpt(String groupId, boolean canDisturb, V2TIMCallback callback) {
        // Maps the flag to option value 1 for true and 0 for false, passed straight to
        // setGroupReceiveMessageOpt; the result goes to the caller's V2TIMCallback.
        int msgOpt = canDisturb ? 1 : 0;
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, msgOpt, callback);
    }

    // 设置用户禁言
    public void muteGroupMember(String groupId, String userId, int timeSecond, V2TIMCallback callback) {
        // Thin pass-through: timeSecond and the callback go to the SDK unchanged, with no toast or
        // thread posting.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, timeSecond, callback);
    }

    // 设置管理员
    public void setGroupMemberRole(String chatRoomId, String userId, int role, V2TIMCallback v2TIMCallback) {
        // Pass-through like muteGroupMember; role must already be a value the SDK accepts.
        V2TIMManager.getGroupManager().setGroupMemberRole(chatRoomId, userId, role, v2TIMCallback);
    }

    /**
     * Pushes nickname and avatar to the IM profile, but only while logged in. Empty values are
     * left out, and nothing is sent when both are empty.
     */
    public void setUserInfo(String mName, String headPicUrl) {
        if (!isImLogin()) {
            return;
        }
        boolean isSetInfo = false;

        V2TIMUserFullInfo mV2TIMUserFullInfo = new V2TIMUserFullInfo();
        if (!TextUtils.isEmpty(headPicUrl)) {
            mV2TIMUserFullInfo.setFaceUrl(headPicUrl);
            isSetInfo = true;
        }
        if (!TextUtils.isEmpty(mName)) {
            // 匹配手机号
            if (CommUtils.matchPhoneStr(mName)) {
                // When CommUtils.matchPhoneStr accepts the name, the characters at indexes 3 to 6
                // are masked. For example, "13812345678" becomes "138****5678". This relies on the
                // matched string being at least 7 characters long.
                mName = mName.substring(0, 3) + "****" + mName.substring(7);
            }
            mV2TIMUserFullInfo.setNickname(mName);
            isSetInfo = true;
        }
        if (isSetInfo) {
            // The outcome is only logged; there is no retry and the caller is not informed.
            V2TIMManager.getInstance().setSelfInfo(mV2TIMUserFullInfo, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    Logger.logError("setSelfInfo.onError==i-" + i + "  s-" + s);

                }

                @Override
                public void onSuccess() {
                    Logger.logError("setSelfInfo.onSuccess");

                }
            });
        }

    }

    /**
     * Receives the pinned state from getConversationIsTop.
     */
    public interface TopBack {
        void isTop(boolean isTop);
    }


    /**
     * Pins or unpins a conversation using the same "group_" and "c2c_" id rule as
     * deleteConversation.
     */
    public void setTopConversation(boolean isGroup, boolean isPinned, String id, CallBack callBack) {
        String conversationID = "";
        if (isGroup) {
            conversationID = String.format("group_%s", id);
        } else {
            conversationID = String.format("c2c_%s", id);
        }
        V2TIMManager.getConversationManager().pinConversation(conversationID, isPinned, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.callFail();
                }
                MainHandler.getInstance().post(() -> {
                    // Code and message are joined with no separator, e.g. code 100 and "fail" show
                    // as "100fail". Only this toast is posted to the main thread; callFail runs
                    // first on the SDK callback thread.
                    CommUtils.showToast(SdkManager.getApplicationContext(), i + s);
                });
            }
        });
    }
}
