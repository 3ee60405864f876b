// Stand-in for the HTTP header type the app was built with: wraps loopj's Header.
package a.a.a.a;

import cz.msebera.android.httpclient.Header;

public class e_2 {
    public final Header header;

    public e_2(Header header) {
        this.header = header;
    }
}
