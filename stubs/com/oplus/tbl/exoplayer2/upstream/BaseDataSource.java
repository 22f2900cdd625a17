// Stand-in for the player library's BaseDataSource (no registry serves the library): tells every
// added listener of the transfer.
package com.oplus.tbl.exoplayer2.upstream;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSource implements DataSource {

    private final boolean isNetwork;
    private final List<t> listeners = new ArrayList<>();
    private DataSpec dataSpec;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(t transferListener) {
        listeners.add(transferListener);
    }

    protected final void transferInitializing(DataSpec dataSpec) {
        for (t listener : listeners) {
            listener.onTransferInitializing(this, dataSpec, isNetwork);
        }
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (t listener : listeners) {
            listener.onTransferStart(this, dataSpec, isNetwork);
        }
    }

    protected final void bytesTransferred(int bytesTransferred) {
        for (t listener : listeners) {
            listener.onBytesTransferred(this, dataSpec, isNetwork, bytesTransferred);
        }
    }

    protected final void transferEnded() {
        for (t listener : listeners) {
            listener.onTransferEnd(this, dataSpec, isNetwork);
        }
        dataSpec = null;
    }
}
