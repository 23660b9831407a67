/*
 * One shared instance holds the last location found, as strings. startLoadLocation checks
 * coarse-location permission on the caller's thread and, if it is granted, does the lookup on the
 * SDK's pool. The worker picks the newest last-known fix among the enabled providers and writes
 * longitude and latitude. If a geocoder exists, it then writes province, city and district from
 * the first address. The getters can be read at any time and return "" until a lookup succeeds. No
 * fresh fix is ever requested.
 */
package com.xm.xmcommon.business.location;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.xm.xmcommon.util.XMPermissionUtil;
import com.xm.xmcommon.util.XMThreadManager;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known location (when the app may read it) and, where a geocoder is present,
 * its province, city and district.
 */
public class XMLocationManager {

    private static final XMLocationManager instance = new XMLocationManager();

    /**
     * Volatile so the worker's writes reach other threads; each field is written on its own, so a
     * reader may see a new lng beside an old lat.
     */
    private volatile String lng = "";
    private volatile String lat = "";
    private volatile String province = "";
    private volatile String city = "";
    private volatile String district = "";

    public static XMLocationManager getInstance() {
        return instance;
    }

    public void startLoadLocation(final Context context) {
        // Without the permission nothing runs and earlier values stay.
        if (!XMPermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Location best = null;
                    // true limits the loop to enabled providers; getLastKnownLocation returns a
                    // cached fix and waits for no new one.
                    for (String provider : manager.getProviders(true)) {
                        Location location = manager.getLastKnownLocation(provider);
                        // Keeps the newest by fix time: fixes at 100 and 250 keep the one at 250,
                        // and a tie keeps the first seen.
                        if (location != null && (best == null || location.getTime() > best.getTime())) {
                            best = location;
                        }
                    }
                    if (best == null) {
                        // No cached fix at all: all five fields keep their earlier values.
                        return;
                    }
                    // Coordinates are written before geocoding, so they stay updated even if the
                    // geocoder fails.
                    lng = String.valueOf(best.getLongitude());
                    lat = String.valueOf(best.getLatitude());
                    if (Geocoder.isPresent()) {
                        List<Address> addresses = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            // These Address getters can return null, so the fields may hold null
                            // after a lookup, unlike their "" start.
                            province = address.getAdminArea();
                            city = address.getLocality();
                            district = address.getSubLocality();
                        }
                    }
                } catch (Exception e) {
                    // The failure is only printed; fields written before it keep their new values.
                    e.printStackTrace();
                }
            }
        });
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
