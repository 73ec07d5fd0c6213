/*
 * Carries one row of the table behind DBGallerySimpleInfoDao as plain fields with getters and
 * setters and no logic of its own. Values arrive either through the all-argument constructor, in
 * column order, or through the empty constructor followed by setters. A session links itself to
 * the row with setDaoSession, and that field is transient, so it is neither stored nor serialized.
 */
package app.favorites.gallery;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBGallerySimpleInfoDao: one field per column, in column order (id first).
 */
public class GallerySimpleInfo {

    /**
     * Boxed so the key can be null. The other fields start as 0, false or null until set.
     */
    private Long toonid;
    private String toonmGalleryId;
    private String toonmTitle;
    /**
     * ThumbnailInfo is not a SQLite type, so storing it needs a conversion to a column value on
     * the DAO side.
     */
    private ThumbnailInfo toonmThumbnail;
    private String toonmTotalBrowse;
    private boolean toonmIsOnlyForVIP;
    private int toonmPicsAmount;
    private int toonmRegion;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public GallerySimpleInfo() {
    }

    public GallerySimpleInfo(Long toonid, String toonmGalleryId, String toonmTitle, ThumbnailInfo toonmThumbnail, String toonmTotalBrowse, boolean toonmIsOnlyForVIP, int toonmPicsAmount, int toonmRegion) {
        this.toonid = toonid;
        this.toonmGalleryId = toonmGalleryId;
        this.toonmTitle = toonmTitle;
        this.toonmThumbnail = toonmThumbnail;
        this.toonmTotalBrowse = toonmTotalBrowse;
        this.toonmIsOnlyForVIP = toonmIsOnlyForVIP;
        this.toonmPicsAmount = toonmPicsAmount;
        this.toonmRegion = toonmRegion;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getToonmGalleryId() {
        return toonmGalleryId;
    }

    public void setToonmGalleryId(String toonmGalleryId) {
        this.toonmGalleryId = toonmGalleryId;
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

    public String getToonmTotalBrowse() {
        return toonmTotalBrowse;
    }

    public void setToonmTotalBrowse(String toonmTotalBrowse) {
        this.toonmTotalBrowse = toonmTotalBrowse;
    }

    /**
     * Bean naming puts is in front of the boolean field's name, giving isToonmIsOnlyForVIP. Tools
     * that match bean names look for exactly this name, so renaming it can hide the value from
     * them.
     */
    public boolean isToonmIsOnlyForVIP() {
        return toonmIsOnlyForVIP;
    }

    public void setToonmIsOnlyForVIP(boolean toonmIsOnlyForVIP) {
        this.toonmIsOnlyForVIP = toonmIsOnlyForVIP;
    }

    public int getToonmPicsAmount() {
        return toonmPicsAmount;
    }

    public void setToonmPicsAmount(int toonmPicsAmount) {
        this.toonmPicsAmount = toonmPicsAmount;
    }

    public int getToonmRegion() {
        return toonmRegion;
    }

    public void setToonmRegion(int toonmRegion) {
        this.toonmRegion = toonmRegion;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
