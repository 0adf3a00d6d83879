// Stand-in for the share kit's one-key share helper. It takes the share parameters and shares
// nothing: show records them as the last share shown, for tests to read.
package com.solreren.didipark.sharesdk.onekeyshare;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {

    private static Map<String, Object> lastShown;

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    /** Shares nothing; records the parameters (keys as the setter names, e.g. "url"). */
    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            lastShown = Collections.unmodifiableMap(new HashMap<String, Object>(params));
        }
    }

    /** The parameters of the last share shown, or null. */
    public static synchronized Map<String, Object> getLastShown() {
        return lastShown;
    }
}
