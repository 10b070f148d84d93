package b.a.a.a;

import android.content.Context;
import android.os.Handler;

import b.a.a.a.a.b.o;
import b.a.a.a.a.c.k;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the crash-report kit's SDK. Nothing is sent anywhere: the SDK only keeps its kits,
 * and the crash kit writes what it is given to the log.
 */
public class c {
    private static volatile c instance;
    final Map<Class<?>, i> kits;

    public c(Context context, Map<Class<?>, i> kits, k executor, Handler handler, b_2 logger,
            boolean debuggable, f callback, o idManager) {
        this.kits = kits;
    }

    /** Sets up the SDK once; later calls keep the first. */
    public static c a(c sdk) {
        if (instance == null) {
            instance = sdk;
        }
        return instance;
    }

    /** The kits by their class. */
    public static Map<Class<?>, i> a(Collection<? extends i> kits) {
        Map<Class<?>, i> map = new HashMap<>();
        for (i kit : kits) {
            map.put(kit.getClass(), kit);
        }
        return map;
    }

    /** The SDK's builder: context (a), kits (b), executor (c), handler (d), logger (e), debug (f), ids (g, h), callback (i). */
    public static final class a_2 {
        public final Context a;
        public i[] b;
        public k c;
        public Handler d;
        public b_2 e;
        public boolean f;
        public String g, h;
        public f i;

        public a_2(Context context) {
            a = context.getApplicationContext();
        }
    }
}
