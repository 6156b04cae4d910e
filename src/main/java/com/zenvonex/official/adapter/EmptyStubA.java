/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zenvonex.official.adapter;

class EmptyStubA {
}
