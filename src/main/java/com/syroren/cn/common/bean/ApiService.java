/*
 * Declares the backend endpoints as a Retrofit interface. Each method gives an HTTP verb and a
 * path relative to the client's base URL. Parameters are sent as query-string values, form fields
 * or multipart parts. Almost every call returns an RxJava 1 Observable of BaseResponse, which
 * callers unwrap with the client's response transformer. getWxLogin is the exception: it takes a
 * full URL and yields its bean directly.
 */
package com.syroren.cn.common.bean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.syroren.cn.common.model.EmptyBean;
import com.syroren.cn.common.model.EmptyResultBean;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.module.market.bean.MarkBean;
import com.syroren.cn.module.market.bean.MarkResultBean;
import com.syroren.cn.module.news.bean.FastNewsBean;
import com.syroren.cn.module.news.bean.NewsItemBean;
import com.syroren.cn.module.news.bean.SpaceDetailBean;
import com.syroren.cn.module.test.model.CarType;
import com.syroren.cn.module.test.model.PostCard;
import com.syroren.cn.module.user.bean.FansListBean;
import com.syroren.cn.module.user.bean.FavoritesListBean;
import com.syroren.cn.module.user.bean.LikeUserBean;
import com.syroren.cn.module.user.bean.SendSmsBean;
import com.syroren.cn.module.user.bean.UpLoadImageBean;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.UserDetailBean;
import com.syroren.cn.module.user.bean.WxLoginBean;
import com.velronex.common.network.BaseResponse;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * The interface Api service.
 */
public interface ApiService {

	@GET("api/site/init")
	Observable<BaseResponse<SiteInitBean>> getSiteInit();

	@POST("api/content/lives")
	@FormUrlEncoded
	Observable<BaseResponse<List<FastNewsBean>>> getLiveNews(@Field("page") int page);

	/**
	 * This endpoint pages with pageNo and pageSize, where the api/ endpoints use a single page
	 * parameter.
	 */
	@GET("community/post/newPosts")
	Observable<BaseResponse<List<PostCard>>> getNewPosts(@Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);

	@GET("api/content/show")
	Observable<BaseResponse<NewsItemBean>> getNewsDetail(@Query("content_id") String content_id);

	@GET("api/content/space")
	Observable<BaseResponse<SpaceDetailBean>> getSpaceDetail(@Query("user_id") String userId,
                                                      @Query("page") int page);

	/**
	 * The same path read with GET in getFavoriteCoins returns the favourite list. This POST form
	 * instead sends a symbol and a value.
	 */
	@POST("api/coin/favorites")
	@FormUrlEncoded
	Observable<BaseResponse<MarkResultBean>> favoriteCoin(@Field("symbol") String symbol,
                                                   @Field("value") String value);

	/**
	 * Shares its path with queryNewsList. This one POSTs the filters as form fields and expects
	 * one NewsBean. The GET variant sends them as query parameters and expects a list.
	 */
	@POST("api/content/init")
	@FormUrlEncoded
	Observable<BaseResponse<NewsBean>> getNewsList(@Field("type") String type, @Field("id") String id,
                                            @Field("page") int page);

	/**
	 * bindMobile, login, loginByCode and sendSms all send an account together with a captcha
	 * field.
	 */
	@POST("api/member/bindMobile")
	@FormUrlEncoded
	Observable<BaseResponse<EmptyBean>> bindMobile(@Field("account") String account, @Field("code") String code, @Field("captcha") String captcha);

	/**
	 * updateProfile is the POST side of the path that getProfile reads with GET. The two return
	 * different beans.
	 */
	@POST("api/member/profile")
	@FormUrlEncoded
	Observable<BaseResponse<UserBean>> updateProfile(
			@Field("password") String password,
			@Field("nickname") String nickname,
			@Field("avatar") String avatar,
			@Field("remarks") String remarks);

	/**
	 * Same upload endpoint as uploadImage, plus a rule query parameter. ImageUploader calls this
	 * one with the rule "avatar".
	 */
	@Multipart
	@POST("api/resource/upload")
	Observable<BaseResponse<UpLoadImageBean>> uploadImageWithRule(@Query("rule") String rule, @Part MultipartBody.Part file);

	@Multipart
	@POST("api/resource/upload")
	Observable<BaseResponse<UpLoadImageBean>> uploadImage(@Part MultipartBody.Part file);

	@GET("api/coin/marketList")
	Observable<BaseResponse<MarkBean>> getMarketList();

	/**
	 * GET on this path lists followed users page by page, while POST on the same path follows the
	 * given user.
	 */
	@GET("api/member/follow")
	Observable<BaseResponse<LikeUserBean>> getFollowList(@Query("page") int page);

	@POST("api/member/follow")
	@FormUrlEncoded
	Observable<BaseResponse<EmptyResultBean>> follow(@Field("user_id") String id);

	/**
	 * The GET twin of getNewsList.
	 */
	@GET("api/content/init")
	Observable<BaseResponse<List<NewsBean>>> queryNewsList(@Query("type") String type,
                                                    @Query("id") String id,
                                                    @Query("page") int page);

	@POST("api/member/login")
	@FormUrlEncoded
	Observable<BaseResponse<UserBean>> login(@Field("account") String account,
                                      @Field("password") String password,
                                      @Field("captcha") String captcha);

	/**
	 * Sends the profile and open/union ids from a third-party sign-in, where login instead sends
	 * an account and password.
	 */
	@POST("api/member/appSocialLogin")
	@FormUrlEncoded
	Observable<BaseResponse<UserBean>> socialLogin(@Field("avatar") String avatar,
                                            @Field("nickname") String nickname,
                                            @Field("open_id") String openId,
                                            @Field("union_id") String unionId);

    @GET("api/coin/favorites")
	Observable<BaseResponse<MarkBean>> getFavoriteCoins();

    /**
     * Paged list on the path that favoriteNews POSTs to.
     */
    @GET("api/content/favorites")
	Observable<BaseResponse<FavoritesListBean>> getFavoriteNews(@Query("page") int page);

	@POST("api/content/favorites")
	@FormUrlEncoded
	Observable<BaseResponse<EmptyResultBean>> favoriteNews(@Field("content_id") String content_id);

	@POST("api/tools/sendSms")
	@FormUrlEncoded
	Observable<BaseResponse<SendSmsBean>> sendSms(@Field("account") String account, @Field("type") String type, @Field("captcha") String captcha);

	@GET("api/member/profile")
	Observable<BaseResponse<UserDetailBean>> getProfile();

	/**
	 * Pages through the current member's fans, one page per call.
	 */
	@GET("api/member/fans")
	Observable<BaseResponse<FansListBean>> getFans(@Query("page") int page);

	@POST("api/member/like")
	@FormUrlEncoded
	Observable<BaseResponse<EmptyBean>> likeUser(@Field("user_id") String content_id);


	@POST("api/member/loginByCode")
	@FormUrlEncoded
	Observable<BaseResponse<UserBean>> loginByCode(@Field("account") String account,
                                            @Field("code") String code,
                                            @Field("captcha") String captcha);

	@POST("api/member/myLikes")
	Observable<BaseResponse<EmptyBean>> getMyLikes();

	@POST("api/content/like")
	@FormUrlEncoded
	Observable<BaseResponse<EmptyBean>> likeNews(@Field("content_id") String content_id);

	@GET("api/member/logout")
	Observable<BaseResponse<EmptyBean>> logout();

	@POST("api/member/feedback")
	@FormUrlEncoded
	Observable<BaseResponse<EmptyBean>> sendFeedback(@Field("content") String content);

	/**
	 * Shares no path prefix with the api/ endpoints but resolves against the same base URL.
	 */
	@GET("baseinfo/carInfo/getCarTypes")
	Observable<BaseResponse<List<CarType>>> getCarTypes();

	@GET
	Observable<WxLoginBean> getWxLogin(@Url String url);
}
