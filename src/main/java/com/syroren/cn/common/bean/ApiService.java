package com.syroren.cn.common.bean;

import c.c.c_2;
import c.c.e;
import c.c.f;
import c.c.l;
import c.c.o;
import c.c.q;
import c.c.t;
import c.c.x;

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

import d.g_2;

import java.util.List;

import okhttp3.y;

/**
 * The interface Api service.
 */
public interface ApiService {

	/**
	 * Every path below is resolved against the base URL given by ApiManager.getBaseUrl.
	 */
	@f(a = "api/site/init")
	g_2<BaseResponse<SiteInitBean>> getSiteInit();

	@o(a = "api/content/lives")
	@e
	g_2<BaseResponse<List<FastNewsBean>>> getLiveNews(@c_2(a = "page") int page);

	/**
	 * Unlike most paths here, this one and getCarTypes have no "api/" prefix.
	 */
	@f(a = "community/post/newPosts")
	g_2<BaseResponse<List<PostCard>>> getNewPosts(@t(a = "pageNo") int pageNo,
                                                  @t(a = "pageSize") int pageSize);

	@f(a = "api/content/show")
	g_2<BaseResponse<NewsItemBean>> getNewsDetail(@t(a = "content_id") String content_id);

	@f(a = "api/content/space")
	g_2<BaseResponse<SpaceDetailBean>> getSpaceDetail(@t(a = "user_id") String userId,
                                                      @t(a = "page") int page);

	/**
	 * Same path as getFavoriteCoins, but with a different annotation and form fields symbol and
	 * value.
	 */
	@o(a = "api/coin/favorites")
	@e
	g_2<BaseResponse<MarkResultBean>> favoriteCoin(@c_2(a = "symbol") String symbol,
                                                   @c_2(a = "value") String value);

	/**
	 * Shares its path with queryNewsList; here type, id and page go as form fields and one
	 * NewsBean comes back.
	 */
	@o(a = "api/content/init")
	@e
	g_2<BaseResponse<NewsBean>> getNewsList(@c_2(a = "type") String type, @c_2(a = "id") String id,
                                            @c_2(a = "page") int page);

	@o(a = "api/member/bindMobile")
	@e
	g_2<BaseResponse<EmptyBean>> bindMobile(@c_2(a = "account") String account, @c_2(a = "code") String code, @c_2(a = "captcha") String captcha);

	@o(a = "api/member/profile")
	@e
	g_2<BaseResponse<UserBean>> updateProfile(
			@c_2(a = "password") String password,
			@c_2(a = "nickname") String nickname,
			@c_2(a = "avatar") String avatar,
			@c_2(a = "remarks") String remarks);

	/**
	 * The rule value travels beside the multipart file part; ImageUploader passes "avatar".
	 */
	@l
	@o(a = "api/resource/upload")
	g_2<BaseResponse<UpLoadImageBean>> uploadImageWithRule(@t(a = "rule") String rule, @q y.b_2 file);

	/**
	 * Same path as uploadImageWithRule, but no rule value is sent.
	 */
	@l
	@o(a = "api/resource/upload")
	g_2<BaseResponse<UpLoadImageBean>> uploadImage(@q y.b_2 file);

	@f(a = "api/coin/marketList")
	g_2<BaseResponse<MarkBean>> getMarketList();

	@f(a = "api/member/follow")
	g_2<BaseResponse<LikeUserBean>> getFollowList(@t(a = "page") int page);

	/**
	 * Shares its path with getFollowList; this variant posts the user_id form field.
	 */
	@o(a = "api/member/follow")
	@e
	g_2<BaseResponse<EmptyResultBean>> follow(@c_2(a = "user_id") String id);

	@f(a = "api/content/init")
	g_2<BaseResponse<List<NewsBean>>> queryNewsList(@t(a = "type") String type,
                                                    @t(a = "id") String id,
                                                    @t(a = "page") int page);

	@o(a = "api/member/login")
	@e
	g_2<BaseResponse<UserBean>> login(@c_2(a = "account") String account,
                                      @c_2(a = "password") String password,
                                      @c_2(a = "captcha") String captcha);

	/**
	 * Both open_id and union_id are sent as given; no field here is optional.
	 */
	@o(a = "api/member/appSocialLogin")
	@e
	g_2<BaseResponse<UserBean>> socialLogin(@c_2(a = "avatar") String avatar,
                                            @c_2(a = "nickname") String nickname,
                                            @c_2(a = "open_id") String openId,
                                            @c_2(a = "union_id") String unionId);

    @f(a = "api/coin/favorites")
	g_2<BaseResponse<MarkBean>> getFavoriteCoins();

    @f(a = "api/content/favorites")
	g_2<BaseResponse<FavoritesListBean>> getFavoriteNews(@t(a = "page") int page);

	@o(a = "api/content/favorites")
	@e
	g_2<BaseResponse<EmptyResultBean>> favoriteNews(@c_2(a = "content_id") String content_id);

	@o(a = "api/tools/sendSms")
	@e
	g_2<BaseResponse<SendSmsBean>> sendSms(@c_2(a = "account") String account, @c_2(a = "type") String type, @c_2(a = "captcha") String captcha);

	@f(a = "api/member/profile")
	g_2<BaseResponse<UserDetailBean>> getProfile();

	@f(a = "api/member/fans")
	g_2<BaseResponse<FansListBean>> getFans(@t(a = "page") int page);

	/**
	 * The Java parameter is named content_id, but the form field sent is user_id.
	 */
	@o(a = "api/member/like")
	@e
	g_2<BaseResponse<EmptyBean>> likeUser(@c_2(a = "user_id") String content_id);


	@o(a = "api/member/loginByCode")
	@e
	g_2<BaseResponse<UserBean>> loginByCode(@c_2(a = "account") String account,
                                            @c_2(a = "code") String code,
                                            @c_2(a = "captcha") String captcha);

	@o(a = "api/member/myLikes")
	g_2<BaseResponse<EmptyBean>> getMyLikes();

	@o(a = "api/content/like")
	@e
	g_2<BaseResponse<EmptyBean>> likeNews(@c_2(a = "content_id") String content_id);

	@f(a = "api/member/logout")
	g_2<BaseResponse<EmptyBean>> logout();

	@o(a = "api/member/feedback")
	@e
	g_2<BaseResponse<EmptyBean>> sendFeedback(@c_2(a = "content") String content);

	@f(a = "baseinfo/carInfo/getCarTypes")
	g_2<BaseResponse<List<CarType>>> getCarTypes();

	/**
	 * No fixed path is declared; the caller passes the whole address in url.
	 */
	@f
	g_2<WxLoginBean> getWxLogin(@x String url);
}
