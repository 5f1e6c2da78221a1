/*
 * An empty package-private class that declares no fields or methods.
 */
package com.renrolin.upintech.poi.adapter;

class EmptyBaseHolder {
}
