// Stand-in for the player library's util class al (no registry serves the library).
package com.oplus.tbl.exoplayer2.util;

import android.net.Uri;
import android.text.TextUtils;

public final class al {

    /** Whether the uri names a local file: no scheme, or {@code file}. */
    public static boolean a(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }
}
