package com.oplus.tblplayer.upstream;

import android.content.Context;

import com.oplus.tbl.exoplayer2.upstream.DataSource;
import com.oplus.tbl.exoplayer2.upstream.t;

/**
 * Listening multiple scheme data source factory.
 */
public class ListeningDataSourceFactory implements DataSource.a_2 {

    private final Context appContext;

    private final DataSource.a_2 upstreamFactory;

    private final String key;

    private final t listener;

    public ListeningDataSourceFactory(String key, Context context,
                                      t listener,
                                      DataSource.a_2 upstreamFactory) {
        this.key = key;
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Each call wraps a freshly created upstream in a new switching source, so sources are not
        // shared.
        SchemeSwitchingDataSource source =
                new SchemeSwitchingDataSource(key, appContext, upstreamFactory.createDataSource());
        // The listener is optional; when it is null nothing is registered.
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }
}
