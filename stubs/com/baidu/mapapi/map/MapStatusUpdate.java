// Stand-in for Baidu map SDK's MapStatusUpdate: a change applied to the current MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus apply(MapStatus current) {
        float z = Float.isNaN(zoom) ? current.zoom + zoomBy : zoom;
        return new MapStatus(target != null ? target : current.target, Math.max(3f, Math.min(21f, z)));
    }
}
