// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location; Play services are not on the device): a device stand-in that hands on to Android's
// LocationManager. Updates come from the GPS and network providers for high accuracy (else the
// network provider) at most every fastest interval; the last location is the newest last known one of
// the GPS and network providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A null looper means the calling thread's looper. Asking again with the same callback replaces the request. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
        }
        removeLocationUpdates(callback);
        String[] providers = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        List<LocationListener> registered = new ArrayList<>();
        List<String> known = locationManager.getAllProviders();
        for (String provider : providers) {
            if (!known.contains(provider)) {
                continue;
            }
            LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            locationManager.requestLocationUpdates(provider, request.fastestInterval, 0f, listener, target);
            registered.add(listener);
        }
        synchronized (listeners) {
            listeners.put(callback, registered);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> registered;
        synchronized (listeners) {
            registered = listeners.remove(callback);
        }
        if (registered != null) {
            for (LocationListener listener : registered) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }

    /** The newest last known location of the GPS and network providers; null when neither has one. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        List<String> known = locationManager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!known.contains(provider)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }
}
