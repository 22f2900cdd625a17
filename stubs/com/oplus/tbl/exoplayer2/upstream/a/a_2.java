// Stand-in for the player library's decrypting data source (no registry serves the library): AES in
// counter mode keyed by the given bytes, so that a read from any position decrypts.
package com.oplus.tbl.exoplayer2.upstream.a;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.upstream.BaseDataSource;
import com.oplus.tbl.exoplayer2.upstream.DataSource;
import com.oplus.tbl.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class a_2 extends BaseDataSource {

    private final byte[] key;
    private final DataSource upstream;
    private Cipher cipher;

    public a_2(byte[] key, DataSource upstream) {
        super(/* isNetwork= */ false);
        this.key = key;
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        long length = upstream.open(dataSpec);
        // The counter block of the position, then the part of that block that lies before it.
        byte[] iv = ByteBuffer.allocate(16).putLong(8, dataSpec.g / 16).array();
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        cipher.update(new byte[(int) (dataSpec.g % 16)]);
        transferStarted(dataSpec);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = upstream.read(buffer, offset, readLength);
        if (bytesRead > 0) {
            byte[] plain = cipher.update(Arrays.copyOfRange(buffer, offset, offset + bytesRead));
            System.arraycopy(plain, 0, buffer, offset, bytesRead);
            bytesTransferred(bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        if (cipher != null) {
            cipher = null;
            transferEnded();
        }
        upstream.close();
    }
}
