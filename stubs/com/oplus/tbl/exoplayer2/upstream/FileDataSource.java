// Stand-in for the player library's FileDataSource (no registry serves the library): reads the
// local file that the uri names, from the position, for the length.
package com.oplus.tbl.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {

    private RandomAccessFile file;
    private Uri uri;
    private long bytesRemaining;

    public FileDataSource() {
        super(/* isNetwork= */ false);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        file = new RandomAccessFile(dataSpec.a.getPath(), "r");
        uri = dataSpec.a;
        file.seek(dataSpec.g);
        bytesRemaining = dataSpec.h == -1 ? file.length() - dataSpec.g : dataSpec.h;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead;
            bytesTransferred(bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        if (file != null) {
            file.close();
            file = null;
            transferEnded();
        }
    }
}
