/*
 * Records, for one user id, whether the user has favourites in each of four content kinds (comic,
 * video, novel, gallery), one boolean per kind, keyed by a nullable row id. It only stores the
 * values and derives nothing from them.
 */
package app.favorites.data.db.favor;

import app.favorites.db.DaoSession;

/**
 * Row of DBFavorInfoDao: one field per column, in column order (id first).
 */
public class FavorInfo {

    private Long id;
    private String userId;
    /**
     * The four flags are independent primitives, all false after the no-argument constructor, so
     * false cannot tell "none" apart from "never set".
     */
    private boolean hasComic;
    private boolean hasVideo;
    private boolean hasNovel;
    private boolean hasGallery;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public FavorInfo() {
    }

    /**
     * Boolean arguments come in the order comic, video, novel, gallery; swapping two of them still
     * compiles, because they all share one type.
     */
    public FavorInfo(Long id, String userId, boolean hasComic, boolean hasVideo, boolean hasNovel, boolean hasGallery) {
        this.id = id;
        this.userId = userId;
        this.hasComic = hasComic;
        this.hasVideo = hasVideo;
        this.hasNovel = hasNovel;
        this.hasGallery = hasGallery;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHasComic() {
        return hasComic;
    }

    public void setHasComic(boolean hasComic) {
        this.hasComic = hasComic;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasNovel() {
        return hasNovel;
    }

    public void setHasNovel(boolean hasNovel) {
        this.hasNovel = hasNovel;
    }

    public boolean isHasGallery() {
        return hasGallery;
    }

    public void setHasGallery(boolean hasGallery) {
        this.hasGallery = hasGallery;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
