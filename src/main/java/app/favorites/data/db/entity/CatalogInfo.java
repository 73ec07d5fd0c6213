/*
 * Holds one catalog episode entry for persistence: a row id, string identifiers and title, unlock
 * and purchase flags, an optional unlock end time, and three object-valued fields (two
 * ThumbnailInfo, one TimedConfig) that need a converter to fit in a column. The class does no work
 * of its own. Callers fill it through the full constructor or the setters, and every getter
 * returns exactly the value or reference last stored.
 */
package app.favorites.data.db.entity;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;
import app.remote.model.TimedConfig;

/**
 * Row of DBCatalogInfoDao: one field per column, in column order (id first).
 */
public class CatalogInfo {

    /**
     * Boxed so it can be null, which is its state after the no-argument constructor until an id is
     * set.
     */
    private Long toonid;
    private String toonmContentId;
    private String toonmContentType;
    private String toonmEpisodeId;
    private String toonmTitle;
    private ThumbnailInfo toonmThumbnail;
    /**
     * Primitive, so it reads as 0 rather than null when never set.
     */
    private int toonmUnlockCondition;
    private boolean toonmHasPurchased;
    /**
     * PurchaseInfoConverter maps this type to JSON text and maps null to null.
     */
    private TimedConfig toonmPurchaseInfo;
    private boolean toonmHasUnlockTimeLimited;
    /**
     * Unlike the boolean beside it, this is a boxed Long, so an absent end time (null) stays
     * distinct from a stored 0.
     */
    private Long toonmUnlockEndTime;
    private ThumbnailInfo toonmUnlockIcon;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Leaves ints at 0, booleans false, and every reference, the id included, null.
     */
    public CatalogInfo() {
    }

    /**
     * Assigns every field in parameter order. Arguments are stored as given, so the thumbnail and
     * purchase objects are shared with the caller, not copied.
     */
    public CatalogInfo(Long toonid, String toonmContentId, String toonmContentType, String toonmEpisodeId, String toonmTitle, ThumbnailInfo toonmThumbnail, int toonmUnlockCondition, boolean toonmHasPurchased, TimedConfig toonmPurchaseInfo, boolean toonmHasUnlockTimeLimited, Long toonmUnlockEndTime, ThumbnailInfo toonmUnlockIcon) {
        this.toonid = toonid;
        this.toonmContentId = toonmContentId;
        this.toonmContentType = toonmContentType;
        this.toonmEpisodeId = toonmEpisodeId;
        this.toonmTitle = toonmTitle;
        this.toonmThumbnail = toonmThumbnail;
        this.toonmUnlockCondition = toonmUnlockCondition;
        this.toonmHasPurchased = toonmHasPurchased;
        this.toonmPurchaseInfo = toonmPurchaseInfo;
        this.toonmHasUnlockTimeLimited = toonmHasUnlockTimeLimited;
        this.toonmUnlockEndTime = toonmUnlockEndTime;
        this.toonmUnlockIcon = toonmUnlockIcon;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getToonmContentId() {
        return toonmContentId;
    }

    public void setToonmContentId(String toonmContentId) {
        this.toonmContentId = toonmContentId;
    }

    public String getToonmContentType() {
        return toonmContentType;
    }

    public void setToonmContentType(String toonmContentType) {
        this.toonmContentType = toonmContentType;
    }

    public String getToonmEpisodeId() {
        return toonmEpisodeId;
    }

    public void setToonmEpisodeId(String toonmEpisodeId) {
        this.toonmEpisodeId = toonmEpisodeId;
    }

    public String getToonmTitle() {
        return toonmTitle;
    }

    public void setToonmTitle(String toonmTitle) {
        this.toonmTitle = toonmTitle;
    }

    public ThumbnailInfo getToonmThumbnail() {
        return toonmThumbnail;
    }

    public void setToonmThumbnail(ThumbnailInfo toonmThumbnail) {
        this.toonmThumbnail = toonmThumbnail;
    }

    public int getToonmUnlockCondition() {
        return toonmUnlockCondition;
    }

    public void setToonmUnlockCondition(int toonmUnlockCondition) {
        this.toonmUnlockCondition = toonmUnlockCondition;
    }

    public boolean isToonmHasPurchased() {
        return toonmHasPurchased;
    }

    public void setToonmHasPurchased(boolean toonmHasPurchased) {
        this.toonmHasPurchased = toonmHasPurchased;
    }

    /**
     * Returns the stored instance itself, so changing it changes this entry without a setter call.
     */
    public TimedConfig getToonmPurchaseInfo() {
        return toonmPurchaseInfo;
    }

    public void setToonmPurchaseInfo(TimedConfig toonmPurchaseInfo) {
        this.toonmPurchaseInfo = toonmPurchaseInfo;
    }

    public boolean isToonmHasUnlockTimeLimited() {
        return toonmHasUnlockTimeLimited;
    }

    public void setToonmHasUnlockTimeLimited(boolean toonmHasUnlockTimeLimited) {
        this.toonmHasUnlockTimeLimited = toonmHasUnlockTimeLimited;
    }

    /**
     * May return null, and unboxing that result into a long throws NullPointerException.
     */
    public Long getToonmUnlockEndTime() {
        return toonmUnlockEndTime;
    }

    public void setToonmUnlockEndTime(Long toonmUnlockEndTime) {
        this.toonmUnlockEndTime = toonmUnlockEndTime;
    }

    public ThumbnailInfo getToonmUnlockIcon() {
        return toonmUnlockIcon;
    }

    public void setToonmUnlockIcon(ThumbnailInfo toonmUnlockIcon) {
        this.toonmUnlockIcon = toonmUnlockIcon;
    }

    /**
     * Keeps the given session in a transient field; a later call replaces it, and null clears it.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
