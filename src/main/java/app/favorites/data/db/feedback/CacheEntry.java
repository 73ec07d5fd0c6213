/*
 * Holds one feedback message a user sent: its ids, text, host, attached image list, send time,
 * whether it has been answered, and the reply itself as a ContentInfo.ContentDetails, the type
 * that ReplyInfoConverter turns into JSON. The class only stores what it is given. The replied
 * flag and replyInfo are set separately, so nothing stops one from disagreeing with the other.
 */
package app.favorites.data.db.feedback;

import app.favorites.db.DaoSession;
import app.remote.model.ContentInfo;
import java.util.List;

/**
 * Row of DBFeedbackInfoDao: one field per column, in column order (id first).
 */
public class CacheEntry {

    /**
     * Boxed Long row id, null until set; feedbackId is a separate string identifier.
     */
    private Long id;
    private String feedbackId;
    private String userId;
    private String content;
    private String host;
    /**
     * Stored by reference, so later edits to the caller's list are visible here.
     */
    private List<String> imagesList;
    /**
     * Primitive long, 0 when never set; the value is whatever the caller passes, in the caller's
     * unit.
     */
    private long feedbackTime;
    private boolean replied;
    /**
     * If this value comes through ReplyInfoConverter, null can mean either that no reply was saved
     * or that the saved text failed to parse.
     */
    private ContentInfo.ContentDetails replyInfo;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * All references start null, feedbackTime at 0 and replied false.
     */
    public CacheEntry() {
    }

    public CacheEntry(Long id, String feedbackId, String userId, String content, String host, List<String> imagesList, long feedbackTime, boolean replied, ContentInfo.ContentDetails replyInfo) {
        this.id = id;
        this.feedbackId = feedbackId;
        this.userId = userId;
        this.content = content;
        this.host = host;
        this.imagesList = imagesList;
        this.feedbackTime = feedbackTime;
        this.replied = replied;
        this.replyInfo = replyInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public ContentInfo.ContentDetails getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(ContentInfo.ContentDetails replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
