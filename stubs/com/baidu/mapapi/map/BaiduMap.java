// Stand-in for Baidu map SDK's BaiduMap: keeps the map status and overlays of a MapView and calls the app's listeners.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private MapStatus status = new MapStatus(new LatLng(30.665534, 104.071216), 15);
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Empty in this stub; the Baidu SDK would show the device position layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void clear() {
        for (int i = mapView.getChildCount() - 1; i >= 0; i--) {
            if (mapView.getChildAt(i).getTag() instanceof Marker) {
                mapView.removeViewAt(i);
            }
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) {
            final Marker marker = (Marker) overlay;
            ImageView v = new ImageView(mapView.getContext());
            if (marker.getIcon() != null) {
                v.setImageBitmap(marker.getIcon().getBitmap());
            }
            v.setTag(marker);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            // Each marker view sits at the centre of the map whatever its position, where the
            // Baidu SDK draws it at its LatLng.
            mapView.addView(v, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                    MapView.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        return overlay;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // No animation here: the status changes at once, as with setMapStatus.
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
        status = update.apply(status);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
