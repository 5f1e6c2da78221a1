/*
 * Empty interface that declares no methods for implementers.
 */
package com.renrolin.upintech.travel.ui;

public interface DragMarker {
}
