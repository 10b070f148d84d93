package com.d.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/** Compares memory cache keys by their image URL alone. */
public class d$1 implements Comparator<String> {
    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String a, String b) {
        return comparator.compare(a, b);
    }
}
