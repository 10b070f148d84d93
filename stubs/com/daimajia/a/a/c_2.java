package com.daimajia.a.a;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

/** Plays a view animation through androidanimations. */
public final class c_2 {
    public static a_2 a(b_2 animation) {
        return new a_2(animation);
    }

    /** One animation: its duration in ms (c), played on a view (a). */
    public static final class a_2 {
        private final b_2 animation;
        public long c = 1000;

        a_2(b_2 animation) {
            this.animation = animation;
        }

        public void a(View view) {
            YoYo.with(animation.technique).duration(c).playOn(view);
        }
    }
}
