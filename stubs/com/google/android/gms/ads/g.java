// Stand-in for the ads SDK's interstitial ad. Ads are not served here: a load reports "no fill"
// to the listener, posted on the main looper since the app sets the listener after the load, so
// a() (show) is never reached through it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private a_2 listener;

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(AdView.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void a() {
    }
}
