package app.remote.model;

/**
 * An ad's picture (background, foreground, icon, logo): an address with its JSON form, the same
 * shape as ThumbnailInfo.
 */
public class AssetInfo extends ThumbnailInfo {
}
