/*
 * Wraps each data source that the upstream factory creates in a SchemeSwitchingDataSource, passing
 * the shared key and the application context, and attaches the optional transfer listener to it.
 */
package com.oplus.tblplayer.upstream;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Listening multiple scheme data source factory.
 */
public class ListeningDataSourceFactory implements DataSource.Factory {

    private final Context appContext;

    private final DataSource.Factory upstreamFactory;

    private final String key;

    private final TransferListener listener;

    public ListeningDataSourceFactory(String key, Context context,
                                      TransferListener listener,
                                      DataSource.Factory upstreamFactory) {
        this.key = key;
        // Only the application context is kept, so the factory does not hold on to the caller's
        // context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        SchemeSwitchingDataSource source =
                new SchemeSwitchingDataSource(key, appContext, upstreamFactory.createDataSource());
        // A null listener is allowed and is skipped.
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }
}
