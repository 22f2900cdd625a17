package com.oplus.tblplayer.utils;

import java.util.Objects;

public final class FileDescriptorUtils {

    private FileDescriptorUtils() {
    }

    /** Returns the value, or throws {@link NullPointerException} when it is null. */
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
