// Stand-in for the player library's DataSpec (no registry serves the library): the uri in a, the
// position in g and the length in h (-1 when unknown), as the library names them.
package com.oplus.tbl.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri a;
    public final long g;
    public final long h;

    public DataSpec(Uri uri, long position, long length) {
        a = uri;
        g = position;
        h = length;
    }
}
