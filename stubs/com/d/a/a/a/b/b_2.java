package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/** Names cache files by the hash code of their URL. */
public class b_2 extends HashCodeFileNameGenerator {
}
