/*
 * Holds one user's profile, account and vehicle-related fields as a serializable model, and also
 * keeps one process-wide current-user instance that is stored through ImageSaver under a fixed
 * path. shareInstance loads that instance lazily on first use and falls back to an empty User when
 * nothing is read. loginSuccess, updateUserShare and logout replace the shared instance and then
 * call save to write it back. hasLogin only checks whether the token is non-empty, so
 * updateUserShare carries the previous token forward and logout keeps nothing but the mobile
 * number.
 */
package com.syroren.cn.module.test.model;

import android.text.TextUtils;

import com.syroren.cn.common.model.KeepModel;
import com.velronex.common.util.CommonUtils;
import com.velronex.common.util.ImageSaver;

import java.io.Serializable;

/**
 * Being Serializable lets save write the whole object, including token and password, to storage;
 * static fields such as the shared instance and the previous-activity name are not part of the
 * serialized form.
 */
public class User implements KeepModel, Serializable {

    private double distance;
    private int authGrade;
    private long approveCarTypeId;
    private int attrType;
    private int awardCoin;
    private String approveCarTypeName;
    private int balance;
    private int collectPostCount;
    private long carTypeId;
    private String carTypeStr;
    private String cityStr;
    private long cityId;
    private int communityCount;
    private int checkStatus;
    private String approveRealName;
    /**
     * hasLogin treats a non-empty value as logged in; updateUserShare copies it from the old
     * shared instance onto the incoming one.
     */
    private String token;
    private String userId;
    private String nickname;
    private String signature;//个性签名
    private String coverImage;//封面图
    private int level;
    private int friendRelation;

    /**
     * Encoded form of the id: setUserIdStr base64-decodes it into userId, and getUserId decodes it
     * itself when userId is null.
     */
    private String userIdStr;
    private String mobile; // 手机号
    /**
     * A plain field like the rest, so save writes it to storage together with the other fields.
     */
    private String password;
    private String userName;
    private String birthdayStr;
    private String provinceStr;
    private String photo;
    private int pocketMoney;
    private int postCount;
    private int isFriend;
    private String rankName;
    private int userType;
    private int friendsCount;
    private int status;
    private int sex;
    private boolean isAdmin; //是否是管理员
    private int isCarUser;
    private int isShopSales;
    private int techUser;
    private Integer insuranceDiffdays;//保险距今天数
    private Integer maintainDiffdays; //维修距今天数
    private String smsCode; //验证码
    private Integer userInfoCompletion; //用户资料完善度
    private Long memberChannelId;
    private int channelRoleId;
    private int customerServiceType;
    private int vehicleApproveStyle;
    private int audit;
    private String userNo;
    private int ypfx;
    private int coverImageEdit;
    private Long creationDate; /** 用户注册时间 */
    /**
     * Integer codes 0 to 3 named only by their value; the fields are plain ints, so nothing here
     * checks that a stored value is one of these.
     */
    public static class AuditState {
        public static final int ZERO = 0;
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
    }


    public static class Gender {
        public static final int ZERO = 0;
        public static final int ONE = 1;
    }

    public static class UserRole {
        public static final int ZERO = 0;
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
    }

    /**
     * Used by load and logout to build the empty, logged-out user: numbers are zero and strings
     * and boxed values are null, so hasLogin returns false.
     */
    public User() {
    }

    /**
     * Sets only these four fields; every other field keeps its default, including a null token, so
     * the result does not count as logged in.
     */
    public User(String photo, int isCarUser, int techUser, int customerServiceType) {
        this.photo = photo;
        this.isCarUser = isCarUser;
        this.techUser = techUser;
        this.customerServiceType = customerServiceType;
    }

    /**
     * Volatile so a User assigned by one thread is fully visible to others that read it in
     * shareInstance's unlocked first check.
     */
    private static volatile User sUserInstance;

    /**
     * Uses double-checked locking: the unlocked check skips the monitor once an instance exists,
     * and the second check under the lock stops two threads from both calling load. Because load
     * never returns null, this always yields a non-null User unless load throws.
     */
    public static User shareInstance() {
        if (User.sUserInstance == null) {
            synchronized (User.class) {
                if (User.sUserInstance == null) {
                    User.sUserInstance = User.load();
                }
            }
        }
        return User.sUserInstance;
    }

    /**
     * A null argument means logout, which clears everything except the mobile number.
     */
    public static void updateUserShare(User user) {
        if (user == null) {
            logout();
            return;
        }
        // Keeps the session token from the user being replaced: the incoming user's own token,
        // even a non-null one, is overwritten. For example, if the old token is set and a
        // refreshed profile arrives with a null token, the new instance still counts as logged in.
        User old = shareInstance();
        if (old != null) {
            user.setToken(old.getToken());
        }
        sUserInstance = user;
        save();
    }

    /**
     * Unlike updateUserShare, this keeps the incoming user's own token, and a null argument is
     * ignored rather than logging out.
     */
    public static void loginSuccess(User user) {
        if (user != null) {
            sUserInstance = user;
            save();
        }
    }

    /**
     * Returns false for both a null and an empty token, so a fresh User or one just logged out
     * reads as not logged in.
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Goes through shareInstance so the stored user is loaded first if nothing is cached, which
     * makes old non-null here.
     */
    public static void logout() {
        User old = User.shareInstance();
        String phone = old.getMobile();
        // The replacement is a blank User with only the mobile copied over, so the token and every
        // other field are dropped and then persisted.
        sUserInstance = new User();
        sUserInstance.setMobile(phone);
        save();
    }

    @Override
    public String toString() {
        // Reads the userId field directly rather than getUserId, so it shows null when only
        // userIdStr was set without the setter.
        return super.toString() + String.format("{uid:%s, avatarUrl:%s, username:%s}",
                userId, photo, userName);
    }

    /**
     * Reads whatever object is stored at the fixed path; when nothing comes back it starts from an
     * empty, logged-out User.
     */
    private static User load() {
        final Object object = ImageSaver.readObject(getFilePath());
        return object != null ? (User) object : new User();
    }

    /**
     * Writes the current shared instance rather than a passed object, so callers must assign
     * sUserInstance before calling this.
     */
    public static void save() {
        try {
            ImageSaver.writeObject(getFilePath(), sUserInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 登陆用户的 */
    private static String getFilePath() {
        // The same name is used for reading and writing, so renaming it makes load miss earlier
        // saves and start from an empty User.
        return "user2info" ;
    }

    public String getToken() {

        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prefers the plain userId; when that is null it decodes userIdStr on every call, and it
     * returns null when both are null.
     */
    @Deprecated
    public String getUserId() {
        if (userId != null) {
            return userId;
        }
        if (null != userIdStr) {
            return CommonUtils.base64Decode(userIdStr);
        }

        return null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }



    public String getPhoto() {

        return photo;
    }

    public void setPhoto(String photo) {

        this.photo = photo;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }
    
    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    /**
     * Same as shareInstance, including the lazy load.
     */
    public static User getsUserInstance() {
        return shareInstance();
    }

    /**
     * Replaces the cached instance without saving; passing null makes the next shareInstance call
     * load again from storage.
     */
    public static void setsUserInstance(User user) {
        sUserInstance = user;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public long getApproveCarTypeId() {
        return approveCarTypeId;
    }

    public void setApproveCarTypeId(long approveCarTypeId) {
        this.approveCarTypeId = approveCarTypeId;
    }

    public String getApproveCarTypeName() {
        return approveCarTypeName;
    }

    public void setApproveCarTypeName(String approveCarTypeName) {
        this.approveCarTypeName = approveCarTypeName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getPocketMoney() {
        return pocketMoney;
    }

    public void setPocketMoney(int pocketMoney) {
        this.pocketMoney = pocketMoney;
    }


    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }


    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getAttrType() {
        return attrType;
    }

    public void setAttrType(int attrType) {
        this.attrType = attrType;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }


    public String getUserIdStr() {
        return userIdStr;
    }

    public int getIsCarUser() {
        return isCarUser;
    }

    public void setIsCarUser(int isCarUser) {
        this.isCarUser = isCarUser;
    }

    public int getTechUser() {
        return techUser;
    }

    public void setTechUser(int techUser) {
        this.techUser = techUser;
    }

    public Integer getInsuranceDiffdays() {
        return insuranceDiffdays;
    }

    public void setInsuranceDiffdays(Integer insuranceDiffdays) {
        this.insuranceDiffdays = insuranceDiffdays;
    }

    public Integer getMaintainDiffdays() {
        return maintainDiffdays;
    }

    public void setMaintainDiffdays(Integer maintainDiffdays) {
        this.maintainDiffdays = maintainDiffdays;
    }

    public int getCollectPostCount() {
        return collectPostCount;
    }

    public void setCollectPostCount(int collectPostCount) {
        this.collectPostCount = collectPostCount;
    }


    /**
     * Sets both forms at once, so getUserId afterwards returns the decoded value without decoding
     * again.
     */
    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
        this.userId = CommonUtils.base64Decode(userIdStr);
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public Integer getUserInfoCompletion() {
        return userInfoCompletion;
    }

    public void setUserInfoCompletion(Integer userInfoCompletion) {
        this.userInfoCompletion = userInfoCompletion;
    }

    public int getAuthGrade() {
        return authGrade;
    }

    public void setAuthGrade(int authGrade) {
        this.authGrade = authGrade;
    }

    public String getApproveRealName() {
        return approveRealName;
    }

    public void setApproveRealName(String approveRealName) {
        this.approveRealName = approveRealName;
    }

    public Long getMemberChannelId() {
        return memberChannelId;
    }

    public void setMemberChannelId(Long memberChannelId) {
        this.memberChannelId = memberChannelId;
    }

    public int getIsShopSales() {
        return isShopSales;
    }

    public void setIsShopSales(int isShopSales) {
        this.isShopSales = isShopSales;
    }

    /**
     * Kept only in memory: it is static, so it is neither serialized by save nor restored by load.
     */
    private static String sLoginPreviousActivity ;
    public static String getLoginPreviousActivity() {
        return sLoginPreviousActivity ;
    }

    public static void setLoginPreviousActivity(String loginPreviousActivity) {
        sLoginPreviousActivity = loginPreviousActivity ;
    }
    public int getChannelRoleId() {
        return channelRoleId;
    }
    public void setChannelRoleId(int channelRoleId) {
        this.channelRoleId = channelRoleId;
    }

    public int getCustomerServiceType() {
        return customerServiceType;
    }
    public void setCustomerServiceType(int customerServiceType) {
        this.customerServiceType = customerServiceType;
    }

    public int getVehicleApproveStyle() {
        return vehicleApproveStyle;
    }
    public void setVehicleApproveStyle(int vehicleApproveStyle) {
        this.vehicleApproveStyle = vehicleApproveStyle;
    }
    public int getAudit() {
        return audit;
    }
    public void setAudit(int audit) {
        this.audit = audit;
    }
    public String getUserNo() {
        return userNo;
    }

    public int getFriendRelation() {
        return friendRelation;
    }

    public void setFriendRelation(int friendRelation) {
        this.friendRelation = friendRelation;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getCoverImageEdit() {
        return coverImageEdit;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public User setCoverImageEdit (int coverImageEdit) {
        this.coverImageEdit = coverImageEdit;
        return this;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * creationDate is boxed and may be null, for example on an empty User; this maps that case to
     * 0 so callers get a primitive long.
     */
    public long getCreationDateOrZero() {
        return creationDate == null ? 0L : creationDate.longValue();
    }

    public int getYpfx() {
        return ypfx;
    }

    public void setYpfx(int ypfx) {
        this.ypfx = ypfx;
    }
}
