/*
 * Turns the last known network-provider location into a city and a country through Android's
 * Geocoder. It returns null at the first step that fails: no permission, no cached fix, no
 * geocoder, no address or an I/O error. Location is a plain holder for the two geocoded strings.
 */
package thep.inne.op.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

import thep.inne.op.ads.CurrentActivityTracker;

public class LocationLookup {
    // City and country of the last network location; null without the permission, a location or a geocoder answer
    public static Location current() {
        Application app = CurrentActivityTracker.getApplication();
        // Only coarse permission is checked, which is enough for the network provider's fix.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Reads a cached fix only and never asks for a new one, so it is null until a fix exists.
        android.location.Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // A blocking lookup that may go over the network, asking for at most one address;
            // calling it on the main thread stalls the UI.
            List<Address> addresses = new Geocoder(app).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            // Either field may itself be null if the address lacks it.
            return new Location(addresses.get(0).getLocality(), addresses.get(0).getCountryName());
        } catch (IOException e) {
            return null;
        }
    }

    public static class Location {
        private String city;
        private String country;

        public Location(String city, String country) {
            this.city = city;
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }
    }
}
