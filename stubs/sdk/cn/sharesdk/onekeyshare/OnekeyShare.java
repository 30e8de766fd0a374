// Stand-in for the ShareSDK one-key share UI: show() keeps what was shared in lastShown and answers the callback at once.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    public static final int COMPLETE = 1, ERROR = 2, CANCEL = 3;
    public static int answer = COMPLETE;
    public static OnekeyShare lastShown;

    public String title, titleUrl, text, imageUrl, url, platform, site, siteUrl;
    private PlatformActionListener callback;

    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setText(String text) { this.text = text; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setUrl(String url) { this.url = url; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setSite(String site) { this.site = site; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }
    /**
     * These three option setters have empty bodies here, so silent mode, dialog mode and the SSO
     * setting have no effect, unlike ShareSDK's OnekeyShare, which applies them when it shows the
     * share UI.
     */
    public void setSilent(boolean silent) { }
    public void setDialogMode() { }
    public void disableSSOWhenAuthorize() { }

    public void show(Context context) {
        lastShown = this;
        if (callback == null) {
            return;
        }
        Platform p = new Platform();
        if (answer == ERROR) {
            callback.onError(p, 9, new Exception("share failed"));
        } else if (answer == CANCEL) {
            callback.onCancel(p, 9);
        } else {
            callback.onComplete(p, 9, new HashMap<String, Object>());
        }
    }
}
