/*
 * Holds the mode flags, server identifiers (artwork, page, version), the requester's permission,
 * canvas size and dpi, and challenge details for one painting. The constructor starts in local
 * mode with owner permission and a 1000 by 1414 canvas at 350 dpi, with every id, path and URL
 * null. Setters then overwrite single fields with no checks between them. hasPermission is the
 * only method that derives a result, ranking the stored permission against a requested one.
 */
package com.brivoro.android.jumppaint.model;

import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;

public class PaintInfo {

    /**
     * Starts true; switching it does not clear the server ids, so local mode and stored ids can
     * coexist.
     */
    private boolean mLocalMode;
    private boolean mTutorialMode;
    private String mTutorialFilePath;
    /**
     * Wrapper Longs let null mean that no id has been assigned, which is how the constructor
     * leaves them.
     */
    private Long mArtworkId;
    private Long mPageId;
    private Long mVersion;
    private String mFileName;
    /**
     * Defaults to OWNER, so a fresh object passes every hasPermission check until a lesser
     * permission is set.
     */
    private Permission mRequesterPermission;
    private Type mContentsType;
    private String mImageUri;
    private boolean isFileLoad = false;
    private int mWidth;
    private int mHeight;
    private int mDpi;
    private boolean mIsRestart;
    /**
     * The constructor does not set this, so it stays null until setLastSaveTime is called.
     */
    private Long lastSaveTime;
    private String mSrcUrl;
    private boolean mIsChallenge;
    private String mChallengeUrl;
    private String mChallengeImageUrl;
    /**
     * The challenge ids and URLs are set independently of mIsChallenge; the flag is not derived
     * from them.
     */
    private Long mChallengeId;
    private Long mChallengePageId;

    public PaintInfo() {
        mRequesterPermission = Permission.OWNER;
        mLocalMode = true;
        mTutorialMode = false;
        mTutorialFilePath = null;
        mArtworkId = null;
        mPageId = null;
        mVersion = null;
        mFileName = null;
        mContentsType = null;
        mImageUri = null;
        isFileLoad = false;
        mWidth = 1000; // 仮でこの値
        mHeight = 1414; // 仮でこの値
        mDpi = 350;
        mIsRestart = false;
        mSrcUrl = null;
        mIsChallenge = false;
        mChallengeUrl = null;
        mChallengeImageUrl = null;
        mChallengeId = null;
        mChallengePageId = null;
    }

    public void setLocalMode(boolean isLocal) {
        mLocalMode = isLocal;
    }

    public void setIsRestart(boolean isRestart) {
        mIsRestart = isRestart;
    }

    public void setArtworkId(Long artworkId) {
        mArtworkId = artworkId;
    }

    public void setPageId(Long pageId) {
        mPageId = pageId;
    }

    public void setVersion(Long version) {
        mVersion = version;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setRequesterPermission(Permission requesterPermission) {
        mRequesterPermission = requesterPermission;
    }

    public void setContentsType(Type contentsType) {
        mContentsType = contentsType;
    }

    public void setIsFileLoad(boolean isFileLoad) {
        this.isFileLoad = isFileLoad;
    }

    public void setImageUri(String imageUri) {
        mImageUri = imageUri;
    }


    public void setWidth(int width) { mWidth = width; }

    public void setHeight(int height) { mHeight = height; }

    public void setDpi(int dpi) { mDpi = dpi; }

    public void setSrcUrl(String url) {
        mSrcUrl = url;
    }

    public void setIsChallenge(boolean isChallenge) { mIsChallenge = isChallenge; }

    public void setChallengeUrl(String url) { mChallengeUrl = url; }

    public void setChallengeImageUrl(String url) { mChallengeImageUrl = url; }

    public void setChallengeId(Long id) { mChallengeId = id; }

    public void setChallengePageId(Long id) { mChallengePageId = id; }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public Long getArtworkId() {
        return mArtworkId;
    }

    public Long getPageId() {
        return mPageId;
    }

    public Long getVersion() {
        return mVersion;
    }

    public String getFileName() {
        return mFileName;
    }

    public Permission getRequesterPermission() {
        return mRequesterPermission;
    }

    /**
     * Treats permissions as a ladder, OWNER, ADMIN, MODERATOR, WRITER, READER, and passes when the
     * stored rank is at or above the requested one. For example, a WRITER asking for ADMIN gets
     * false, while asking for WRITER or READER gets true.
     */
    public boolean hasPermission(Permission permission) {

        if (permission == Permission.OWNER) {
            return mRequesterPermission == Permission.OWNER;
        }
        if (permission == Permission.ADMIN) {
            return mRequesterPermission == Permission.OWNER
                    || mRequesterPermission == Permission.ADMIN;
        }
        if (permission == Permission.MODERATOR) {
            return mRequesterPermission == Permission.OWNER
                    || mRequesterPermission == Permission.ADMIN
                    || mRequesterPermission == Permission.MODERATOR;
        }
        if (permission == Permission.WRITER) {
            return mRequesterPermission == Permission.OWNER
                    || mRequesterPermission == Permission.ADMIN
                    || mRequesterPermission == Permission.MODERATOR
                    || mRequesterPermission == Permission.WRITER;
        }

        // Any requested value not matched above, including READER or null, ends here and needs
        // only one of the five known ranks; a null stored permission fails every branch.
        return mRequesterPermission == Permission.OWNER
                || mRequesterPermission == Permission.ADMIN
                || mRequesterPermission == Permission.MODERATOR
                || mRequesterPermission == Permission.WRITER
                || mRequesterPermission == Permission.READER;
    }

    public Type getContentsType() {
        return mContentsType;
    }

    public boolean isFileLoad() {
        return isFileLoad;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getDpi() { return mDpi; }

    public boolean isRestart() {
        return mIsRestart;
    }

    public void setLastSaveTime(Long time) {
        lastSaveTime = time;
    }

    public Long getLastSaveTime() {
        return lastSaveTime;
    }

    public boolean isTutorialMode() {
        return mTutorialMode;
    }

    public void setTutorialMode(boolean tutorialMode) {
        this.mTutorialMode = tutorialMode;
    }

    public void setTutorialFilePath(String filePath) {
        this.mTutorialFilePath = filePath;
    }

    public String getTutorialFilePath() {
        return mTutorialFilePath;
    }

    public String getSrcUrl() {
        return mSrcUrl;
    }

    public boolean isChallenge() {
        return mIsChallenge;
    }

    public String getChallengeUrl() {
        return mChallengeUrl;
    }

    public String getChallengeImageUrl() {
        return mChallengeImageUrl;
    }

    public Long getChallengeId() {
        return mChallengeId;
    }

    public Long getChallengePageId() {
        return mChallengePageId;
    }

    @Override
    public String toString() {
        // mTutorialMode is printed under the label mLocalTutorialMode, and the tutorial file path
        // and source URL are left out of this text.
        return "PaintInfo{" +
                "mLocalMode=" + mLocalMode +
                ", mLocalTutorialMode=" + mTutorialMode +
                ", mArtworkId=" + mArtworkId +
                ", mPageId=" + mPageId +
                ", mVersion=" + mVersion +
                ", mFileName='" + mFileName + '\'' +
                ", mContentsType=" + mContentsType +
                ", mImageUri='" + mImageUri + '\'' +
                ", isFileLoad=" + isFileLoad +
                ", mRequesterPermission=" + mRequesterPermission +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mDpi=" + mDpi +
                ", mIsRestart=" + mIsRestart +
                ", lastSaveTime=" + lastSaveTime +
                ", mIsChallenge=" + mIsChallenge +
                ", mChallengeUrl=" + mChallengeUrl +
                ", mChallengeImageUrl=" + mChallengeImageUrl +
                ", mChallengeId=" + mChallengeId +
                ", mChallengePageId=" + mChallengePageId +
                '}';
    }
}
