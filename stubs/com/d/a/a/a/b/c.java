package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Names cache files by the MD5 of their URL. */
public class c extends Md5FileNameGenerator {
}
