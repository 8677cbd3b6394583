/*
 * Robolectric tests that launch MainActivity through the app's own launcher intent and inspect the
 * WebView held by its bridge. Setup installs a fake WebView package before the activity is built,
 * then keeps the bridge's WebView for each test. The tests check the first URL loaded and that the
 * WebViewClient runs the style script on every finished page.
 */
package app.torsazo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WebView webView;

    @Before
    public void launchFromLauncher() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "120.0";
        // This is set before the activity is built, so the fake package is already in place while
        // it is created.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This confirms that the launcher entry resolves to MainActivity, so the tests start the
        // app the way the launcher would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        webView = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getBridge().getWebView();
    }

    @Test
    public void launcherOpensTheLandingPage() {
        assertEquals("https://landing.example", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void everyLoadedPageGetsTheStyleScript() {
        // Two passes show that the script is run on every finished load, not only the first.
        for (int load = 0; load < 2; load++) {
            // A new WebView is made on each pass, so the last script it evaluated comes from that
            // pass alone. Its progress is fixed at 100, so the client sees a fully loaded page.
            WebView page = new WebView(webView.getContext()) {
                @Override
                public int getProgress() {
                    return 100;
                }
            };
            shadowOf(webView).getWebViewClient().onPageFinished(page, "https://landing.example/");
            assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("torsazo-android-landing-compatibility"));
        }
    }
}
