/*
 * Gets one device location asynchronously and passes it to a LocationResult callback. getLocation
 * registers a live listener on GPS if enabled, otherwise on the network provider, and schedules a
 * one-shot 5-second GetLastLocation task. Whichever finishes first wins: a live fix cancels the
 * timer and removes both listeners, while the timer task removes both listeners and reports the
 * newest last known location, or null. The timer, manager, callback and provider flags are fields
 * set by getLocation and read later by the listeners and the task.
 */
package com.rentevel.medicalhub.generalHelper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class GetUserLocation {
    private Timer timer;
    private LocationManager lm;
    private LocationResult locationResult;
    private boolean isGpsEnabled = false;
    private boolean isNetworkEnabled = false;

    /**
     * The context is not kept; getLocation takes it again.
     */
    public GetUserLocation(Context context) {
    }

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    /**
     * Returns false, with nothing registered or scheduled, when neither provider is enabled;
     * otherwise returns true and the result arrives later through the callback.
     */
    public boolean getLocation(Context context, LocationResult result) {
        //the LocationResult callback passes the location value back to the caller
        locationResult = result;
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //provider checks may fail; failures are ignored
        try {
            // If either check throws, the flags keep their earlier values, which are false on a
            // first call.
            isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {}

        //don't start listeners if no provider is enabled
        if (!isGpsEnabled && !isNetworkEnabled)
            return false;

        // Only one listener is registered, GPS taking priority; zero time and distance ask for
        // updates as often as the provider gives them.
        if (isGpsEnabled)
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);

        else if (isNetworkEnabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

        timer = new Timer();
        timer.schedule(new GetLastLocation(), 5000);
        return true;
    }

    private final LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Cancelling the timer first keeps the fallback task from reporting a second location.
            timer.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private final LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Runs on the Timer's background thread, so in this path gotLocation is called there.
     */
    private class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            // Lets the timer's thread end after this one task.
            timer.cancel();
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);

            Location net_loc = null;
            Location gps_loc = null;
            if (isGpsEnabled)
                gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (isNetworkEnabled)
                net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            //if there are both values use the latest one
            if (gps_loc != null && net_loc != null) {
                // Ties go to the network fix; for example GPS time 1000 and network time 2000
                // reports the network location.
                if (gps_loc.getTime() > net_loc.getTime())
                    locationResult.gotLocation(gps_loc);
                else
                    locationResult.gotLocation(net_loc);
                return;
            }

            if (gps_loc != null) {
                locationResult.gotLocation(gps_loc);
                return;
            }
            if (net_loc != null) {
                locationResult.gotLocation(net_loc);
                return;
            }
            locationResult.gotLocation(null);
        }
    }
}
