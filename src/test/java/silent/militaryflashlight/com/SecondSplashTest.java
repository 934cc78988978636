/*
 * Runs SecondSplashActivity under Robolectric and checks its loading dialog and ads, each of its
 * buttons, and its back-press exit flow, following the started intents into WebActivity and
 * ExitActivity. Each test builds a fresh activity with launch, then presses a view with click,
 * which returns the next intent the activity started, or null when it started none. Ads come from
 * the test ad networks, whose loads are posted to the main looper rather than run at once. Several
 * tests write the static AppConfig fields moreAppsUrl, privacyPolicyUrl and exitApps, which are
 * process-wide state, and the privacy test expects privacyPolicyUrl to be unset when it begins.
 */
package silent.militaryflashlight.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import silent.militaryflashlight.com.SplashExit.activities.ExitActivity;
import silent.militaryflashlight.com.SplashExit.activities.SecondSplashActivity;
import silent.militaryflashlight.com.SplashExit.activities.WebActivity;
import unnamed.AppConfig;
import unnamed.AppItem;

@RunWith(RobolectricTestRunner.class)
public class SecondSplashTest extends JobTestSupport {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views, dialog
     * and ad requests exist when this returns.
     */
    private SecondSplashActivity launch() {
        return Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue and gives
        // null when there is none, so each click sees only the intents started since the previous
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adsLoadBehindTheDialogAndNativeAdFillsContainerOnline() {
        SecondSplashActivity activity = launch();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Ads..", shadowOf(dialog).getMessage().toString());
        assertFalse("the loaded interstitial replaced the dialog", dialog.isShowing());

        // The native ad is expected only after the connectivity change; both test networks title
        // their ads "Test Ad", so this check does not show which network filled the container.
        sendConnectivityChange();
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Test Ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void startOpensHomeThenShowsAndRequestsTheInterstitialAgain() throws Exception {
        SecondSplashActivity activity = launch();
        // The interstitial field is private and is read by reflection, so renaming
        // adMobInterstitial in the activity makes getDeclaredField throw NoSuchFieldException
        // here.
        Field field = SecondSplashActivity.class.getDeclaredField("adMobInterstitial");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(activity);
        assertTrue(interstitial.isLoaded());

        Intent home = click(activity, R.id.iv_start);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The stub's show() clears loaded and calls onAdClosed at once, so isLoaded is already
        // false right after the click.
        assertFalse("shown", interstitial.isLoaded());
        // Idling runs any load posted after the close; the stub sets loaded back to true only when
        // it runs such a load with a non-empty unit id.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("requested again once closed", interstitial.isLoaded());
    }

    @Test
    public void shareSendsTheBannerThroughTheFileProvider() {
        SecondSplashActivity activity = launch();
        Intent chooser = click(activity, R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=silent.militaryflashlight.com",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("silent.militaryflashlight.com.provider", uri.getAuthority());
        // A file length above zero shows that the banner was written to image.png in the external
        // cache before the share was sent.
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void rateOpensTheStoreOrToastsWithoutOne() {
        SecondSplashActivity activity = launch();
        assertEquals("market://details?id=silent.militaryflashlight.com", click(activity, R.id.iv_rate).getDataString());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, so the second tap takes the path without a store and is
        // expected to toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.iv_rate).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheMoreAppsLinkOnlineOnly() {
        SecondSplashActivity activity = launch();
        AppConfig.moreAppsUrl = "http://127.0.0.1:8765/more_apps.html";
        Intent more = click(activity, R.id.iv_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(AppConfig.moreAppsUrl, more.getDataString());

        // Each refused tap, with an empty url here and offline below, starts nothing and shows a
        // toast; the first tap succeeded without one, so two toasts are expected in all.
        AppConfig.moreAppsUrl = "";
        assertEquals(null, click(activity, R.id.iv_more));
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());

        AppConfig.moreAppsUrl = "http://127.0.0.1:8765/more_apps.html";
        goOffline();
        assertEquals(null, click(activity, R.id.iv_more));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void privacyShowsThePolicyInWebActivity() {
        SecondSplashActivity activity = launch();
        // With no policy url yet, the tap starts nothing and is expected to toast.
        assertEquals("no link yet", null, click(activity, R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        AppConfig.privacyPolicyUrl = "http://127.0.0.1:8765/privacy_policy.html";
        Intent privacy = click(activity, R.id.iv_privacy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());

        // The started intent goes to a fresh WebActivity, which is expected to title its action
        // bar and load the url it carries.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", web.getSupportActionBar().getTitle());
        WebView webView = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client keeps an ordinary web url inside the WebView (false) and hands a mailto link
        // to an outside app (true), which appears as the next started activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/terms"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:team@example.com"));
        assertEquals("mailto:team@example.com", shadowOf(web).getNextStartedActivity().getDataString());
        shadowOf(web.getApplication()).checkActivities(true);
        // Even when no app resolves the intent, a tel link still returns true, so the client
        // handles the failure itself instead of passing the url back to the WebView.
        assertTrue("no app takes tel:", client.shouldOverrideUrlLoading(webView, "tel:100"));
        // Only the error description is expected back, as the toast text.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfig.privacyPolicyUrl);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void backAsksToExitAndYesEndsTheApp() {
        SecondSplashActivity activity = launch();
        // Back does not finish the splash; it starts ExitActivity for a result with request code
        // 3.
        activity.onBackPressed();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.requestCode);

        // exitApps is set before ExitActivity is built, so its list shows both entries and the
        // adapter count must equal the list size.
        AppConfig.exitApps = new ArrayList<>(Arrays.asList(new AppItem("Torch Widget", "", "market://details?id=example.torch"),
                new AppItem("Army Compass", "", "market://details?id=example.compass")));
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
        assertEquals(2, ((RecyclerView) no.findViewById(R.id.rv_exit_apps)).getAdapter().getItemCount());
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // The two controllers do not link the activities, so the result is delivered by hand with
        // receiveResult; RESULT_CANCELED must leave the splash running.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        // RESULT_OK must finish the splash and pass RESULT_OK on to its own caller.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
