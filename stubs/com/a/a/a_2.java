package com.a.a;

import android.util.Log;

/** Stand-in of the crash-report kit: exceptions it is given go to the log instead of a server. */
public class a_2 extends b.a.a.a.i {
    private static a_2 instance = new a_2();
    public final Core c_3 = new Core();

    public a_2() {
        instance = this;
    }

    public static a_2 d() {
        return instance;
    }

    public static void a(Throwable error) {
        instance.c_3.a(error);
    }

    public static final class Core {
        public void a(Throwable error) {
            Log.w("CrashReport", "Caught", error);
        }
    }
}
