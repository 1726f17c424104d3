package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.language.learnrussian.R;
import app.core.AdManager;
import app.core.AppPrefs;
import app.core.AppUtils;

/**
 * Splash screen: starts the entry animations on first focus, then settles ad consent and may load
 * an ad that MainActivity shows as it opens.
 */
public class SplashActivity extends AppCompatActivity
{

    private Handler handler;
    private AppPrefs settings;
    /**
     * Several paths can call launchMain (the consent callbacks, the ad-wait polling and its
     * timeout), so this flag makes MainActivity start and this activity finish at most once.
     */
    private boolean launched;
    /**
     * Set on first focus so that later focus changes, for example returning from a dialog, do not
     * replay the animations or the consent flow.
     */
    private boolean started = false;
    private int retryCount = 0;

    private void startAnimations()
    {

        started = true;

        ImageView imgLogo = findViewById(R.id.imgLogo);
        ViewGroup container = findViewById(R.id.sp_container);

        ViewPropertyAnimatorCompat set = ViewCompat.animate(imgLogo);
        set.translationY(-70);
        set.setStartDelay(300);
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());

        set.start();

        int count = container.getChildCount();
        for (int i = 0; i < count; i++)
        {

            ViewPropertyAnimatorCompat animatorSet = ViewCompat.animate(container.getChildAt(i));
            animatorSet.alpha(1);
            // Grows by 300 per child from a base of 500: children 0, 1 and 2 get 500, 800 and
            // 1100.
            animatorSet.setStartDelay(300 * i + 500);
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();

        }

        // One second after the animations begin, consent is resolved first unless the user is
        // premium or offline.
        handler.postDelayed(() ->
        {

            if (AppUtils.canLoadAds(SplashActivity.this))
            {
                requestConsent();
                return;
            }

            launchMain("0");

        }, 1000);

    }

    /**
     * The first check runs after 3500 ms and later checks every 500 ms. The tenth check gives up,
     * so the wait ends at about 3500 + 9 × 500 = 8000 ms.
     */
    private void waitForAd()
    {

        AdManager adManager = AdManager.getInstance();

        if (handler != null)
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {

                    retryCount++;

                    // Stop waiting for the ad after ten attempts
                    if (retryCount >= 10)
                    {
                        retryCount = 0;
                        launchMain("0");
                        return;
                    }

                    // Once the ad is loaded, polling stops and MainActivity opens; it shows the
                    // loaded ad as it starts (ToolbarActivity).
                    if (adManager.isInterstitialReady())
                    {
                        launchMain("0");
                    } else
                    {

                        // Stop rescheduling once another path has already launched MainActivity.
                        if (!launched) {
                            if (handler != null) {
                                handler.postDelayed(this, 500);
                            }
                        }

                    }

                }
            }, 3500);
        }

    }

    private void launchMain(String consent)
    {

        if (!launched)
        {
            launched = true;
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("consent", consent);
            startActivity(intent);
            finish();
        }

    }

    /**
     * limit true stores a preference for non-personalized ads. The ad load starts before
     * waitForAd, so polling can find it ready.
     */
    private void proceedAfterConsent(boolean limit)
    {

        settings.setNonPersonalizedAds(limit);

        AdManager.getInstance().initAds(this, null);

        if (AppUtils.canLoadAds(this))
        {
            waitForAd();
        } else
        {
            launchMain("0");
        }

    }

    private void requestConsent()
    {

        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentInfoUpdateListener()
        {
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription)
            {

                proceedAfterConsent(false);

            }

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {

                ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);

                // When the location is outside the EEA or the status is PERSONALIZED, ads load with limit false.
                if (consentInformation.isRequestLocationInEeaOrUnknown() && consentStatus != ConsentStatus.PERSONALIZED)
                {

                    if (consentStatus == ConsentStatus.NON_PERSONALIZED)
                    {

                        proceedAfterConsent(true);

                    } else
                    {

                        // "1" lets the main screen ask for consent
                        if (settings.getEau() == -1)
                        {
                            launchMain("1");
                            return;
                        }

                        // Status is UNKNOWN here and no form is due, so the previously stored
                        // preference is reused.
                        boolean nonPersonalized = settings.isNonPersonalizedAds();
                        proceedAfterConsent(nonPersonalized);

                    }

                } else
                {
                    proceedAfterConsent(false);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spash_activity);

        settings = AppPrefs.getInstance(this);
        // Created on the main thread, so all posted runnables run on the UI thread.
        handler = new Handler();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

        // Only the first focus gain does anything, because started blocks repeats.
        if (hasFocus && !started)
        {
            startAnimations();
            super.onWindowFocusChanged(true);
        }
    }
}
