// Stand-in for the player library's DataSource (no registry serves the library): called members only.
package com.oplus.tbl.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DataSource {

    /** Creates {@link DataSource} instances. */
    interface a_2 {
        DataSource createDataSource();
    }

    void addTransferListener(t transferListener);

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    default Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    void close() throws IOException;
}
