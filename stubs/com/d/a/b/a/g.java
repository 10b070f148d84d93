package com.d.a.b.a;

/** The order the loader's tasks run in: a is first in, first out. */
public final class g {
    public static final int a = 0;
}
