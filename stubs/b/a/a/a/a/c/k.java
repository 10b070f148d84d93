package b.a.a.a.a.c;

/** Stand-in of the crash-report kit: the executor of its background work, which has none here. */
public class k {
    public static k a() {
        return new k();
    }
}
