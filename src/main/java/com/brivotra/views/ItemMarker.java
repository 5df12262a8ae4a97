/*
 * Declares an empty interface with no methods or constants.
 */
package com.brivotra.views;

public interface ItemMarker {
}
