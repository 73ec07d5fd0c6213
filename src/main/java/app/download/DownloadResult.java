/*
 * A DownloadResponse carrying the DetailedItem resolved for it. DownloadLoader builds it from the
 * server response and then sets the item, which otherwise stays null.
 */
package app.download;

import androidx.annotation.NonNull;

import app.remote.model.DetailedItem;

import app.net.download.DownloadResponse;

public class DownloadResult extends DownloadResponse {
    public DetailedItem item;

    public DownloadResult() {
    }

    public DownloadResult(@NonNull DownloadResponse base) {
        super(base);
    }

    public DetailedItem getItem() {
        return this.item;
    }

    public void setItem(DetailedItem item) {
        this.item = item;
    }
}
