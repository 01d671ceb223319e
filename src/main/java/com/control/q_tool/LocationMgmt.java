package com.control.q_tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.adapter.q_tool.AdapterFormat;

/**
 * Follows the GPS fixes of the LocationManager and gives the last one in Swiss coordinates.
 */
public class LocationMgmt implements LocationListener {

	private Location location;

	public LocationMgmt(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, this);
	}

	/** Easting of the last fix, null without one. */
	public Double getX() {
		return location == null ? null : ApproxSwissProj.WGStoCHx(location.getLatitude(), location.getLongitude());
	}

	/** Northing of the last fix, null without one. */
	public Double getY() {
		return location == null ? null : ApproxSwissProj.WGStoCHy(location.getLatitude(), location.getLongitude());
	}

	/** The last fix in the shown form "600 000 / 200 000", empty without one. */
	public String getCHKoor() {
		if (location == null) return "";
		return AdapterFormat.formatKoor((int) Math.round(getX())) + " / " + AdapterFormat.formatKoor((int) Math.round(getY()));
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
