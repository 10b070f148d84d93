package com.daimajia.a.a;

import com.daimajia.androidanimations.library.Techniques;

/** The view animations that the app plays. */
public enum b_2 {
    FadeIn(Techniques.FadeIn);

    final Techniques technique;

    b_2(Techniques technique) {
        this.technique = technique;
    }
}
