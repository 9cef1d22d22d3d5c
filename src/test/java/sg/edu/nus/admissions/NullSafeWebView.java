/*
 * Shadows WebView.restoreState under Robolectric so a null bundle returns null without reaching
 * ShadowWebView; a test configuration has to register it as a shadow before it applies.
 */
package sg.edu.nus.admissions;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Host stand-in: a device's WebView.restoreState(null) restores nothing; Robolectric's throws. */
@Implements(WebView.class)
public class NullSafeWebView extends ShadowWebView {
    @Implementation
    @Override
    protected WebBackForwardList restoreState(Bundle inState) {
        // Non-null bundles still go through ShadowWebView's own restore.
        return inState == null ? null : super.restoreState(inState);
    }
}
