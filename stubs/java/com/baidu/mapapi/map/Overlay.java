// Stand-in for the map SDK's base of the things drawn on a map (here only markers).
package com.baidu.mapapi.map;

/**
 * Empty here, while the SDK's Overlay also has remove and visibility methods.
 */
public abstract class Overlay {

    Overlay() {
    }
}
