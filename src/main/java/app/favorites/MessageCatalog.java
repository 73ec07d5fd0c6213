/*
 * Holds a loaded string bundle and a logger as static state and hands out entries by index; the
 * store reads its database name, favor type names and log messages from here. initialize must run
 * first: it loads the bundle for a locale, rebuilds the logger from entries 0 and 1 when the
 * bundle has content, and passes the context to FavoritesStore.
 */
package app.favorites;

import android.content.Context;

import androidx.annotation.NonNull;

import app.log.core.Preference;
import app.log.core.PreferenceFactory;
import app.text.bundle.BundleProvider;
import app.text.bundle.StringBundle;

/**
 * 收藏模块文字消息清单
 */
public class MessageCatalog {
    public static StringBundle catalog;
    /**
     * Logger used until initialize replaces it.
     */
    public static Preference logger = PreferenceFactory.create("");

    public static @NonNull String getDefaultDbName() {
        return getString(14);
    }
    public static String getFavorTypeOne() {
        return getString(25);
    }
    public static String getFavorTypeTwo() {
        return getString(41);
    }
    public static String getFavorTypeThree() {
        return getString(42);
    }
    public static String getFavorTypeFour() {
        return getString(39);
    }

    public static String getTextFive() {
        return getString(6);
    }

    public static String getTextSeven() {
        return getString(7);
    }

    public static String getTextSix() {
        return getString(5);
    }

    public static String getTextNine() {
        return getString(9);
    }

    public static String getTextEight() {
        return getString(8);
    }

    public static Preference getLogger() {
        return logger;
    }

    /**
     * Returns an empty string while no bundle is loaded, so callers get a non-null value before
     * initialize.
     */
    public static @NonNull String getString(int sequence) {
        if(catalog == null) {
            return "";
        } else {
            return catalog.getString(sequence);
        }
    }
    public static void initialize(@NonNull Context context, String locale) {
        catalog = BundleProvider.getInstance().load(context, locale);
        if(catalog != null && !catalog.isEmpty()) {
            logger = PreferenceFactory.create(MessageCatalog.getString(0));
            logger.setTag(MessageCatalog.getString(1));
        }
        FavoritesStore.getInstance().setContext(context);//收藏消息仓库
    }
}
