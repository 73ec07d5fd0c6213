/*
 * A mutable row object for DBNovelFavorRecordDao. Each column field has a getter and a setter, and
 * attach() records the DaoSession the row was loaded through.
 */
package app.favorites.core.data.entity;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBNovelFavorRecordDao: one field per column, in column order (id first).
 * A novel favourite record.
 */
public class Link {

    /**
     * Boxed Long, so it can hold null, while the other numeric fields are primitives.
     */
    private Long id;
    /**
     * favorId and novelId are two separate text columns, each with its own accessors.
     */
    private String favorId;
    private String novelId;
    private int episodesAmount;
    private String title;
    /**
     * Not a plain column type. Storing it needs a converter to text, such as ThumbnailConverter.
     */
    private ThumbnailInfo thumbnail;
    /**
     * Text, like the comic row's total, not a count.
     */
    private String totalBrowse;
    /**
     * Primitive long, so it is 0 until set.
     */
    private long favorTime;
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Builds an empty row: reference fields are null and numbers are 0.
     */
    public Link() {
    }

    /**
     * Parameters follow the column order given above, with the id first.
     */
    public Link(Long id, String favorId, String novelId, int episodesAmount, String title, ThumbnailInfo thumbnail, String totalBrowse, long favorTime, int contentArea) {
        this.id = id;
        this.favorId = favorId;
        this.novelId = novelId;
        this.episodesAmount = episodesAmount;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.favorTime = favorTime;
        this.contentArea = contentArea;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFavorId() {
        return favorId;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public int getEpisodesAmount() {
        return episodesAmount;
    }

    public void setEpisodesAmount(int episodesAmount) {
        this.episodesAmount = episodesAmount;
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

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public long getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(long favorTime) {
        this.favorTime = favorTime;
    }

    public int getContentArea() {
        return contentArea;
    }

    public void setContentArea(int contentArea) {
        this.contentArea = contentArea;
    }

    /**
     * Only stores the session. The field is transient, so it is not written out with the row.
     */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
