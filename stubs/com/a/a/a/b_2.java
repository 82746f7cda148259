// Stand-in for the in-app billing service's binder stub (see a_2): turns a bound service's binder
// into the interface.
package com.a.a.a;

import android.os.IBinder;

public abstract class b_2 implements a_2 {
    public static a_2 a(IBinder binder) {
        return binder == null ? null : new b_2() { };
    }
}
