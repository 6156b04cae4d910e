/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.zenvonex.pavo_register.adapter;

class SpareStub {
}
