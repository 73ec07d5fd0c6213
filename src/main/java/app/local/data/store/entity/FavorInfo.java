/*
 * Carries one favourites record as a plain row object: a host and a content type, with the list of
 * content ids stored under them.
 */
package app.local.data.store.entity;

import app.favorites.db.DaoSession;
import java.util.List;

/**
 * Row of DBUserFavorInfoDao: one field per column, in column order (id first).
 */
public class FavorInfo {

    /**
     * Boxed so that it can be null, as it is for a row that has not been inserted yet.
     */
    private Long id;
    private String host;
    private String contentType;
    /**
     * The list is stored as given and not copied. Changing the caller's list after setContentIds
     * or the constructor also changes this row.
     */
    private List<String> contentIds;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public FavorInfo() {
    }

    public FavorInfo(Long id, String host, String contentType, List<String> contentIds) {
        this.id = id;
        this.host = host;
        this.contentType = contentType;
        this.contentIds = contentIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
