/*
 * Stand-in for Google Maps' fragment (play-services-maps); see GoogleMap. Its view is a plain
 * pane in the colour of land; the map is handed over once the view is laid out.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMapOptions options = new GoogleMapOptions();
    private GoogleMap map;
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xD6));
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map = new GoogleMap(view, options);
        options.applyTo(map.getUiSettings());
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
                callbacks.clear();
                for (OnMapReadyCallback callback : ready) {
                    callback.onMapReady(map);
                }
                map.ready();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** The callback runs on the main thread once the map is ready (at once if it is). */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // This stub does not check which thread calls it, unlike Google Maps, where getMapAsync
        // must be called on the main thread.
        View view = getView();
        final GoogleMap ready = map;
        if (ready != null && view != null && view.getWidth() > 0) {
            view.post(() -> callback.onMapReady(ready));
        } else {
            callbacks.add(callback);
        }
    }
}
