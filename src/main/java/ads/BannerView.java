package ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner AdManager builds and hands to each screen. It remembers whether its last load failed,
 * so a screen that receives an already loaded banner knows whether to show its container.
 */
public class BannerView extends AdView {
    private boolean failed;

    public BannerView(Context context) {
        super(context);
    }

    public boolean hasFailed() {
        return failed;
    }

    /**
     * The given listener is wrapped, so the failure is recorded before the listener hears it.
     */
    @Override
    public void setAdListener(AdListener listener) {
        super.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                failed = true;
                listener.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                failed = false;
                listener.onAdLoaded();
            }
        });
    }
}
