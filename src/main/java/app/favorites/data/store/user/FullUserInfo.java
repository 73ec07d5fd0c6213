/*
 * Holds one user row: the auth token, user id and name, host and avatar URLs, profile values, risk
 * and user-type codes, a VIP expiry time and three separate external account ids. It is a plain
 * holder with an all-arguments constructor in column order and a getter and setter per field. It
 * checks none of the values it is given.
 */
package app.favorites.data.store.user;

import app.favorites.db.DaoSession;

/**
 * Row of DBFullUserInfoDao: one field per column, in column order (id first).
 */
public class FullUserInfo {

    /**
     * Nullable key, distinct from the text user id in toonmUserId; this class never links the two.
     */
    private Long toonid;
    /**
     * The token is held and returned exactly as set; nothing here checks its form or expiry.
     */
    private String toonmAuthToken;
    private String toonmUserId;
    private String toonmUserName;
    /**
     * Host URL and avatar URL are stored as strings and are not parsed as URLs.
     */
    private String toonmHostUrl;
    private String toonmAvatarURL;
    /**
     * Gender, risk code and user type are bare ints with no range defined here; when unset they
     * read 0.
     */
    private int toonmGender;
    /**
     * Birthday and country code are free strings; no date or code format is enforced.
     */
    private String toonmBirthday;
    private String toonmCountryCode;
    private int toonmRiskCode;
    private int toonmUserType;
    /**
     * VIP expiry is a raw long with no unit fixed here, and it is 0 when never set.
     */
    private long toonmVIPExpireTime;
    /**
     * The Google, Facebook and Apple ids are independent strings, and any mix of them may be null.
     */
    private String toonmGoogleId;
    private String toonmFacebookId;
    private String toonmAppleId;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Leaves references null and numbers 0.
     */
    public FullUserInfo() {
    }

    /**
     * Takes fifteen parameters in field order. Swapping two String arguments still compiles, so
     * keep the order exactly when editing.
     */
    public FullUserInfo(Long toonid, String toonmAuthToken, String toonmUserId, String toonmUserName, String toonmHostUrl, String toonmAvatarURL, int toonmGender, String toonmBirthday, String toonmCountryCode, int toonmRiskCode, int toonmUserType, long toonmVIPExpireTime, String toonmGoogleId, String toonmFacebookId, String toonmAppleId) {
        this.toonid = toonid;
        this.toonmAuthToken = toonmAuthToken;
        this.toonmUserId = toonmUserId;
        this.toonmUserName = toonmUserName;
        this.toonmHostUrl = toonmHostUrl;
        this.toonmAvatarURL = toonmAvatarURL;
        this.toonmGender = toonmGender;
        this.toonmBirthday = toonmBirthday;
        this.toonmCountryCode = toonmCountryCode;
        this.toonmRiskCode = toonmRiskCode;
        this.toonmUserType = toonmUserType;
        this.toonmVIPExpireTime = toonmVIPExpireTime;
        this.toonmGoogleId = toonmGoogleId;
        this.toonmFacebookId = toonmFacebookId;
        this.toonmAppleId = toonmAppleId;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getToonmAuthToken() {
        return toonmAuthToken;
    }

    public void setToonmAuthToken(String toonmAuthToken) {
        this.toonmAuthToken = toonmAuthToken;
    }

    public String getToonmUserId() {
        return toonmUserId;
    }

    public void setToonmUserId(String toonmUserId) {
        this.toonmUserId = toonmUserId;
    }

    public String getToonmUserName() {
        return toonmUserName;
    }

    public void setToonmUserName(String toonmUserName) {
        this.toonmUserName = toonmUserName;
    }

    public String getToonmHostUrl() {
        return toonmHostUrl;
    }

    public void setToonmHostUrl(String toonmHostUrl) {
        this.toonmHostUrl = toonmHostUrl;
    }

    public String getToonmAvatarURL() {
        return toonmAvatarURL;
    }

    public void setToonmAvatarURL(String toonmAvatarURL) {
        this.toonmAvatarURL = toonmAvatarURL;
    }

    public int getToonmGender() {
        return toonmGender;
    }

    public void setToonmGender(int toonmGender) {
        this.toonmGender = toonmGender;
    }

    public String getToonmBirthday() {
        return toonmBirthday;
    }

    public void setToonmBirthday(String toonmBirthday) {
        this.toonmBirthday = toonmBirthday;
    }

    public String getToonmCountryCode() {
        return toonmCountryCode;
    }

    public void setToonmCountryCode(String toonmCountryCode) {
        this.toonmCountryCode = toonmCountryCode;
    }

    public int getToonmRiskCode() {
        return toonmRiskCode;
    }

    public void setToonmRiskCode(int toonmRiskCode) {
        this.toonmRiskCode = toonmRiskCode;
    }

    public int getToonmUserType() {
        return toonmUserType;
    }

    public void setToonmUserType(int toonmUserType) {
        this.toonmUserType = toonmUserType;
    }

    public long getToonmVIPExpireTime() {
        return toonmVIPExpireTime;
    }

    public void setToonmVIPExpireTime(long toonmVIPExpireTime) {
        this.toonmVIPExpireTime = toonmVIPExpireTime;
    }

    public String getToonmGoogleId() {
        return toonmGoogleId;
    }

    public void setToonmGoogleId(String toonmGoogleId) {
        this.toonmGoogleId = toonmGoogleId;
    }

    public String getToonmFacebookId() {
        return toonmFacebookId;
    }

    public void setToonmFacebookId(String toonmFacebookId) {
        this.toonmFacebookId = toonmFacebookId;
    }

    public String getToonmAppleId() {
        return toonmAppleId;
    }

    public void setToonmAppleId(String toonmAppleId) {
        this.toonmAppleId = toonmAppleId;
    }

    /**
     * Replaces any session set before; passing null clears it.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
