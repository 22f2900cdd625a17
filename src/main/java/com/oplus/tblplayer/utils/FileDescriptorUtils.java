package com.oplus.tblplayer.utils;

public final class FileDescriptorUtils {

    private FileDescriptorUtils() {
    }

    /** Returns the value, or throws {@link NullPointerException} when it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
