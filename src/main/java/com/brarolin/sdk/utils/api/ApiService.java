/*
 * Declares the SDK's HTTP endpoints as a Retrofit interface, split into two groups. Form requests
 * are tagged encode:0 and send their parameters as URL-encoded fields taken from a sorted TreeMap;
 * all but requestDownUrl parse the reply into a JsonBean wrapper around a bean type. String-body
 * requests are tagged encode:1 and send a prepared string as the whole body; all of them read the
 * reply as one JsonPrimitive for the caller to unpack. Each call returns a cold RxJava Observable,
 * so a request goes out only when it is subscribed, and each subscription sends its own request.
 */
package com.brarolin.sdk.utils.api;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.bean.NewGiftBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.bean.TipsBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL and keeps its
 * path prefix; a leading slash would resolve from the host root instead.
 */
public interface ApiService {


    /**
     * The TreeMap iterates in key order, so the fields are written to the form body sorted by key;
     * a null key or value makes Retrofit fail the request with an IllegalArgumentException when it
     * is built.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/game/index")
    Observable<JsonBean<MoreGameBean>> getGames(@FieldMap TreeMap<String, String> map);


    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Tips/welfare")
    Observable<JsonBean<TipsBean>> getTips(@FieldMap TreeMap<String, String> map);

    /**
     * The payload is parsed into DaiJinQuanBean inside the JsonBean wrapper; JSON whose types do
     * not fit the bean makes the Observable emit an error instead of a value.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Coupon/index")
    Observable<JsonBean<DaiJinQuanBean>> getVoucherList(@FieldMap TreeMap<String, String> map);


    /**
     * getGiftList and getGiftTips share the Gift controller but read different beans, GiftBean for
     * the list and NewGiftBean for the tips.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Gift/index")
    Observable<JsonBean<GiftBean>> getGiftList(@FieldMap TreeMap<String, String> map);

    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Gift/tips")
    Observable<JsonBean<NewGiftBean>> getGiftTips(@FieldMap TreeMap<String, String> map);


    /**
     * Notice/index is read through a form map here, while Notice/setStatus further down belongs to
     * the string-body group.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Notice/index")
    Observable<JsonBean<NoticeBean>> getNotices(@FieldMap TreeMap<String, String> map);

    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Service/index")
    Observable<JsonBean<KeFuBean>> getKeFuInfo(@FieldMap TreeMap<String, String> map);

    /**
     * A form request whose reply comes back encrypted like the encode:1 group, so it is read as a
     * JsonPrimitive and unpacked by ParserUtils.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Toolbox/downBox")
    Observable<JsonPrimitive> requestDownUrl(@FieldMap TreeMap<String, String> map);

    /**
     * Login/forceUpdate is the only Login path in the form group; every other Login path below
     * sends a string body with encode:1.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Login/forceUpdate")
    Observable<JsonBean<UpdateInfoBean>> getUpdateInfo(@FieldMap TreeMap<String, String> map);

    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/ChatTools/noticeList")
    Observable<JsonBean<GongGaoBean>> getAnnouncementList(@FieldMap TreeMap<String, String> map);

    /**
     * Same server path as getAnnouncementList, parsed into a different bean type.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/ChatTools/noticeList")
    Observable<JsonBean<GroupNoticeBean>> getGroupNoticeList(@FieldMap TreeMap<String, String> map);

    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/ChatTools/rankExplain")
    Observable<JsonBean<LevelDesBean>> getLevelDesc(@FieldMap TreeMap<String, String> map);


    /**
     * The String argument is the entire request body, so the caller must build and encode it fully
     * beforehand; a null body makes Retrofit fail the request with an IllegalArgumentException.
     */
    @Headers({"encode:1"})
    @POST("v1/Login/autoLogin")
    Observable<JsonPrimitive> autoLogin(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/accountLogin")
    Observable<JsonPrimitive> accountLogin(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/mobileOneLogin")
    Observable<JsonPrimitive> mobileOneLogin(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/isAdmin")
    Observable<JsonPrimitive> getUserInfo(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/cloudLogin")
    Observable<JsonPrimitive> cloudLogin(@Body String body);

    /**
     * Four registration routes are declared: oneRegister, accountRegister, mobileRegister (called
     * through register) and mobileOneRegister, each a separate endpoint with the same string-in,
     * primitive-out shape.
     */
    @Headers({"encode:1"})
    @POST("v1/Login/oneRegister")
    Observable<JsonPrimitive> oneRegister(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/Login/accountRegister")
    Observable<JsonPrimitive> accountRegister(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/mobileRegister")
    Observable<JsonPrimitive> register(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/mobileOneRegister")
    Observable<JsonPrimitive> mobileOneRegister(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/checkUser")
    Observable<JsonPrimitive> checkUser(@Body String body);


    /**
     * sendSmsCode and resetPassword hit changePasswordSms and changeSmsCheck, while bindMobile and
     * verifySmsCode hit changeMobile and changeMobileSmsCheck, so match calls to server routes by
     * path rather than by method name.
     */
    @Headers({"encode:1"})
    @POST("v1/Login/changePasswordSms")
    Observable<JsonPrimitive> sendSmsCode(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/Login/changeSmsCheck")
    Observable<JsonPrimitive> resetPassword(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/changeMobile")
    Observable<JsonPrimitive> bindMobile(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/Login/changeMobileSmsCheck")
    Observable<JsonPrimitive> verifySmsCode(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Login/changePassword")
    Observable<JsonPrimitive> changePassword(@Body String body);

    /**
     * Same ChatTools controller as getLevelDesc, but getLevelDesc takes a field map while this one
     * takes a prepared string body.
     */
    @Headers({"encode:1"})
    @POST("v1/ChatTools/rankVs")
    Observable<JsonPrimitive> getPkInfo(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/RealName/getRealName")
    Observable<JsonPrimitive> requestRealNameStatus(@Body String body);

    /**
     * Same server path as requestRealNameStatus (the account page asks for the real-name status).
     */
    @Headers({"encode:1"})
    @POST("v1/RealName/getRealName")
    Observable<JsonPrimitive> getAccount(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/RealName/check")
    Observable<JsonPrimitive> checkRealName(@Body String body);

    /**
     * reportOnline, reportOffline and reportTime post to RealName/login, out and setTime; nothing
     * in this interface enforces an order between them, so sequencing is left to the callers.
     */
    @Headers({"encode:1"})
    @POST("v1/RealName/login")
    Observable<JsonPrimitive> reportOnline(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/RealName/out")
    Observable<JsonPrimitive> reportOffline(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/RealName/setTime")
    Observable<JsonPrimitive> reportTime(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Role/set")
    Observable<JsonPrimitive> reportRole(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/Toolbox/setting")
    Observable<JsonPrimitive> setToolboxSetting(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Toolbox/send")
    Observable<JsonPrimitive> sendToolbox(@Body String body);


    /**
     * Gift/take and Coupon/take are the string-body counterparts of the Gift/index and
     * Coupon/index form requests above.
     */
    @Headers({"encode:1"})
    @POST("v1/Gift/take")
    Observable<JsonPrimitive> receiveGift(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Coupon/take")
    Observable<JsonPrimitive> receiveCoupon(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Remission/getDefault")
    Observable<JsonPrimitive> getDefaultRemission(@Body String body);

    /**
     * getCouponList posts to Remission/index, not to Coupon/index, which getVoucherList uses.
     */
    @Headers({"encode:1"})
    @POST("v1/Remission/index")
    Observable<JsonPrimitive> getCouponList(@Body String body);

    /**
     * Each payment call returns only a JsonPrimitive, so whatever the payment reply carries must
     * be decoded and read by the caller.
     */
    @Headers({"encode:1"})
    @POST("v1/Pay/index")
    Observable<JsonPrimitive> pay(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Pay/getTradeNo")
    Observable<JsonPrimitive> getTradeNo(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/Pay/getMoney")
    Observable<JsonPrimitive> getPayMoney(@Body String body);


    @Headers({"encode:1"})
    @POST("v1/AltAccount/add")
    Observable<JsonPrimitive> addAltAccount(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/AltAccount/list")
    Observable<JsonPrimitive> getAltAccountList(@Body String body);

    /**
     * updateAltAccountNickname posts to AltAccount/setDefault; the path, not the method name,
     * decides what the server does.
     */
    @Headers({"encode:1"})
    @POST("v1/AltAccount/setDefault")
    Observable<JsonPrimitive> updateAltAccountNickname(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/AltAccount/unbind")
    Observable<JsonPrimitive> unbindAltAccount(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/DataStream/report")
    Observable<JsonPrimitive> reportEvent(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/DataStream/sdkConfig")
    Observable<JsonPrimitive> getHideSetting(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Notice/setStatus")
    Observable<JsonPrimitive> setNoticeStatus(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Voice/list")
    Observable<JsonPrimitive> listVoices(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Voice/add")
    Observable<JsonPrimitive> addVoice(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Voice/delete")
    Observable<JsonPrimitive> deleteVoice(@Body String body);

    /**
     * getUserProfile posts to Voice/power inside the Voice controller, not to a profile route.
     */
    @Headers({"encode:1"})
    @POST("v1/Voice/power")
    Observable<JsonPrimitive> getUserProfile(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/Voice/apply")
    Observable<JsonPrimitive> applyVoice(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/getGroup")
    Observable<JsonPrimitive> getChatGroup(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/searchGroup")
    Observable<JsonPrimitive> searchGroupByKeyword(@Body String body);

    /**
     * searchGroup posts to ChatTools/isKicking and postGroupUser to ChatTools/deleteGroup, so look
     * up these two by path when tracing server behaviour.
     */
    @Headers({"encode:1"})
    @POST("v1/ChatTools/isKicking")
    Observable<JsonPrimitive> searchGroup(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/customGroup")
    Observable<JsonPrimitive> createGroup(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/searchUser")
    Observable<JsonPrimitive> searchGroupMembers(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/updateUser")
    Observable<JsonPrimitive> updateGroupMemberType(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/updateGroup")
    Observable<JsonPrimitive> updateGroupSetting(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/sendSystemNotice")
    Observable<JsonPrimitive> sendGroupMessage(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/deleteGroup")
    Observable<JsonPrimitive> postGroupUser(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/operateGroup")
    Observable<JsonPrimitive> operateGroup(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/save")
    Observable<JsonPrimitive> requestSaveLinePoint(@Body String body);

    /**
     * getLinePage reads MouseClicker/list while getLineList reads MouseClicker/config, so the two
     * similarly named calls hit different routes.
     */
    @Headers({"encode:1"})
    @POST("v1/MouseClicker/list")
    Observable<JsonPrimitive> getLinePage(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/delete")
    Observable<JsonPrimitive> deleteLine(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/config")
    Observable<JsonPrimitive> getLineList(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/configSave")
    Observable<JsonPrimitive> saveSetting(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/feedback")
    Observable<JsonPrimitive> submitFeedback(@Body String body);

    /**
     * The red-packet calls use ChatTools/takePackets, packets and takePacketsInfo, sharing the
     * ChatTools controller with the group calls above.
     */
    @Headers({"encode:1"})
    @POST("v1/ChatTools/takePackets")
    Observable<JsonPrimitive> openRedPacket(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/packets")
    Observable<JsonPrimitive> getPackets(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/takePacketsInfo")
    Observable<JsonPrimitive> getRedPacketStatus(@Body String body);


}
