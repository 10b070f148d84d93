package b.a.a.a;

/** Stand-in of the crash-report kit: the callback told when the SDK is set up; d does nothing. */
public class f {
    public static final f d = new f();
}
