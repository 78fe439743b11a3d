/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one POST endpoint,
 * whose path is resolved against the base URL of the Retrofit instance that builds it, and sends
 * its arguments as form-encoded fields. Every call returns an RxJava Flowable of ResultData.
 * ResultData is typed with a bean from module.bean when the reply carries a payload and left raw
 * when the caller only needs the outcome. Except for apiLogin, every method sends a token field,
 * so most calls need a session token first. Paths fall into base, dynamic, host, user, login,
 * wallet, vip, top, im, rtc and push groups.
 */
package com.brarilio.pponline.net;

import com.brarilio.pponline.module.bean.AddCallContent;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.AnchorDynamicItem;
import com.brarilio.pponline.module.bean.AnchorEvaluates;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.AnchorLableBean;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.AreaLibBean;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.CellUserInfo;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.ConsumeLogBean;
import com.brarilio.pponline.module.bean.CreditLog;
import com.brarilio.pponline.module.bean.DynamicBean;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.DynamicChargeAll;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.EmList;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.bean.ExchangeLog;
import com.brarilio.pponline.module.bean.ExchangePackage;
import com.brarilio.pponline.module.bean.FansAttention;
import com.brarilio.pponline.module.bean.FirstOfficeMsg;
import com.brarilio.pponline.module.bean.HomeBanner;
import com.brarilio.pponline.module.bean.HomeTitleHost;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.InviteAward;
import com.brarilio.pponline.module.bean.InviteInfo;
import com.brarilio.pponline.module.bean.InviteUser;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.MsgRemindBean;
import com.brarilio.pponline.module.bean.OfficialMsgItem;
import com.brarilio.pponline.module.bean.PrivacyBean;
import com.brarilio.pponline.module.bean.ProList;
import com.brarilio.pponline.module.bean.RechargeLogBean;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.SearchResult;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.bean.UserAccessLog;
import com.brarilio.pponline.module.bean.UserCoinConsumeTop;
import com.brarilio.pponline.module.bean.UserDynaimcs;
import com.brarilio.pponline.module.bean.UserInfo;
import com.brarilio.pponline.module.bean.UusBean;
import com.brarilio.pponline.module.bean.VerifySensitiveWord;
import com.brarilio.pponline.module.bean.VipPackage;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.module.bean.WithdrawLog;
import com.brarilio.pponline.module.bean.WithdrawPackage;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @FormUrlEncoded
    @POST("base/getBaseInfo")
    Flowable<ResultData<BaseInfo>> apiBaseInfo(@Field("token") String token);

    /**
     * The reply is parsed as a raw ResultData, so no payload bean is bound. The op value is passed
     * through as text and is not checked on this side.
     */
    @FormUrlEncoded
    @POST("base/sendCode")
    Flowable<ResultData> apiSendCode(@Field("phone") String phone, @Field("op") String op, @Field("token") String token);

    /**
     * list is a single form field, so a caller holding several words has to put them into one
     * string before calling. The verdict comes back as VerifySensitiveWord.
     */
    @FormUrlEncoded
    @POST("base/verifySensitiveWord")
    Flowable<ResultData<VerifySensitiveWord>> apiVerifySensitiveWord(@Field("token") String token, @Field("list") String list);

    /**
     * type is sent as an int, and the newest-version data is parsed into UpdateBean.
     */
    @FormUrlEncoded
    @POST("base/getNewestVersion")
    Flowable<ResultData<UpdateBean>> apiCheckUpdate(@Field("token") String token, @Field("type") int type);

    /**
     * The file name travels as a field, and the upload credentials come back as UploadSts.
     */
    @FormUrlEncoded
    @POST("base/getUploadToken")
    Flowable<ResultData<UploadSts>> apiUploadToken(@Field("token") String token, @Field("fileName") String fileName);

    /**
     * id is a boxed Integer, while page and limit are primitives. Retrofit leaves out a form field
     * whose value is null, so passing null sends no id at all. The primitives are always sent, for
     * example page=1 and limit=20.
     */
    @FormUrlEncoded
    @POST("dynamic/getDynamics")
    Flowable<ResultData<CommunityItem>> apiCommunityDynamic(@Field("token") String token, @Field("type") int type,
                                                            @Field("id") Integer id, @Field("page") int page, @Field("limit") int limit);

    /**
     * This method and apiDynamicChargeAll post the same fields to the same path. They differ only
     * in the bean the reply is parsed into, DynamicCharge here.
     */
    @FormUrlEncoded
    @POST("dynamic/getDynamicCharge")
    Flowable<ResultData<DynamicCharge>> apiDynamicCharge(@Field("token") String token, @Field("type") Integer type);

    /**
     * Same request as apiDynamicCharge, but the body is read into DynamicChargeAll. A null type is
     * omitted from the form in both methods.
     */
    @FormUrlEncoded
    @POST("dynamic/getDynamicCharge")
    Flowable<ResultData<DynamicChargeAll>> apiDynamicChargeAll(@Field("token") String token, @Field("type") Integer type);


    /**
     * The Java id travels as dynamicId and the Java type travels as like. Callers have to pass
     * them in that order.
     */
    @FormUrlEncoded
    @POST("dynamic/dynamicLike")
    Flowable<ResultData> apiDynamicLike(@Field("token") String token, @Field("dynamicId") int id, @Field("like") int type);

    /**
     * chargeId is a primitive, so it is always in the form, even when the caller has no charge to
     * set.
     */
    @FormUrlEncoded
    @POST("dynamic/publishDynamic")
    Flowable<ResultData> apiPublishDynamic(@Field("token") String token, @Field("type") int type, @Field("dynamic") String dynamic, @Field("title") String title, @Field("chargeId") int chargeId);

    /**
     * The dynamic is identified only by dynamicId, and the reply has no payload bean.
     */
    @FormUrlEncoded
    @POST("dynamic/delDynamic")
    Flowable<ResultData> apiDelDynamic(@Field("token") String token, @Field("dynamicId") int id);


    /**
     * Posts the same dynamicId field as apiDelDynamic to a different path, with no payload
     * expected back.
     */
    @FormUrlEncoded
    @POST("dynamic/addWatchLog")
    Flowable<ResultData> apiWatchLog(@Field("token") String token, @Field("dynamicId") int id);

    /**
     * Only the token is sent, and the banner list comes back as HomeBanner.
     */
    @FormUrlEncoded
    @POST("host/getBanners")
    Flowable<ResultData<HomeBanner>> apiBanners(@Field("token") String token);


    /**
     * page and limit are Strings here while most paging calls use int. Both end up as the same
     * form text, so page "1" and int 1 send page=1.
     */
    @FormUrlEncoded
    @POST("host/getTitleHosts")
    Flowable<ResultData<HomeTitleHost>> apiTitleHosts(@Field("token") String token, @Field("page") String page, @Field("limit") String limit);


    /**
     * All paging and filter values are Strings. A null type or location is dropped from the form
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("host/getTypeHosts")
    Flowable<ResultData<AnchorList>> apiTypeHosts(@Field("token") String token, @Field("page") String page, @Field("limit") String limit,
                                                            @Field("type") String type, @Field("location") String location);


    /**
     * The Java key parameter is sent under the field name keyword.
     */
    @FormUrlEncoded
    @POST("host/search")
    Flowable<ResultData<SearchResult>> apiSearch(@Field("token") String token, @Field("page") int page, @Field("limit") int limit, @Field("keyword") String key);

    /**
     * getUserHomeBrief and the three calls below all identify the other user by toUserId. Each
     * parses into its own bean.
     */
    @FormUrlEncoded
    @POST("host/getUserHomeBrief")
    Flowable<ResultData<DynamicDialogData>> apiUserHome(@Field("token") String token, @Field("toUserId") int toUserId);


    /**
     * Returns that user's dynamics as AnchorDynamicItem, with no page or limit fields.
     */
    @FormUrlEncoded
    @POST("host/getUserDynamic")
    Flowable<ResultData<AnchorDynamicItem>> apiAnchorDynamic(@Field("token") String token, @Field("toUserId") int toUserId);

    /**
     * Fetches the fuller home page for toUserId as AnchorHomeData, unlike the brief version above.
     */
    @FormUrlEncoded
    @POST("host/getUserHome")
    Flowable<ResultData<AnchorHomeData>> apiAnchorHome(@Field("token") String token, @Field("toUserId") int toUserId);


    /**
     * Profile data for toUserId is read into AnchorInfo.
     */
    @FormUrlEncoded
    @POST("host/getUserInfo")
    Flowable<ResultData<AnchorInfo>> apiAnchorInfo(@Field("token") String token, @Field("toUserId") int toUserId);

    /**
     * The Java toUserId is sent as hostUserId, the only host call in this interface to use that
     * field name.
     */
    @FormUrlEncoded
    @POST("host/getHostEvaluates")
    Flowable<ResultData<AnchorEvaluates>> apiAnchorEvaluates(@Field("token") String token, @Field("hostUserId") int toUserId, @Field("page") int page, @Field("limit") int limit);

    /**
     * The user/get...Lib calls below are lookup lists fetched with only a token, except
     * getLableLib, which adds host.
     */
    @FormUrlEncoded
    @POST("user/getProLib")
    Flowable<ResultData<ProList>> apiProLib(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/getEmLib")
    Flowable<ResultData<EmList>> apiEmLib(@Field("token") String token);


    /**
     * host is an int that selects which label set comes back in AnchorLableBean.
     */
    @FormUrlEncoded
    @POST("user/getLableLib")
    Flowable<ResultData<AnchorLableBean>> apiAnchorLable(@Field("token") String token, @Field("host") int host);


    /**
     * The area list is parsed into AreaLibBean.
     */
    @FormUrlEncoded
    @POST("user/getAreaLib")
    Flowable<ResultData<AreaLibBean>> apiAreaLib(@Field("token") String token);


    /**
     * Reads back the stored audit data as AnchorAuthentication.
     */
    @FormUrlEncoded
    @POST("user/getAuditInfo")
    Flowable<ResultData<AnchorAuthentication>> apiAuditInfo(@Field("token") String token);


    /**
     * Submits the whole audit form in one request. The Java photos value is sent as potos. Any
     * String left null is dropped from the form, while gender, proId, emId and type are primitives
     * and always sent. The many String parameters sit side by side, so swapping two of them
     * compiles silently.
     */
    @FormUrlEncoded
    @POST("user/saveAuditInfo")
    Flowable<ResultData> apiSaveCertificationInfo(@Field("token") String token,
                                                  @Field("video") String video,
                                                  @Field("potos") String photos,
                                                  @Field("name") String name,
                                                  @Field("phone") String phone,
                                                  @Field("height") String height,
                                                  @Field("weight") String weight,
                                                  @Field("ussId") String ussId,
                                                  @Field("cityCode") String cityCode,
                                                  @Field("lables") String lables,
                                                  @Field("persionSign") String persionSign,
                                                  @Field("idCardFront") String idCardFront,
                                                  @Field("idCardReverse") String idCardReverse,
                                                  @Field("handIdCard") String handIdCard,
                                                  @Field("icon") String icon,
                                                  @Field("birthday") String birthday,
                                                  @Field("gender") int gender,
                                                  @Field("proId") int proId,
                                                  @Field("emId") int emId,
                                                  @Field("type") int type,
                                                  @Field("code") String code);


    /**
     * The only method without a token field, and its LoginResultBean is read from the reply. The
     * channelCode, inviteCode and other Strings are omitted when null.
     */
    @FormUrlEncoded
    @POST("login/login")
    Flowable<ResultData<LoginResultBean>> apiLogin(@Field("type") int type, @Field("thirdId") String thirdId, @Field("name") String name, @Field("icon") String icon, @Field("code") String code, @Field("inviteCode") String inviteCode, @Field("channelCode") String channelCode);


    /**
     * Posts to login/updateUserInfo with a primitive gender, so gender is always in the form.
     */
    @FormUrlEncoded
    @POST("login/updateUserInfo")
    Flowable<ResultData> updateUserInfo(@Field("token") String token, @Field("icon") String icon, @Field("name") String name, @Field("gender") int gender);



    @Deprecated
    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Flowable<ResultData> apiUpdateUserInfo(@Field("token") String token, @Field("icon") String icon, @Field("name") String name, @Field("gender") Integer gender, @Field("birthday") String birthday, @Field("persionSign") String persionSign);


    /**
     * The current user's profile comes back as UserInfo.
     */
    @FormUrlEncoded
    @POST("user/getUserInfo")
    Flowable<ResultData<UserInfo>> apiUserInfo(@Field("token") String token);


    /**
     * privacy is sent as an int, and the resulting setting is parsed into PrivacyBean.
     */
    @FormUrlEncoded
    @POST("user/setPrivacy")
    Flowable<ResultData<PrivacyBean>> apiSetPrivacy(@Field("token") String token, @Field("privacy") int privacy);

    /**
     * dnd is sent as an int, with no payload expected.
     */
    @FormUrlEncoded
    @POST("user/setDND")
    Flowable<ResultData> apiSetDnd(@Field("token") String token, @Field("dnd") int dnd);

    /**
     * Lists recharge packages. Their ids are what apiAffirmRecharge takes as packageId.
     */
    @FormUrlEncoded
    @POST("wallet/getRechargePackages")
    Flowable<ResultData<RechargePackage>> apiRechargePackages(@Field("token") String token);

    /**
     * Lists VIP packages, whose entries pair with apiBuyVip's vipId.
     */
    @FormUrlEncoded
    @POST("vip/getVipPackages")
    Flowable<ResultData<VipPackage>> apiVipPackages(@Field("token") String token);

    /**
     * payWay and packageId are both ints. The reply is parsed into AffirmRecharge, the same bean
     * apiBuyVip uses.
     */
    @FormUrlEncoded
    @POST("wallet/affirmRecharge")
    Flowable<ResultData<AffirmRecharge>> apiAffirmRecharge(@Field("token") String token, @Field("payWay") int payWay, @Field("packageId") int packageId);

    /**
     * Binds a payout account from payNo, way and payName, with no payload back.
     */
    @FormUrlEncoded
    @POST("wallet/bindPayWay")
    Flowable<ResultData> apiBindPayWay(@Field("token") String token, @Field("payNo") String payNo, @Field("way") int way, @Field("payName") String payName);

    /**
     * The wallet summary is parsed into WalletBean.
     */
    @FormUrlEncoded
    @POST("wallet/getMyWallet")
    Flowable<ResultData<WalletBean>> apiMyWallet(@Field("token") String token);

    /**
     * Lists withdraw packages whose ids feed apiWithdraw.
     */
    @FormUrlEncoded
    @POST("wallet/getWithdrawPackages")
    Flowable<ResultData<WithdrawPackage>> apiWithdrawPackages(@Field("token") String token);

    /**
     * The Java name apiWithdraw posts to wallet/withdrawPackage, with packageId and way as ints.
     */
    @FormUrlEncoded
    @POST("wallet/withdrawPackage")
    Flowable<ResultData> apiWithdraw(@Field("token") String token, @Field("packageId") int packageId, @Field("way") int way);

    /**
     * The log calls below share the page and limit pattern, each parsing into its own log bean.
     */
    @FormUrlEncoded
    @POST("wallet/getConsumeLog")
    Flowable<ResultData<ConsumeLogBean>> apiConsumeLog(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Recharge history, paged by page and limit.
     */
    @FormUrlEncoded
    @POST("wallet/getRechargeLog")
    Flowable<ResultData<RechargeLogBean>> apiRechargeLog(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Withdraw history, read into WithdrawLog.
     */
    @FormUrlEncoded
    @POST("wallet/getWithdrawLog")
    Flowable<ResultData<WithdrawLog>> apiWithdrawLog(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);

    /**
     * Lists exchange packages for apiExchange.
     */
    @FormUrlEncoded
    @POST("wallet/getExchangePackages")
    Flowable<ResultData<ExchangePackage>> apiExchangePackages(@Field("token") String token);


    /**
     * Exchange history, paged.
     */
    @FormUrlEncoded
    @POST("wallet/getExchangeLog")
    Flowable<ResultData<ExchangeLog>> apiExchangeLog(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Only packageId is sent, beside the token.
     */
    @FormUrlEncoded
    @POST("wallet/exchangePackage")
    Flowable<ResultData> apiExchange(@Field("token") String token, @Field("packageId") int packageId);


    /**
     * Credit history, paged, read into CreditLog.
     */
    @FormUrlEncoded
    @POST("wallet/getCreditLog")
    Flowable<ResultData<CreditLog>> apiCreditLog(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Sends toUserId to user/focus with no payload expected.
     */
    @FormUrlEncoded
    @POST("user/focus")
    Flowable<ResultData> apiFocus(@Field("token") String token, @Field("toUserId") int toUserId);

    /**
     * Sets the user's charge by chargeId.
     */
    @FormUrlEncoded
    @POST("user/setCharge")
    Flowable<ResultData> apiSetCharge(@Field("token") String token, @Field("chargeId") int chargeId);

    /**
     * Reads the user's charge into DynamicCharge, the same bean apiDynamicCharge uses, but from
     * user/getCharge.
     */
    @FormUrlEncoded
    @POST("user/getCharge")
    Flowable<ResultData<DynamicCharge>> apiUserCharge(@Field("token") String token);

    /**
     * Changes the charge of one dynamic, sending dynamicId and chargeId.
     */
    @FormUrlEncoded
    @POST("dynamic/updDynamicCharge")
    Flowable<ResultData> apiUpDynamicCharge(@Field("token") String token, @Field("dynamicId") int dynamicId, @Field("chargeId") int chargeId);

    /**
     * This overload sends no toUserId field. The five-argument overload below adds one.
     */
    @FormUrlEncoded
    @POST("user/getUserFriends")
    Flowable<ResultData<FansAttention>> apiUserFriends(@Field("token") String token, @Field("type") int type, @Field("page") int page, @Field("limit") int limit);


    /**
     * Same path and bean as the four-argument overload, plus a toUserId. Java picks the overload
     * by argument count.
     */
    @FormUrlEncoded
    @POST("user/getUserFriends")
    Flowable<ResultData<FansAttention>> apiUserFriends(@Field("token") String token, @Field("type") int type, @Field("page") int page, @Field("limit") int limit, @Field("toUserId") int toUserId);


    /**
     * type, page and limit are all ints, and the reply is read into UserAccessLog.
     */
    @FormUrlEncoded
    @POST("user/getUserAccessLogs")
    Flowable<ResultData<UserAccessLog>> apiUserAccessLogs(@Field("token") String token, @Field("type") int type, @Field("page") int page, @Field("limit") int limit);

    /**
     * Paged list of the user's dynamics, read into UserDynaimcs.
     */
    @FormUrlEncoded
    @POST("user/getUserDynaimcs")
    Flowable<ResultData<UserDynaimcs>> apiUserDynaimcs(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);

    /**
     * Posted under host/, and the paged result is parsed into DynamicBean.
     */
    @FormUrlEncoded
    @POST("host/getUserOperations")
    Flowable<ResultData<DynamicBean>> apiUserOperations(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * type and way are both ints and are sent as given.
     */
    @FormUrlEncoded
    @POST("top/getUserTop")
    Flowable<ResultData<UserCoinConsumeTop>> apiCoinConsumeTop(@Field("token") String token, @Field("type") int type, @Field("way") int way);


    /**
     * Paged invitee list.
     */
    @FormUrlEncoded
    @POST("user/getInviteUser")
    Flowable<ResultData<InviteUser>> apiInviteUser(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Paged invite rewards.
     */
    @FormUrlEncoded
    @POST("user/getInviteAward")
    Flowable<ResultData<InviteAward>> apiInviteAward(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Invite summary, fetched with only a token.
     */
    @FormUrlEncoded
    @POST("user/getInviteInfo")
    Flowable<ResultData<InviteInfo>> apiInviteInfo(@Field("token") String token);


    /**
     * The list comes back as UusBean.
     */
    @FormUrlEncoded
    @POST("user/getUSSLib")
    Flowable<ResultData<UusBean>> apiGetUus(@Field("token") String token);

    /**
     * Identifies the call by operationLogId and contentId, with no payload back.
     */
    @FormUrlEncoded
    @POST("host/callUser")
    Flowable<ResultData> apiCallUser(@Field("token") String token, @Field("operationLogId") int operationLogId, @Field("contentId") int contentId);

    /**
     * The dynamicId to buy goes out, and the outcome is parsed into BuyDynamicResult.
     */
    @FormUrlEncoded
    @POST("host/buyHostDynamic")
    Flowable<ResultData<BuyDynamicResult>> apiBuyDynamic(@Field("token") String token, @Field("dynamicId") int dynamicId);


    /**
     * Returns AffirmRecharge, the same bean as apiAffirmRecharge, but is keyed by vipId.
     */
    @FormUrlEncoded
    @POST("vip/buyVip")
    Flowable<ResultData<AffirmRecharge>> apiBuyVip(@Field("token") String token, @Field("payWay") int payWay, @Field("vipId") int vipId);

    /**
     * All five fields are ints except token. relationId is always sent because it is a primitive.
     */
    @FormUrlEncoded
    @POST("im/giveGift")
    Flowable<ResultData> apiGiveGift(@Field("token") String token, @Field("toUserId") int toUserId, @Field("type") int type, @Field("giftId") int giftId, @Field("relationId") int relationId);

    /**
     * startCall and endCall both name the call by the channelId string. Only startCall sends
     * toUserId.
     */
    @FormUrlEncoded
    @POST("im/startCall")
    Flowable<ResultData> apiStartAV(@Field("token") String token, @Field("toUserId") int toUserId, @Field("channelId") String channelId);

    /**
     * Only the channelId and token are sent.
     */
    @FormUrlEncoded
    @POST("im/endCall")
    Flowable<ResultData> apiEndAV(@Field("token") String token, @Field("channelId") String channelId);


    /**
     * Posts toUserId to im/beforeStartCall without any channelId.
     */
    @FormUrlEncoded
    @POST("im/beforeStartCall")
    Flowable<ResultData> apiPrivStartAV(@Field("token") String token, @Field("toUserId") int toUserId);


    /**
     * Image references go in the single String field iamges, and content carries the text.
     */
    @FormUrlEncoded
    @POST("im/complaint")
    Flowable<ResultData> apiComplaint(@Field("token") String token, @Field("toUserId") int toUserId, @Field("content") String content, @Field("iamges") String iamges);


    /**
     * The gift list comes back as ImGift.
     */
    @FormUrlEncoded
    @POST("im/getGifts")
    Flowable<ResultData<ImGift>> apiImGifts(@Field("token") String token);


    /**
     * toUserId is a String here, where the im and host calls use int.
     */
    @FormUrlEncoded
    @POST("rtc/reqComm")
    Flowable<ResultData> apiRtcReq(@Field("token") String token, @Field("toUserId") String toUserId);




    @FormUrlEncoded
    @POST("rtc/acceptComm/{userId}/")
    Flowable<ResultData> apiRtcJoin(@Field("token") String token, @Path("userId") String userId);

    /**
     * Paged push messages, read into OfficialMsgItem.
     */
    @FormUrlEncoded
    @POST("push/getPushMessage")
    Flowable<ResultData<OfficialMsgItem>> apiGetPushMessage(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);


    /**
     * Only the newest push message comes back, as FirstOfficeMsg.
     */
    @FormUrlEncoded
    @POST("push/getNewestPushMessage")
    Flowable<ResultData<FirstOfficeMsg>> apiNewestPushMessage(@Field("token") String token);

    /**
     * Sends toUserId to host/sayHello, with no payload expected.
     */
    @FormUrlEncoded
    @POST("host/sayHello")
    Flowable<ResultData> apiSameCityHi(@Field("token") String token, @Field("toUserId") int toUserId);

    /**
     * Sends only the token to push/clear.
     */
    @FormUrlEncoded
    @POST("push/clear")
    Flowable<ResultData> apiPushClear(@Field("token") String token);


    /**
     * Per-user data for toUserId is parsed into CellUserInfo.
     */
    @FormUrlEncoded
    @POST("user/getCellUserInfo")
    Flowable<ResultData<CellUserInfo>> apiCellUserInfo(@Field("token") String token, @Field("toUserId") int toUserId);


    /**
     * The added entry comes back as AddCallContent.
     */
    @FormUrlEncoded
    @POST("user/addCallContent")
    Flowable<ResultData<AddCallContent>> apiAddCallContent(@Field("token") String token, @Field("content") String content);

    /**
     * ids is one String field, so several ids have to be packed into it by the caller.
     */
    @FormUrlEncoded
    @POST("user/delCallContent")
    Flowable<ResultData> apiDelCallContent(@Field("token") String token, @Field("ids") String ids);



    /**
     * status is an int sent beside page and limit.
     */
    @FormUrlEncoded
    @POST("host/getHostCallContents")
    Flowable<ResultData<CallContentBean>> apiCallContents(@Field("token") String token, @Field("page") int page, @Field("limit") int limit, @Field("status") int status);


    /**
     * Sends only the token to login/logout.
     */
    @FormUrlEncoded
    @POST("login/logout")
    Flowable<ResultData> apiLogout(@Field("token") String token);


    /**
     * getBlock reads a state into BlockStatus, and apiToBlock below writes one as an int block
     * value.
     */
    @FormUrlEncoded
    @POST("im/getBlock")
    Flowable<ResultData<BlockStatus>> apiBlockStatus(@Field("token") String token, @Field("toUserId") int toUserId);

    /**
     * block is a primitive int, so it is always in the form.
     */
    @FormUrlEncoded
    @POST("im/block")
    Flowable<ResultData> apiToBlock(@Field("token") String token, @Field("toUserId") int toUserId, @Field("block") int block);


    /**
     * Sends only the token, and the reply is parsed into MsgRemindBean.
     */
    @FormUrlEncoded
    @POST("im/getMoreMsgRemind")
    Flowable<ResultData<MsgRemindBean>> getMoreMsgRemind(@Field("token") String token);

    /**
     * The channelId alone selects which call's evaluation data is returned.
     */
    @FormUrlEncoded
    @POST("im/getCallEvaluateInfo")
    Flowable<ResultData<EvaluateInfo>> apiEvaluateInfo(@Field("token") String token, @Field("channelId") String channelId);

    /**
     * The Java st is sent under type. lableIds is one String field that carries every chosen
     * label.
     */
    @FormUrlEncoded
    @POST("im/callEvaluate")
    Flowable<ResultData> apiEvaluate(@Field("token") String token, @Field("channelId") String channelId, @Field("type") int st, @Field("lableIds") String lableIds);


}
