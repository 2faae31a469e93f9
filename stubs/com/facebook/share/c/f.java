// Stand-in for the Facebook SDK's link content and its builder.
package com.facebook.share.c;

import android.net.Uri;

public class f {
    public final Uri contentUrl;

    private f(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static class b_2 {
        private Uri contentUrl;

        public b_2 h(Uri url) {
            contentUrl = url;
            return this;
        }

        public f r() {
            return new f(contentUrl);
        }
    }
}
