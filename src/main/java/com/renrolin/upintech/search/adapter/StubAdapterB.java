/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renrolin.upintech.search.adapter;

class StubAdapterB {
}
