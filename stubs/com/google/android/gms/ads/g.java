// Stand-in for the ads SDK's interstitial ad. Ads are not served here: like the banner stand-in
// it loads through, a load reports "no fill" to the listener, so a() (show) is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private final AdView ad;

    public g(Context context) {
        ad = new AdView(context, null);
    }

    /**
     * Ignored; the SDK's interstitial needs it set before loading.
     */
    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        ad.setAdListener(listener);
    }

    public void a(c_2 request) {
        ad.a(request);
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void a() {
    }
}
