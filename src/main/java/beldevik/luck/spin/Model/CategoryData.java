package beldevik.luck.spin.Model;

import java.io.Serializable;

/**
 * One video of a category list; lists of it travel to VideoPlayActivity in an Intent.
 */
public class CategoryData implements Serializable {
    /**
     * Serializable so lists can go in an Intent; every field must stay serializable. id and
     * videosize have setters but no getters.
     */
    private int id;
    private String videourl;
    private String thumburl;
    private String videosize;

    public void setId(int id) {
        this.id = id;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }
}
