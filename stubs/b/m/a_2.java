// Stand-in for multidex's installer: this host loads every class from one class path, so there is
// nothing to install.
package b.m;

import android.content.Context;

public class a_2 {
    public static void l(Context context) {
    }
}
