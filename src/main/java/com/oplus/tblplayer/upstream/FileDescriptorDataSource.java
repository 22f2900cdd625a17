package com.oplus.tblplayer.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.oplus.tblplayer.utils.FileDescriptorSeeker;
import com.oplus.tblplayer.utils.FileDescriptorUtils;

import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link DataSource} for reading from a {@link FileDescriptor}.
 */
public final class FileDescriptorDataSource extends BaseDataSource {

    /** An exception thrown when a {@link FileDescriptorDataSource} exception occurs. */
    public static final class FileDescriptorDataSourceException extends IOException {

        public FileDescriptorDataSourceException(IOException cause) {
            super(cause);
        }
    }

    /**
     * @param fileDescriptor The file descriptor to read from.
     * @param offset The offset of the data within the file descriptor.
     * @param length The length of the data, or -1 if unknown.
     * @return A new factory that creates {@link FileDescriptorDataSource} instances.
     */
    public static DataSource.Factory createFactory(FileDescriptor fileDescriptor, long offset, long length) {
        // Every source from this factory reads the same descriptor, each keeping its own position.
        return () -> new FileDescriptorDataSource(fileDescriptor, offset, length);
    }

    private final FileDescriptor fileDescriptor;
    private final long startOffset;
    private final long length;

    private Uri uri;
    private InputStream inputStream;
    private long position;
    private long bytesRemaining;
    private boolean opened;

    /**
     * Create a new {@link FileDescriptorDataSource}.
     *
     * @param fileDescriptor The file descriptor to read from.
     * @param offset The offset of the data within the file descriptor.
     * @param length The length of the data, or -1 if unknown.
     */
    public FileDescriptorDataSource(FileDescriptor fileDescriptor, long offset, long length) {
        super( /* isNetwork= */ false);
        this.fileDescriptor = FileDescriptorUtils.checkNotNull(fileDescriptor);
        startOffset = offset;
        this.length = length;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new FileDescriptorDataSourceException(e);
        } finally {
            // Runs even if closing the stream throws, and reports the end of transfer only once
            // per successful open.
            inputStream = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        if (!fileDescriptor.valid()) {
            throw new FileDescriptorDataSourceException(
                    new IOException("File descriptor is invalid."));
        }
        inputStream = new FileInputStream(fileDescriptor);
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            // With no explicit length, remaining bytes are the configured length minus the same
            // value added to startOffset below; for example, length 1000 and 200 give 800, read
            // from startOffset + 200. It stays -1 when length is unknown.
            bytesRemaining = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - dataSpec.position;
        }
        position = startOffset + dataSpec.position;
        // Set only after the validity check, so a failed open does not end a transfer on close.
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // A zero-length request returns 0 even when nothing remains.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int bytesRead;
        if (bytesRemaining != C.LENGTH_UNSET) {
            // Reads no more than remains; the cast cannot overflow because the minimum is at most
            // readLength.
            readLength = (int) Math.min(bytesRemaining, readLength);
        }
        try {
            // Seeks to this source's own tracked position before every read, so each read starts
            // there whatever the descriptor's current offset is.
            FileDescriptorSeeker.seek(fileDescriptor, position);
            bytesRead =
                    FileDescriptorUtils.checkNotNull(inputStream).read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new FileDescriptorDataSourceException(e);
        }
        // Running out while bytes are still expected is an error; with an unknown length it is a
        // normal end.
        if (bytesRead == -1) {
            if (bytesRemaining != C.LENGTH_UNSET) {
                // End of stream before end of data.
                throw new FileDescriptorDataSourceException(new EOFException());
            }
            return C.RESULT_END_OF_INPUT;
        }
        position += bytesRead;
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }
}
