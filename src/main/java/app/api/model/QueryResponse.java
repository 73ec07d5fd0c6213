package app.api.model;

import java.util.List;

import app.remote.model.MangaItemBean;

/**
 * One page of recommended comics (the banner tab's list): the image host, the comics, and
 * whether more pages follow.
 */
public class QueryResponse {
    private String host;
    private List<MangaItemBean> records;
    private boolean hasMore;

    public String getHost() {
        return host;
    }

    public List<MangaItemBean> getItems() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
