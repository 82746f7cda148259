// Stand-in for the store's in-app billing service interface (an AIDL interface in the app), under
// the name the code uses. The app only holds it.
package com.a.a.a;

public interface a_2 {
}
