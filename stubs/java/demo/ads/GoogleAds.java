/*
 * STAND-IN for the maker's ad service (banner and native ads). It is not rebuilt here: no ad is
 * requested or shown, and the ad container keeps what its layout holds.
 */
package demo.ads;

import android.app.Activity;
import android.view.View;

public class GoogleAds {
    private static final GoogleAds INSTANCE = new GoogleAds();

    public static GoogleAds getInstance() {
        return INSTANCE;
    }

    public void admobBanner(Activity activity, View container) {
    }

    public void addNativeView(Activity activity, View container) {
    }
}
