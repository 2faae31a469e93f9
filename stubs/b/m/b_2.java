// Stand-in for the multidex application base class: this host has nothing to install.
package b.m;

import android.app.Application;

public class b_2 extends Application {
}
