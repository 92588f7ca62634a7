/*
 * Stand-in for the AMap 3D map SDK's MapView. The real map renderer fetches tiles from AMap's
 * servers and needs native code, so it is a host here: this view draws a plain background, a
 * grid, each marker as a dot placed around the camera target (the target is the centre), with the
 * marker's title and "lat, lng" beside it (and its snippet once its info window is shown).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#F2EFE9"));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#D8D4CC"));
        float step = 40 * density;
        for (float x = (w / 2f) % step; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = (h / 2f) % step; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }
        LatLng center = map.target;
        if (center == null && !map.markers.isEmpty()) {
            center = map.markers.get(0).getPosition();
        }
        // 每经度的像素数：缩放级别每加 1 放大一倍
        double perDegree = 256 * density * Math.pow(2, map.zoom) / 360;
        paint.setTextSize(14 * density);
        for (Marker m : map.markers) {
            LatLng p = m.getPosition();
            if (p == null || center == null) {
                continue;
            }
            float x = (float) (w / 2f + (p.longitude - center.longitude) * perDegree);
            float y = (float) (h / 2f - (p.latitude - center.latitude) * perDegree);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#E53935"));
            canvas.drawCircle(x, y, 8 * density, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            if (m.getTitle() != null) {
                canvas.drawText(m.getTitle(), x, y - 14 * density, paint);
            }
            canvas.drawText(p.latitude + ", " + p.longitude, x, y + 26 * density, paint);
            if (m.isInfoWindowShown() && m.getSnippet() != null) {
                canvas.drawText(m.getSnippet(), x, y + 44 * density, paint);
            }
        }
    }
}
