// Stand-in for the player library's checks (no registry serves the library).
package com.oplus.tbl.exoplayer2.util;

import java.util.Objects;

public final class a_2 {

    /** Throws {@link IllegalStateException} when the state is false. */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Returns the reference, or throws {@link NullPointerException} when it is null. */
    public static <T> T b(T reference) {
        return Objects.requireNonNull(reference);
    }
}
