/*
 * Holds a compact summary of one comic: its id, title, thumbnail, episode count, region and state
 * codes, a VIP-only flag, a browse total kept as text, and a content area code, keyed by a
 * nullable row id. It is a plain holder with field access only.
 */
package app.favorites.data.local.comic;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBComicSimpleInfoDao: one field per column, in column order (id first).
 */
public class ComicSimpleInfo {

    private Long id;
    private String comicId;
    private String title;
    private ThumbnailInfo thumbnail;
    /**
     * A plain int count with no check; it is not tied to any stored list of episodes.
     */
    private int episodes;
    /**
     * region, comicState and contentArea are int codes whose values are not defined in this class;
     * each reads 0 when unset.
     */
    private int region;
    /**
     * Primitive boolean, false by default, so a row where it was never set reads as not VIP-only.
     */
    private boolean onlyForVip;
    private int comicState;
    /**
     * Stored as a String, so it is kept verbatim and never parsed or summed here.
     */
    private String totalBrowseAmount;
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public ComicSimpleInfo() {
    }

    /**
     * Ten arguments, with the int fields spread among them (episodes, region, then comicState
     * after the flag, contentArea last), so a call with them misordered still compiles.
     */
    public ComicSimpleInfo(Long id, String comicId, String title, ThumbnailInfo thumbnail, int episodes, int region, boolean onlyForVip, int comicState, String totalBrowseAmount, int contentArea) {
        this.id = id;
        this.comicId = comicId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.episodes = episodes;
        this.region = region;
        this.onlyForVip = onlyForVip;
        this.comicState = comicState;
        this.totalBrowseAmount = totalBrowseAmount;
        this.contentArea = contentArea;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ThumbnailInfo getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailInfo thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getEpisodes() {
        return episodes;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public boolean isOnlyForVip() {
        return onlyForVip;
    }

    public void setOnlyForVip(boolean onlyForVip) {
        this.onlyForVip = onlyForVip;
    }

    public int getComicState() {
        return comicState;
    }

    public void setComicState(int comicState) {
        this.comicState = comicState;
    }

    public String getTotalBrowseAmount() {
        return totalBrowseAmount;
    }

    public void setTotalBrowseAmount(String totalBrowseAmount) {
        this.totalBrowseAmount = totalBrowseAmount;
    }

    public int getContentArea() {
        return contentArea;
    }

    public void setContentArea(int contentArea) {
        this.contentArea = contentArea;
    }

    /**
     * Overwrites any earlier session.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
