/*
 * Routes every open through an AesCipherDataSource built from the key string. It reads local file
 * URIs through a lazily created FileDataSource and reads every other URI through the supplied
 * upstream. The chain that is chosen becomes currentSource, and read, getUri, getResponseHeaders
 * and close all delegate to it. open must not be called again until close has cleared it.
 * Listeners are kept in a list so that sources built later receive every listener added earlier,
 * while sources that already exist get new listeners directly.
 */
package com.oplus.tblplayer.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchemeSwitchingDataSource implements DataSource {

    private final Context appContext;

    private final DataSource upstream;

    private DataSource fileSource;
    private DataSource aesCipherSource;
    /**
     * This is the upstream the current cipher source wraps. It is compared by identity to decide
     * whether the cipher source must be rebuilt.
     */
    private DataSource aesCipherUpstream;

    private final List<TransferListener> listeners;

    private String key;

    private DataSource currentSource;

    /**
     * Holds the length returned by the last open, which may be C.LENGTH_UNSET when the length is
     * unknown.
     */
    long bytesOpened;

    public SchemeSwitchingDataSource(String key, Context context, DataSource upstream) {
        this.key = key;
        this.appContext = context.getApplicationContext();
        this.upstream = Assertions.checkNotNull(upstream);
        this.listeners = new ArrayList<>();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // The upstream exists from construction, so it gets the listener at once. The file and
        // cipher sources get it here only if they already exist; otherwise they get it later from
        // the list.
        this.upstream.addTransferListener(transferListener);
        this.listeners.add(transferListener);

        addListener(fileSource, transferListener);
        addListener(aesCipherSource, transferListener);
    }

    @Override
    public void close() throws IOException {
        if (currentSource != null) {
            try {
                currentSource.close();
            } finally {
                currentSource = null;
            }
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return currentSource == null ? DataSource.super.getResponseHeaders()
                : currentSource.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return currentSource == null ? null : currentSource.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The previous chain must have been closed first; a non-null currentSource fails this
        // check.
        Assertions.checkState(currentSource == null);
        // build a data source node.
        currentSource = getAesCipherSource(key,
                Util.isLocalFileUri(dataSpec.uri) ? getFileSource() : upstream);
        return bytesOpened = currentSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = Assertions.checkNotNull(currentSource).read(buffer, offset, readLength);
        // Any negative count from the chain is reported as C.RESULT_END_OF_INPUT.
        return bytesRead < 0 ? C.RESULT_END_OF_INPUT : bytesRead;
    }

    //=======================================================================================

    private DataSource getFileSource() {
        if (fileSource == null) {
            fileSource = new FileDataSource();
            addListenersTo(fileSource);
        }
        return fileSource;
    }

    private DataSource getAesCipherSource(String key, DataSource upstream) {
        // Created again when the scheme selects another upstream than the one it wraps.
        if (aesCipherSource == null || aesCipherUpstream != upstream) {
            aesCipherUpstream = upstream;
            // getBytes uses the platform default charset, and those bytes become the AES key. The
            // key string must therefore give a key length that AES accepts.
            aesCipherSource = new AesCipherDataSource(key.getBytes(), upstream);
            addListenersTo(aesCipherSource);
        }
        return aesCipherSource;
    }

    //=======================================================================================

    private void addListenersTo(DataSource dataSource) {
        for (int i = 0; i < listeners.size(); i++) {
            dataSource.addTransferListener(listeners.get(i));
        }
    }

    private void addListener(DataSource dataSource, TransferListener transferListener) {
        // A null source has not been built yet and will receive the listener from the list when it
        // is created.
        if (dataSource != null) {
            dataSource.addTransferListener(transferListener);
        }
    }

}
