package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Why an image failed to load. */
public final class b_2 {
    public final FailReason.FailType a;

    public b_2(FailReason reason) {
        a = reason.getType();
    }
}
