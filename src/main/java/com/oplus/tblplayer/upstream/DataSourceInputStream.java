package com.oplus.tblplayer.upstream;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.io.InputStream;

/** An {@link InputStream} that reads from a {@link DataSource}. */
public final class DataSourceInputStream extends InputStream {

    private final DataSource upstream;
    private final DataSpec dataSpec;

    /**
     * Reused by every single-byte read so no array is allocated per call.
     */
    private final byte[] singleByteBuffer;

    private boolean opened = false;
    private boolean closed = false;
    private long bytesRead;

    /**
     * @param upstream The upstream {@link DataSource}.
     * @param dataSpec The data to read.
     */
    public DataSourceInputStream(DataSource upstream, DataSpec dataSpec) {
        this.upstream = upstream;
        this.dataSpec = dataSpec;
        singleByteBuffer = new byte[1];
    }

    /**
     * Opens the underlying {@link DataSource} to read the requested data.
     *
     * @throws IOException If an error occurs opening the source.
     * @see DataSource#open(DataSpec)
     */
    public long openSource() throws IOException {
        return openIfNeeded();
    }

    @Override
    public void close() throws IOException {
        // Closing again does nothing; the upstream is closed only once.
        if (!closed) {
            upstream.close();
            closed = true;
        }
    }

    @Override
    public int read() throws IOException {
        // Masks to 0–255 so a byte such as 0xFF is not returned as -1, which would read as end of
        // stream.
        return read(singleByteBuffer) != -1
                ? singleByteBuffer[0] & 0xFF
                : -1;
    }

    @Override
    public int read(byte[] target) throws IOException {
        return read(target, 0, target.length);
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        Assertions.checkState(!closed);
        openIfNeeded();
        // End of stream is passed through without changing the byte count.
        int readLength = upstream.read(target, offset, length);
        if (readLength == C.RESULT_END_OF_INPUT) {
            return -1;
        }
        bytesRead += readLength;
        return readLength;
    }

    // Opens the upstream on first use; returns -1 if it was already opened.
    private long openIfNeeded() throws IOException {
        // Opens at most once, so openSource returns the opened length only on the first call and
        // -1 on later calls.
        if (!opened) {
            long openedLength = upstream.open(dataSpec);
            opened = true;
            return openedLength;
        }
        return -1L;
    }
}
