/*
 * Fills a media description from an org.json object in one readJson pass: url, width, height, MIME
 * type, caption, alt text, a ThumbnailInfo and a nested Dimensions block. Nested objects go to
 * ThumbnailInfo.readJson and to the inner Dimensions.readJson, each built fresh and assigned only
 * after its JSON object is fetched. Every key is guarded on its own, so a bad value is logged and
 * skipped while the rest are read. Only Dimensions overrides equals and hashCode, so MediaInfo2
 * instances compare by identity.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo2 {
    /**
     * width and height default to 0 and stay 0 when absent, so a zero can mean either an
     * unprovided size or an explicit 0.
     */
    public int width;
    public int height;
    public String mimeType;
    public MediaInfo2.Dimensions dimensions;
    public String url;
    public ThumbnailInfo thumbnail;
    public String caption;
    public String altText;

    /**
     * A missing or JSON null key leaves its field as it was, and a conversion failure under one
     * key is logged without stopping the others. Each key maps to exactly one field, so the
     * interleaved read order has no effect.
     */
    public void readJson(@NonNull JSONObject object) {
        String width_ = JsonKeys.key(85);
        if (object.has(width_) && !object.isNull(width_)) {
            try {
                // getInt truncates a fractional number, so a width of 640.9 becomes 640. A
                // non-numeric string throws and is logged.
                int width_1 = object.getInt(width_);
                this.width = width_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String url_ = JsonKeys.key(217);
        if (object.has(url_) && !object.isNull(url_)) {
            try {
                String url_1 = object.getString(url_);
                this.url = url_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String height_ = JsonKeys.key(86);
        if (object.has(height_) && !object.isNull(height_)) {
            try {
                int height_1 = object.getInt(height_);
                this.height = height_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String mimetype_ = JsonKeys.key(87);
        if (object.has(mimetype_) && !object.isNull(mimetype_)) {
            try {
                String mimetype_1 = object.getString(mimetype_);
                this.mimeType = mimetype_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String thumbnail_ = JsonKeys.key(88);
        if (object.has(thumbnail_) && !object.isNull(thumbnail_)) {
            try {
                JSONObject thumbnail_1 = object.getJSONObject(thumbnail_);
                ThumbnailInfo thumbnail = new ThumbnailInfo();
                thumbnail.readJson(thumbnail_1);
                this.thumbnail = thumbnail;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String caption_ = JsonKeys.key(89);
        if (object.has(caption_) && !object.isNull(caption_)) {
            try {
                String caption_1 = object.getString(caption_);
                this.caption = caption_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String alttext_ = JsonKeys.key(236);
        if (object.has(alttext_) && !object.isNull(alttext_)) {
            try {
                String alttext_1 = object.getString(alttext_);
                this.altText = alttext_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        // The value here must be a JSON object. A string or number throws, is logged, and leaves
        // any earlier dimensions instance in place.
        String dimensions_ = JsonKeys.key(90);
        if (object.has(dimensions_) && !object.isNull(dimensions_)) {
            try {
                JSONObject dimensions_1 = object.getJSONObject(dimensions_);
                MediaInfo2.Dimensions dimensions = new MediaInfo2.Dimensions();
                dimensions.readJson(dimensions_1);
                this.dimensions = dimensions;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public int getHeight() {
        return this.height;
    }

    public String getAltText() {
        return altText;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public String getCaption() {
        return caption;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public String getUrl() {
        return url;
    }

    public ThumbnailInfo getThumbnail() {
        return thumbnail;
    }

    /**
     * Holds a column count and a unit string, read from a nested object under keys 218 and 219.
     * Setters allow building one by hand, and equality is by value over both fields.
     */
    public static class Dimensions {
        public int cols;
        public String unit;

        /**
         * Absent or JSON null keys leave cols and unit unchanged, and each conversion failure is
         * logged separately.
         */
        public void readJson(@NonNull JSONObject object) {
            String cols_ = JsonKeys.key(218);
            if (object.has(cols_) && !object.isNull(cols_)) {
                try {
                    int cols_1 = object.getInt(cols_);
                    this.cols = cols_1;
                } catch (JSONException e) {
                    JsonKeys.logger().error(e, "");
                }
            }

            String unit_ = JsonKeys.key(219);
            if (object.has(unit_) && !object.isNull(unit_)) {
                try {
                    String unit_1 = object.getString(unit_);
                    this.unit = unit_1;
                } catch (JSONException e) {
                    JsonKeys.logger().error(e, "");
                }
            }
        }

        public String getUnit() {
            return unit;
        }

        public int getCols() {
            return cols;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setCols(int cols) {
            this.cols = cols;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MediaInfo2.Dimensions.class != o.getClass()) return false;
            MediaInfo2.Dimensions that = (MediaInfo2.Dimensions) o;
            // Instances are equal when cols match and unit matches through Objects.equals, so two
            // null units count as equal. hashCode uses the same pair, which keeps the two
            // consistent in hash-based collections.
            return cols == that.cols && Objects.equals(unit, that.unit);
        }

        @Override
        public int hashCode() {
            return Objects.hash(cols, unit);
        }
    }
}
