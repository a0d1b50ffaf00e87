package beldevik.luck.spin.Model;

import java.io.Serializable;

/**
 * One video of a language list; lists of it travel to VideoPlayActivity in an Intent.
 */
public class LanguageData implements Serializable {
    /**
     * Serializable so lists can go in an Intent. A field that is not serializable would break
     * that.
     */
    private String videourl;
    private String thumburl;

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
}
