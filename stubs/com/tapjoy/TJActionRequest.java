// Stand-in for the Tapjoy SDK's action request (see Tapjoy); the app never uses one.
package com.tapjoy;

public interface TJActionRequest {
}
