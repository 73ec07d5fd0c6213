/*
 * Holds the stored details of one comic episode: comic and episode ids, title, host, cover
 * thumbnail, an unlock condition code, the page images as a list of ThumbnailInfo objects, and a
 * list of ItemGroup values in privacyInfoList. It only stores and returns these values. Both lists
 * and the thumbnail are kept by reference.
 */
package app.favorites.data.local.comic;

import app.favorites.db.DaoSession;
import app.remote.model.ItemGroup;
import app.remote.model.ThumbnailInfo;
import java.util.List;

/**
 * Row of DBComicEpisodeDetailsDao: one field per column, in column order (id first).
 */
public class ComicEpisodeDetails {

    private Long id;
    /**
     * comicId and episodeId are strings separate from the nullable row id; nothing here enforces
     * that the pair is unique.
     */
    private String comicId;
    private String episodeId;
    private String episodeTitle;
    private String host;
    private ThumbnailInfo thumbnail;
    /**
     * Primitive int code, 0 when never set; its values are not defined in this class.
     */
    private int unlockCondition;
    /**
     * Page images in list order, held by reference, so edits to the caller's list show here.
     */
    private List<ThumbnailInfo> picsList;
    /**
     * List of ItemGroup objects; like picsList, it is null after the no-argument constructor.
     */
    private List<ItemGroup> privacyInfoList;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public ComicEpisodeDetails() {
    }

    /**
     * Stores each argument as given, without copying either list.
     */
    public ComicEpisodeDetails(Long id, String comicId, String episodeId, String episodeTitle, String host, ThumbnailInfo thumbnail, int unlockCondition, List<ThumbnailInfo> picsList, List<ItemGroup> privacyInfoList) {
        this.id = id;
        this.comicId = comicId;
        this.episodeId = episodeId;
        this.episodeTitle = episodeTitle;
        this.host = host;
        this.thumbnail = thumbnail;
        this.unlockCondition = unlockCondition;
        this.picsList = picsList;
        this.privacyInfoList = privacyInfoList;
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

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public ThumbnailInfo getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailInfo thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getUnlockCondition() {
        return unlockCondition;
    }

    public void setUnlockCondition(int unlockCondition) {
        this.unlockCondition = unlockCondition;
    }

    /**
     * May return null, so check before iterating.
     */
    public List<ThumbnailInfo> getPicsList() {
        return picsList;
    }

    public void setPicsList(List<ThumbnailInfo> picsList) {
        this.picsList = picsList;
    }

    public List<ItemGroup> getPrivacyInfoList() {
        return privacyInfoList;
    }

    public void setPrivacyInfoList(List<ItemGroup> privacyInfoList) {
        this.privacyInfoList = privacyInfoList;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
