// Stand-in for the map SDK's tapped base-map point of interest; the app uses it only as a type.
package com.baidu.mapapi.map;

/**
 * Empty here, while the SDK's MapPoi gives a name, position and uid.
 */
public class MapPoi {
}
