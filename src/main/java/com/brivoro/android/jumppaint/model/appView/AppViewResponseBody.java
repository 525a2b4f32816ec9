/*
 * Models the body of a response: lists of lectures, announces, contests and categories, three
 * numbered banner and banner-link pairs, per-section flags marking recent content, and two groups
 * that each pair a headline endpoint string with recent and popular links. Gson fills the public
 * fields by the names in @SerializedName, so the getters and setters play no part in parsing and
 * only give code another way to read or replace the fields. The flags come straight from JSON; for
 * example announcesHasRecent is not derived from the isRecent values of the announces list.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppViewResponseBody {
    /**
     * Starts as an empty list, so when the lectures key is absent Gson, which builds the object
     * through its no-argument constructor, keeps this empty list; an explicit JSON null replaces
     * it with null.
     */
    @Expose
    @SerializedName("lectures")
    public List<Lecture> lectures = new ArrayList<Lecture>();
    /**
     * The three banner links are separate fields rather than a list, so the numbers 1 to 3 come
     * only from the key names, and a missing key leaves that field null.
     */
    @Expose
    @SerializedName("bannerLink1")
    public BannerLink bannerLink1;
    @Expose
    @SerializedName("bannerLink2")
    public BannerLink bannerLink2;
    @Expose
    @SerializedName("bannerLink3")
    public BannerLink bannerLink3;
    /**
     * banner1 to banner3 pair by number with bannerLink1 to bannerLink3, but the two sets are
     * parsed independently, so one half of a pair can be present while the other is null.
     */
    @Expose
    @SerializedName("banner1")
    public Banner banner1;
    @Expose
    @SerializedName("banner2")
    public Banner banner2;
    @Expose
    @SerializedName("banner3")
    public Banner banner3;
    @Expose
    @SerializedName("announces")
    public List<Announce> announces = new ArrayList<Announce>();
    @Expose
    @SerializedName("rookieSignup")
    public RookieSignup rookieSignup;
    @Expose
    @SerializedName("contests")
    public List<Contest> contests = new ArrayList<Contest>();

    /**
     * Primitive flags default to false when their key is absent, so after parsing a missing flag
     * cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("announcesHasRecent")
    public boolean announcesHasRecent;
    @Expose
    @SerializedName("challengesHasRecent")
    public boolean challengesHasRecent;
    /**
     * Has only a get-style accessor; unlike the other flags it has no is-style twin near the end
     * of the class.
     */
    @Expose
    @SerializedName("challengesHasRecentRibon")
    public boolean challengesHasRecentRibon;
    @Expose
    @SerializedName("contestsHasRecent")
    public boolean contestsHasRecent;
    @Expose
    @SerializedName("lecturesHasRecent")
    public boolean lecturesHasRecent;

    /**
     * The endpoint is kept as a raw string and is not called or validated by this class.
     */
    @Expose
    @SerializedName("rookieHeadlineApiEndpoint")
    public String rookieHeadlineApiEndpoint;
    @Expose
    @SerializedName("rookieRecent")
    public Link rookieRecent;
    @Expose
    @SerializedName("rookiePopular")
    public Link rookiePopular;

    /**
     * Mirrors the rookie group: an endpoint string followed by recent and popular links, each null
     * when its key is missing.
     */
    @Expose
    @SerializedName("mpcHeadlineApiEndpoint")
    public String mpcHeadlineApiEndpoint;
    @Expose
    @SerializedName("mpcRecent")
    public Link mpcRecent;
    @Expose
    @SerializedName("mpcPopular")
    public Link mpcPopular;

    /**
     * Has no initializer, unlike the other lists, so an absent categories key leaves this null
     * rather than empty; callers should check for null before iterating.
     */
    @Expose
    @SerializedName("categories")
    public List<Category> categories;

    @Expose
    @SerializedName("categoriesHasRecent")
    public boolean categoriesHasRecent;


    public List<Lecture> getLectures() {
        return lectures;
    }

    /**
     * List setters store the given reference without copying, so later changes to the caller's
     * list show through the getter.
     */
    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }

    public BannerLink getBannerLink1() {
        return bannerLink1;
    }

    public void setBannerLink1(BannerLink bannerLink1) {
        this.bannerLink1 = bannerLink1;
    }

    public BannerLink getBannerLink2() {
        return bannerLink2;
    }

    public void setBannerLink2(BannerLink bannerLink2) {
        this.bannerLink2 = bannerLink2;
    }

    public BannerLink getBannerLink3() {
        return bannerLink3;
    }

    public void setBannerLink3(BannerLink bannerLink3) {
        this.bannerLink3 = bannerLink3;
    }

    public Banner getBanner1() {
        return banner1;
    }

    public void setBanner1(Banner banner1) {
        this.banner1 = banner1;
    }

    public Banner getBanner2() {
        return banner2;
    }

    public void setBanner2(Banner banner2) {
        this.banner2 = banner2;
    }

    public Banner getBanner3() {
        return banner3;
    }

    public void setBanner3(Banner banner3) {
        this.banner3 = banner3;
    }

    public List<Announce> getAnnounces() {
        return announces;
    }

    public void setAnnounces(List<Announce> announces) {
        this.announces = announces;
    }

    public RookieSignup getRookieSignup() {
        return rookieSignup;
    }

    public void setRookieSignup(RookieSignup rookieSignup) {
        this.rookieSignup = rookieSignup;
    }

    public List<Contest> getContests() {
        return contests;
    }

    public void setContests(List<Contest> contests) {
        this.contests = contests;
    }

    public boolean getAnnouncesHasRecent() {
        return announcesHasRecent;
    }

    public void setAnnouncesHasRecent(boolean announcesHasRecent) {
        this.announcesHasRecent = announcesHasRecent;
    }

    public boolean getChallengesHasRecent() {
        return challengesHasRecent;
    }

    public void setChallengesHasRecent(boolean challengesHasRecent) {
        this.challengesHasRecent = challengesHasRecent;
    }

    public boolean getChallengesHasRecentRibon() {
        return challengesHasRecentRibon;
    }

    public void setChallengesHasRecentRibon(boolean challengesHasRecentRibon) {
        this.challengesHasRecentRibon = challengesHasRecentRibon;
    }

    public boolean getContestsHasRecent() {
        return contestsHasRecent;
    }

    public void setContestsHasRecent(boolean contestsHasRecent) {
        this.contestsHasRecent = contestsHasRecent;
    }

    public boolean getLecturesHasRecent() {
        return lecturesHasRecent;
    }

    public void setLecturesHasRecent(boolean lecturesHasRecent) {
        this.lecturesHasRecent = lecturesHasRecent;
    }

    public String getRookieHeadlineApiEndpoint() {
        return rookieHeadlineApiEndpoint;
    }

    public void setRookieHeadlineApiEndpoint(String rookieHeadlineApiEndpoint) {
        this.rookieHeadlineApiEndpoint = rookieHeadlineApiEndpoint;
    }

    public Link getRookieRecent() {
        return rookieRecent;
    }

    public void setRookieRecent(Link rookieRecent) {
        this.rookieRecent = rookieRecent;
    }

    public Link getRookiePopular() {
        return rookiePopular;
    }

    public void setRookiePopular(Link rookiePopular) {
        this.rookiePopular = rookiePopular;
    }

    public String getMpcHeadlineApiEndpoint() {
        return mpcHeadlineApiEndpoint;
    }

    public void setMpcHeadlineApiEndpoint(String mpcHeadlineApiEndpoint) {
        this.mpcHeadlineApiEndpoint = mpcHeadlineApiEndpoint;
    }

    public Link getMpcRecent() {
        return mpcRecent;
    }

    public void setMpcRecent(Link mpcRecent) {
        this.mpcRecent = mpcRecent;
    }

    public Link getMpcPopular() {
        return mpcPopular;
    }

    public void setMpcPopular(Link mpcPopular) {
        this.mpcPopular = mpcPopular;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public boolean getCategoriesHasRecent() {
        return categoriesHasRecent;
    }

    public void setCategoriesHasRecent(boolean categoriesHasRecent) {
        this.categoriesHasRecent = categoriesHasRecent;
    }

    /**
     * Returns the same field as getAnnouncesHasRecent; the five flags with an is-style accessor
     * each have both forms, and either form can be used.
     */
    public boolean isAnnouncesHasRecent() {
        return announcesHasRecent;
    }

    public boolean isChallengesHasRecent() {
        return challengesHasRecent;
    }

    public boolean isContestsHasRecent() {
        return contestsHasRecent;
    }

    public boolean isLecturesHasRecent() {
        return lecturesHasRecent;
    }

    public boolean isCategoriesHasRecent() {
        return categoriesHasRecent;
    }
}
