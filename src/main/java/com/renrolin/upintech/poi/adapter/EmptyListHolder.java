package com.renrolin.upintech.poi.adapter;

/**
 * An empty package-private class that declares no fields or methods.
 */
class EmptyListHolder {
}
