// Stand-in for Baidu map SDK's Overlay: base of what is drawn on the map.
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
