package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import c.h.l.s;
import c.h.l.w;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.language.learnrussian.R;
import com.learn.language.util.AdCloseListener;
import com.learn.language.util.AppSettings;
import com.learn.language.util.AdManager;

/**
 * Splash screen: starts the entry animations on first focus, then settles ad consent and may show
 * an ad before MainActivity opens.
 */
public class SplashActivity extends AppCompatActivity
{

    private Handler handler;
    private AppSettings settings;
    /**
     * Several paths can call launchMain (the consent callbacks, the ad-wait timeout, ad close), so
     * this flag makes MainActivity start and this activity finish at most once.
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

        w set = s.c(imgLogo);
        set.k(-70);
        set.h(300);
        set.d(1000);
        set.e(new DecelerateInterpolator());

        set.j();

        int count = container.getChildCount();
        for (int i = 0; i < count; i++)
        {

            w animatorSet = s.c(container.getChildAt(i));
            animatorSet.a(1);
            // Grows by 300 per child from a base of 500: children 0, 1 and 2 get 500, 800 and
            // 1100.
            animatorSet.h(300 * i + 500);
            animatorSet.d(1000);
            animatorSet.e(new DecelerateInterpolator());
            animatorSet.j();

        }

        // One second after the animations begin, consent is resolved first unless settings say to
        // skip it.
        handler.postDelayed(() ->
        {

            if (!settings.shouldSkipConsent())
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

                    // Once the ad is shown, polling stops and MainActivity opens only when the ad
                    // is closed.
                    if (adManager.isAdLoaded())
                    {
                        adManager.showAd(new AdCloseListener()
                        {
                            @Override
                            public void onAdClosed()
                            {
                                launchMain("0");
                            }
                        });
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

        AdManager.getInstance().loadAd(getApplicationContext());

        if (!settings.shouldSkipAd())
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
                launchMain("0");

            }

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {

                ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);

                // When h() is false or the status is PERSONALIZED, ads load with limit false.
                if (consentInformation.h() && consentStatus != ConsentStatus.PERSONALIZED)
                {

                    if (consentStatus == ConsentStatus.NON_PERSONALIZED)
                    {

                        proceedAfterConsent(true);

                    } else
                    {

                        // "1" lets the main screen ask for consent
                        if (settings.shouldShowConsentForm())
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

        settings = new AppSettings(this);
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
