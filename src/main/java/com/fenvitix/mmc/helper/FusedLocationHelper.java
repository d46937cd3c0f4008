/*
 * Tracks the device location through Play Services fused location updates for one activity and
 * exposes the latest fix. The constructor builds the request, the update callback and a new
 * GoogleApiClient. Once that client connects, onConnected starts periodic updates plus a one-time
 * last-known lookup, and both paths overwrite mCurrentLocation and set the availability flag. The
 * client and the isActive flag are static, so every instance shares them and each new helper
 * resets them. Callers stop updates with stopLocationUpdates and can ask the user to enable
 * location settings with requestForTurnOnLocation.
 */
package com.fenvitix.mmc.helper;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import java.text.DateFormat;
import java.util.Date;

import timber.log.Timber;

public class FusedLocationHelper implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "FusedLocationHelper";
    /**
     * Shared by all instances; each constructor disconnects the previous client before replacing
     * it.
     */
    public static GoogleApiClient mGoogleApiClient;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private LocationRequest mLocationRequest;

    /**
     * Latest fix; it starts as a placeholder at 0,0 so getLocation returns an object before any
     * update arrives.
     */
    private Location mCurrentLocation;
    /**
     * Boxed flag, set false by the constructor and true on the first real fix from either update
     * path.
     */
    private Boolean fusedProvidedLocationAvailable;
    private String mLastUpdateTime;
    private final Activity mActivity;
    /**
     * Static, so it guards startLocationUpdates across every instance; the constructor clears it
     * and stopLocationUpdates clears it again.
     */
    public  static boolean isActive;

    /**
     * Desired update interval is 30 000 ms, but updates may arrive as often as every 15 000 ms.
     */
    static final long INTERVAL = 1000 * 30;
    static final long FASTEST_INTERVAL = 1000 * 15;

    public String createdBy = "";

    public FusedLocationHelper(Activity context) {
        mActivity = context;

        mCurrentLocation = new Location("dummy");
        mCurrentLocation.setLatitude(0.0);
        mCurrentLocation.setLatitude(0.0);

        createLocationRequest();

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result is ignored and leaves the previous location in place.
                if (locationResult == null) {
                    return;
                }

                fusedProvidedLocationAvailable = true;
                mCurrentLocation = locationResult.getLastLocation();
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                updateUI();
            }
        };

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        fusedProvidedLocationAvailable = false;
        isActive = false;
        // Connecting is asynchronous; onConnected runs later and starts the updates.
        mGoogleApiClient.connect();
        Util.isGooglePlayServicesAvailable(context);
    }

    /**
     * Without location permission it only shows a toast, so updates stay off until
     * startLocationUpdates is called after permission is granted.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (!Util.isLocationPermissionGranted(mActivity)) {
            Util.showLongToast(mActivity, mActivity.getString(R.string.please_give_location_permission));
            return;
        }

        Timber.d("onConnected - isConnected ...............: %s", mGoogleApiClient.isConnected());

        try {
            startLocationUpdates();
            isActive = true;
        } catch (Exception e) {
            Timber.d("Location: Update not started");
        }
    }

    public void startLocationUpdates() {
        // Returns early while updates are marked active, so a second call does not register the
        // callback twice.
        if(isActive) return;
        if (!Util.isLocationPermissionGranted(mActivity)) {
            Util.showLongToast(mActivity, mActivity.getString(R.string.please_give_location_permission));
            return;
        }
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
        // The cached last location gives a fix right away instead of waiting up to one interval; a
        // null result means none is cached and is skipped.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location == null) return;

                    fusedProvidedLocationAvailable = true;
                    mCurrentLocation = location;
                    mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                    updateUI();
                });
        isActive = true;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.d("Connection failed: %s", connectionResult.toString());
    }

    public Location getLocation() {
        return mCurrentLocation;
    }

    public boolean isFusedProvidedLocationAvailable() {
        return fusedProvidedLocationAvailable;
    }

    /**
     * Only writes the current fix to the log; no view is touched here.
     */
    private void updateUI() {
        Timber.d("UI update initiated .............");
        if (null != mCurrentLocation) {
            final String lat = String.valueOf(mCurrentLocation.getLatitude());
            final String lng = String.valueOf(mCurrentLocation.getLongitude());
            Timber.d("Res: " +
                    "At Time: " + mLastUpdateTime + "\n" +
                    "Latitude: " + lat + "\n" +
                    "Longitude: " + lng + "\n" +
                    "Accuracy: " + mCurrentLocation.getAccuracy() + "\n" +
                    "Provider: " + mCurrentLocation.getProvider());

        } else {
            Timber.d("location is null ...............");
        }
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Checks the device settings against the same request. If they fall short and the failure is
     * resolvable, the system dialog is shown and its outcome returns to the activity's result
     * callback under request code 0x63. Success and non-resolvable failures are not handled.
     */
    public void requestForTurnOnLocation() {
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());

        task.addOnFailureListener(exception -> {
            if (exception instanceof ResolvableApiException){
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    resolvable.startResolutionForResult(mActivity, 0x63);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        });
    }

    /**
     * Clearing isActive lets a later startLocationUpdates register again; any exception from
     * removal is printed and swallowed.
     */
    public void stopLocationUpdates() {
        try {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            isActive = false;
            Timber.d("%s Location update stopped .......................", createdBy);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable alert whose only button just dismisses it; it does not retry on its own.
     */
    public void showNoLocationAlert() {
        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(mActivity);
        alertDialog.setTitle("জিপিএস");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("অবস্থান নিশ্চিত করা যায়নি। অনুগ্রহ করে পুনরায় চেষ্টা করুন।");
        alertDialog.setPositiveButton("ঠিক আছে",(dialog, which)-> dialog.cancel());
        alertDialog.show();
    }
}
