/*
 * Carries one post's data as a Serializable KeepModel, mostly as plain fields with accessors.
 * Identity rests on postId alone: equals and hashCode read nothing else, so cards with the same id
 * are interchangeable in sets and maps. Several reads derive values: postTypeId is parsed to an
 * int that isVideoPost and showSeeAuthorOnly compare with PostTypes constants, nullable boxed
 * fields are read through OrZero getters, and getContentString joins texts. The setters for
 * keeper, apply status and vote fields return this so calls can be chained, and the nested types
 * hold reward tiers, post type numbers and filter keys.
 */
package com.syroren.cn.module.test.model;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

public class PostCard implements KeepModel, Serializable {
    /**
     * Constants exposed to callers; nothing in this class reads them, and the int status field
     * starts at 0 unless set.
     */
    public static final int POST_STATUS_DELETED = 0;
    public static final int POST_STATUS_NORMAL = 1;
    /**
     * Publication time, boxed so that null means absent. Only getCreationDateOrZero reads it, and
     * setPubPostDate is its only writer in this class.
     */
    private Long pubPostDate;
    private String userId;
    private int isTop;
    private int isPublic;
    private int isElite;
    private int isRecommend;
    private String postId;
    private String postTypeId;
    private String postTitle;
    private String title;
    private String postRemark;
    private String coverImage;
    /**
     * Capitalised field, distinct from the images array below. Only the setImages(String) overload
     * writes it, while getImages returns the array.
     */
    private String Images;
    private int status;
    private int postShowCount;
    private int postPraiseCount;
    private int postCommentCount;
    private int postAuthorCommentCount;
    private int postShareCount;
    private int postForwardCount;
    private Long creationDate;
    private Long lastModifyedDate;
    private Long topicId;
    private String topicName;
    private Long labelId;
    private String labelName;
    private Long localColumnId;
    private String localColumnName;
    private String channelId;
    private String channelName;
    private int channelClass;
    /**
     * Primitive, so an unset value reads as 0 rather than null, unlike the boxed Long ids around
     * it.
     */
    private long forwardPostId;
    private String operatorUserId;
    private int isPraise;
    private int isFavorite;
    private int isReward;
    /**
     * Both arrays are kept by reference from setImages(String[]) and setTexts. texts feeds
     * getContentString, which turns a null array into an empty string.
     */
    private String[] images = null;
    private String[] texts = null;
    private String operaType;
    private boolean isEmptyCard;
    private int chiefType;
    private int keeper;
    private String postOperateTitle;
    private boolean isTopOrPub;
    private int iAdopt;
    private int rewardValue;
    private int operationValue;
    private String vinCode;
    private int isAccept;
    private String carTypeId;
    private String carTypeStr;
    private String postLabelIds;
    /**
     * Holds the caller's list itself, because setRewardUsers assigns it without copying.
     */
    private List<User> rewardUsers;
    private String rewardId;
    private int rewardCount;
    private int applyStatus;
    private String applyReject;
    private Long voteExpireTime;
    private Integer votePartinNum;
    private Integer voteRewardValue;
    private int checkState;
    private int prosecutionUncheck;
    private String problemTypeDesc;
    private String postText;

    /**
     * These three start at 1 instead of the int default 0, so a card that never receives them
     * still reports 1.
     */
    private int techType = 1;
    private int mileage = 1;
    private int drivingHabit = 1;

    public int getTechType() {
        return techType;
    }

    public void setTechType(int techType) {
        this.techType = techType;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getDrivingHabit() {
        return drivingHabit;
    }

    public void setDrivingHabit(int drivingHabit) {
        this.drivingHabit = drivingHabit;
    }

    /**
     * Two cards are equal when their postId strings are equal or both null; every other field is
     * ignored, which matches hashCode below.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so a subclass instance never equals a plain PostCard, even with
        // the same postId.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PostCard other = (PostCard) obj;
        // Null-safe id comparison: a null id matches only another null id. For example, ids null
        // and "7" give false, while "7" and "7" give true.
        if (getPostId() == null) {
            if (other.getPostId() != null) {
                return false;
            }
        } else if (!getPostId().equals(other.getPostId())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal cards share a hash. Every card without an
        // id hashes to 0.
        return getPostId() == null ? 0 : getPostId().hashCode();
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(final String postId) {
        this.postId = postId;
    }

    /**
     * get forward post id.
     */
    public long getForwardPostId() {
        return forwardPostId;
    }

    /**
     * set forward post id.
     */
    public void setForwardPostId(long forwardPostId) {
        this.forwardPostId = forwardPostId;
    }

    public String getPostTypeId() {
        return postTypeId;
    }

    /**
     * get post type id or -1.
     */
    public int getPostTypeIdOrNegative() {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text.
            // For example, "5" gives 5, while "abc" or null gives -1. A stored "-1" also yields
            // -1, so callers cannot tell it from a parse failure.
            return Integer.parseInt(postTypeId);
        } catch (NumberFormatException e) {
            // The failure is printed on each such call and then swallowed, so callers only ever
            // see the -1.
            e.printStackTrace();
            return -1;
        }
    }

    public void setPostTypeId(String postTypeId) {
        this.postTypeId = postTypeId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(final String postTitle) {
        this.postTitle = postTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostRemark() {
        return postRemark;
    }

    public void setPostRemark(String postRemark) {
        this.postRemark = postRemark;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPostShowCount() {
        return postShowCount;
    }

    public void setPostShowCount(int postShowCount) {
        this.postShowCount = postShowCount;
    }

    public int getPostPraiseCount() {
        return postPraiseCount;
    }

    public void setPostPraiseCount(int postPraiseCount) {
        this.postPraiseCount = postPraiseCount;
    }

    public int getPostCommentCount() {
        return postCommentCount;
    }

    public void setPostCommentCount(int postCommentCount) {
        this.postCommentCount = postCommentCount;
    }

    public int getPostAuthorCommentCount() {
        return postAuthorCommentCount;
    }

    public void setPostAuthorCommentCount(int postAuthorCommentCount) {
        this.postAuthorCommentCount = postAuthorCommentCount;
    }

    public int getPostShareCount() {
        return postShareCount;
    }

    public void setPostShareCount(int postShareCount) {
        this.postShareCount = postShareCount;
    }

    public int getPostForwardCount() {
        return postForwardCount;
    }

    public void setPostForwardCount(int postForwardCount) {
        this.postForwardCount = postForwardCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getIsElite() {
        return isElite;
    }

    public void setIsElite(int isElite) {
        this.isElite = isElite;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Long getLocalColumnId() {
        return localColumnId;
    }

    public void setLocalColumnId(Long localColumnId) {
        this.localColumnId = localColumnId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public Long getLastModifyedDate() {
        return lastModifyedDate;
    }

    public void setLastModifyedDate(Long lastModifyedDate) {
        this.lastModifyedDate = lastModifyedDate;
    }

    /**
     * get publish date or zero.
     */
    public long getCreationDateOrZero() {
        // Reads pubPostDate, not creationDate. It returns 0 when that field is null, and the
        // unboxing happens only on the non-null branch, so it never throws.
        return pubPostDate == null ? 0 : pubPostDate;
    }

    public void setPubPostDate(Long pubPostDate) {
        this.pubPostDate = pubPostDate;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isEmptyCard() {
        return isEmptyCard;
    }

    public void setEmptyCard(boolean isEmptyCard) {
        this.isEmptyCard = isEmptyCard;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getOperaType() {
        return operaType;
    }

    public void setOperaType(String operaType) {
        this.operaType = operaType;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    /**
     * Overloads setImages(String[]) but writes the separate Images field. A bare null argument is
     * ambiguous between the two overloads and does not compile, so a caller must cast it.
     */
    public void setImages(final String Images) {
        this.Images = Images;
    }

    public int getChiefType() {
        return chiefType;
    }

    public void setChiefType(int chiefType) {
        this.chiefType = chiefType;
    }

    public int getKeeper() {
        return keeper;
    }

    /**
     * Unlike most setters here, returns this so calls can be chained, e.g.
     * card.setKeeper(1).setApplyStatus(2).
     */
    public PostCard setKeeper(int keeper) {
        this.keeper = keeper;
        return this;
    }

    public String getPostOperateTitle() {
        return postOperateTitle;
    }

    public void setPostOperateTitle(String postOperateTitle) {
        this.postOperateTitle = postOperateTitle;
    }

    public boolean isTopOrPub() {
        return isTopOrPub;
    }

    public void setTopOrPub(boolean topOrPub) {
        isTopOrPub = topOrPub;
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getPostLabelIds() {
        return postLabelIds;
    }

    public void setPostLabelIds(String postLabelIds) {
        this.postLabelIds = postLabelIds;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getPostText() {
        return postText;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public int getOperationValue() {
        return operationValue;
    }

    public void setOperationValue(int operationValue) {
        this.operationValue = operationValue;
    }

    public int getiAdopt() {
        return iAdopt;
    }

    public void setiAdopt(int iAdopt) {
        this.iAdopt = iAdopt;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getChannelClass() {
        return channelClass;
    }

    public void setChannelClass(int channelClass) {
        this.channelClass = channelClass;
    }

    /**
     * get topic id or zero.
     */
    public long getTopicIdOrZero() {
        // Unboxes topicId only when it is non-null, so a missing topic reads as 0. The label and
        // local column getters below follow the same rule.
        return topicId != null ? topicId : 0;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * get local column id or zero.
     */
    public long getLocalColumnIdOrZero() {
        return localColumnId != null ? localColumnId : 0;
    }

    public String getLocalColumnName() {
        return localColumnName;
    }

    /**
     * get label id or zero.
     */
    public long getLabelIdOrZero() {
        return labelId != null ? labelId : 0;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public List<User> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<User> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public PostCard setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
        return this;
    }

    public String getApplyReject() {
        return applyReject;
    }

    public PostCard setApplyReject(String applyReject) {
        this.applyReject = applyReject;
        return this;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    /**
     * get post vote expire time or zero.
     */
    public long getVoteExpireTimeOrZero() {
        // The vote fields are boxed, so absent values stay null. Each OrZero getter maps null to
        // 0, and the matching setters return this for chaining.
        return voteExpireTime == null ? 0 : voteExpireTime;
    }

    public PostCard setVoteExpireTime(Long voteExpireTime) {
        this.voteExpireTime = voteExpireTime;
        return this;
    }

    /**
     * get post vote partin num or zero.
     */
    public int getVotePartinNumOrZero() {
        return votePartinNum == null ? 0 : votePartinNum;
    }

    public PostCard setVotePartinNum(Integer votePartinNum) {
        this.votePartinNum = votePartinNum;
        return this;
    }

    /**
     * get post vote reward value or zero.
     */
    public int getVoteRewardValueOrZero() {
        return voteRewardValue == null ? 0 : voteRewardValue;
    }

    public PostCard setVoteRewardValue(Integer voteRewardValue) {
        this.voteRewardValue = voteRewardValue;
        return this;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getProsecutionUncheck() {
        return prosecutionUncheck;
    }

    public void setProsecutionUncheck(int prosecutionUncheck) {
        this.prosecutionUncheck = prosecutionUncheck;
    }

    public String getProblemTypeDesc() {
        return problemTypeDesc;
    }

    public void setProblemTypeDesc(String problemTypeDesc) {
        this.problemTypeDesc = problemTypeDesc;
    }

    public boolean isVideoPost() {
        // Parses postTypeId once. An unparsable id gives -1, which matches neither TYPE_5 nor
        // TYPE_6, so such a post is never treated as video.
        final long postTypeId = getPostTypeIdOrNegative();
        return postTypeId == PostTypes.TYPE_5 || postTypeId == PostTypes.TYPE_6;
    }

    public boolean showSeeAuthorOnly() {
      // True only when postTypeId parses to exactly 12; an unparsable id gives -1 and therefore
      // false.
      return getPostTypeIdOrNegative() == PostTypes.TYPE_12;
    }

    /**
     * return a concatenated content string.
     */
    public String getContentString() {
        // A null texts array yields an empty string rather than null.
        if (texts == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        int i = 0;
        // Joins the entries with one space between them and none at the ends. For example, {"a",
        // "b", "c"} gives "a b c", a one-element array gives just that element, and an empty array
        // gives "". A null entry is appended as the text null.
        while (i < texts.length) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(texts[i]);
            ++i;
        }
        return builder.toString();
    }

    /**
     * Pairs each reward tier's code with its amount, e.g. REWARD_30 has code 2 and amount 30. The
     * codes 0 to 3 equal the ordinals today, but they are stored explicitly, so getCode keeps
     * returning the same value if the constants are reordered.
     */
    public enum RewardLevel {
        REWARD_0(0, 0),
        REWARD_10(1, 10),
        REWARD_30(2, 30),
        REWARD_60(3, 60);

        private int code;
        private int amount;

        RewardLevel(int code, int amount) {
            this.code = code;
            this.amount = amount;
        }

        public int getCode() {
            return code;
        }

        public int getAmount() {
            return amount;
        }
    }

    /**
     * Numbers that results of getPostTypeIdOrNegative are compared with: TYPE_5 and TYPE_6 drive
     * isVideoPost, and TYPE_12 drives showSeeAuthorOnly. Each value equals its suffix, and the set
     * has gaps, such as 13 to 19.
     */
    public static class PostTypes {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;

        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;

        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
        public static final int TYPE_9 = 9;
        public static final int TYPE_10 = 10;
        public static final int TYPE_11 = 11;

        public static final int TYPE_12 = 12;

        public static final int TYPE_20 = 20;

        public static final int TYPE_21 = 21;

        public static final int TYPE_30 = 30;

        public static final int TYPE_31 = 31;
        public static final int TYPE_32 = 32;
        public static final int TYPE_33 = 33;
    }

    /**
     * String keys and a default sort value exposed as constants; nothing in this class reads them.
     */
    public static class FilterKeys {
        public static final String CHANNEL = "channel";
        public static final String TECH = "tech";
        public static final String DRIVER = "driver";
        public static final String SORT_TYPE = "sort_type";
        public static final int DEFAULT_SORT = 1;
    }

    /**
     * Three numeric states, 1, 2 and 3. An applyStatus that was never set holds 0, which equals
     * none of them.
     */
    public static final int VIDEO_POST_APPLY_STATUS_PENDING = 1;
    public static final int VIDEO_POST_APPLY_STATUS_PASS = 2;
    public static final int VIDEO_POST_APPLY_STATUS_REJECTED = 3;
}
