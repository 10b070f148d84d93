package b.a.a.a.a.b;

import android.content.Context;

import java.util.Collection;

/** Stand-in of the crash-report kit: the device and app identifiers sent with reports; none are sent here. */
public class o {
    public o(Context context, String appIdentifier, String installerPackage, Collection<?> kits) {
    }
}
