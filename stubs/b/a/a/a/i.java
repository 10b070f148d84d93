package b.a.a.a;

/** Stand-in of the crash-report kit: one kit of the SDK. */
public abstract class i {
}
