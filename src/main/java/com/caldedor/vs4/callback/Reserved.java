/*
 * Declares an empty package-private class with no members.
 */
package com.caldedor.vs4.callback;

class Reserved {
}
