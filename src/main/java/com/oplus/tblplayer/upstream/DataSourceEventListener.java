package com.oplus.tblplayer.upstream;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Listener for events triggered by source.
 */
public interface DataSourceEventListener extends TransferListener {
    /**
     * Called when some unexpected failures happened.
     *
     * @param dataSource         the source that comes the error.
     * @param fatalErrorCode     a error code.
     * @param fatalErrorContents descriptions about the error.
     */
    void onError(DataSource dataSource, int fatalErrorCode, String... fatalErrorContents);

    /**
     * Called when the source reports progress.
     *
     * @param dataSource the source that reports the progress.
     * @param progress   the progress value.
     */
    void onProgress(DataSource dataSource, long progress, boolean forCurrentResource);

    /**
     * Called when the state of source changed.
     *
     * @param dataSource the source that comes the changed state.
     * @param normal     the state of source.
     *                   {@code true} will indicate the state is normal,
     *                   {@code false} otherwise state is abnormal.
     */
    void onStateChanged(DataSource dataSource, boolean normal);

    /**
     * Called when some tips should be disposed.
     *
     * @param dataSource       the source that comes the warning.
     * @param warningCode      a warning code.
     * @param warningContents  descriptions about the warning.
     */
    void onWarning(DataSource dataSource, int warningCode, String... warningContents);
}
