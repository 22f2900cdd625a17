package com.oplus.tblplayer.utils;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileDescriptorSeeker {

    private FileDescriptorSeeker() {
    }

    /**
     * Moves the descriptor's offset to the position, so the next read of any stream on it starts
     * there. The stream built here is left open, as closing it would close the descriptor.
     */
    public static void seek(FileDescriptor fileDescriptor, long position) throws IOException {
        new FileInputStream(fileDescriptor).getChannel().position(position);
    }
}
