package b.a.a.a;

/** Stand-in of the crash-report kit: its logger, verbose or (with the byte) quiet. */
public class b_2 {
    public final boolean verbose;

    public b_2() {
        verbose = true;
    }

    public b_2(byte quiet) {
        verbose = false;
    }
}
