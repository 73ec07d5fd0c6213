/*
 * Holds one comic whose public id and name and private values are set either by readJson or by the
 * setters. readJson parses a second MangaItemBean with the shared gson and copies every field
 * across. This object keeps its identity while all of its values are replaced.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.net.call.HttpTransport;

import org.json.JSONObject;

/**
 * A comic as the lists and search replies give it: id, name, cover, view count, latest chapter,
 * VIP-only flag and update status; a list's own title row fills title/subtitle and the counters
 * instead.
 */
public class MangaItemBean {
    public String id;
    public String name;
    private String title;
    private String subtitle;
    /**
     * The view count is kept as a string, not a number, and is passed on as received.
     */
    private String viewCount;
    private int chapter;
    private boolean only4Vip;
    private int status;
    private int count;
    private int total;
    private int rank;
    private ThumbnailInfo thumbnail;

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getViewCount() {
        return viewCount;
    }

    public int getChapter() {
        return chapter;
    }

    public boolean isOnly4Vip() {
        return only4Vip;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Lets a caller change the update status after readJson has run.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ThumbnailInfo getThumbnail() {
        return thumbnail;
    }

    /**
     * Replaces the reference. readJson likewise copies the parsed object's thumbnail reference,
     * not its contents.
     */
    public void setThumbnail(ThumbnailInfo thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** Fills this from one item of a reply, under the field names above. */
    public void readJson(@NonNull JSONObject json) {
        // The parsed object starts at null, 0 and false. A key absent from the JSON therefore
        // resets the matching field here instead of keeping its old value.
        MangaItemBean read = HttpTransport.INSTANCE.getGson().fromJson(json.toString(), MangaItemBean.class);
        id = read.id;
        name = read.name;
        title = read.title;
        subtitle = read.subtitle;
        viewCount = read.viewCount;
        chapter = read.chapter;
        only4Vip = read.only4Vip;
        status = read.status;
        count = read.count;
        total = read.total;
        rank = read.rank;
        thumbnail = read.thumbnail;
    }
}
