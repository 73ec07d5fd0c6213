package app.remote.model;

import androidx.annotation.NonNull;

import app.net.call.HttpTransport;

import org.json.JSONObject;

/** A comic as a search reply lists it: its id and name. */
public class MangaItemBean {
    public String id;
    public String name;

    public String getName() {
        return name;
    }

    /** Fills this from one item of a reply, under the field names above. */
    public void readJson(@NonNull JSONObject json) {
        MangaItemBean read = HttpTransport.INSTANCE.getGson().fromJson(json.toString(), MangaItemBean.class);
        id = read.id;
        name = read.name;
    }
}
