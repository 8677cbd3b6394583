/*
 * Injects a CSS override into the Capacitor web view after each page load, flattening heavy
 * hero-section effects on one landing origin. load() registers a listener on the bridge builder
 * that runs a self-contained script string; the script checks the origin and its own style id, so
 * repeated page loads add the style at most once per document.
 */
package app.torsazo.mobile;

import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.WebViewListener;

public class MainActivity extends BridgeActivity {
    /**
     * The script exits on any other origin or when a style with its id already exists. Inside the
     * hero section it hides aurora, blob and overlay layers, stops the gradient animation, drops
     * backdrop and blur filters (leaving blurred elements at 0.24 opacity), and hides two
     * fixed-size boxes and a centered grid layer.
     */
    private static final String ANDROID_COMPATIBILITY_STYLE =
        """
        (() => {
            if (location.origin !== 'https://landing.example') return;
            const id = 'torsazo-android-landing-compatibility';
            if (document.getElementById(id)) return;

            // Keep the profile and badge animations. Simplify the hero
            // effects that cause tile corruption and slow scrolling on Nova.
            const style = document.createElement('style');
            style.id = id;
            style.textContent = `
                main > section:has(> .animate-gradient-shift)
                    > :is(.animate-aurora, .animate-blob, .animate-blob-slow, .mix-blend-overlay) {
                    display: none !important;
                }
                main > section:has(> .animate-gradient-shift) > .animate-gradient-shift {
                    animation: none !important;
                }
                main > section:has(> .animate-gradient-shift) [class*="backdrop-blur"] {
                    backdrop-filter: none !important;
                }
                main > section:has(> .animate-gradient-shift) .blur-3xl {
                    filter: none !important;
                    opacity: .24 !important;
                }
                main > section:has(> .animate-gradient-shift) [class~="max-w-[520px]"] {
                    isolation: isolate;
                    contain: paint;
                }
                main > section:has(> .animate-gradient-shift)
                    :is([class~="size-[300px]"], [class~="size-[460px]"]:not(.blur-3xl),
                        .z-30.grid.place-items-center) {
                    display: none !important;
                }
            `;
            document.head.appendChild(style);
        })();
        """;

    @Override
    protected void load() {
        // Registered before super.load(), which builds the bridge from bridgeBuilder.
        bridgeBuilder.addWebViewListener(
            new WebViewListener() {
                @Override
                public void onPageLoaded(WebView webView) {
                    // The callback is null because the script's return value is not used.
                    webView.evaluateJavascript(ANDROID_COMPATIBILITY_STYLE, null);
                }
            }
        );
        super.load();
    }
}
