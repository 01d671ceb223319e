package com.control.q_tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.adapter.q_tool.AdapterFormat;

/**
 * Gives the last GPS fix of the LocationManager in Swiss coordinates. The screens that ask for it
 * request GPS updates themselves while they are shown, so the fix is current.
 */
public class LocationMgmt {

	private LocationManager lm;

	public LocationMgmt(Context ctx) {
		lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Easting of the last fix, null without one. */
	public Double getX() {
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return location == null ? null : ApproxSwissProj.WGStoCHx(location.getLatitude(), location.getLongitude());
	}

	/** Northing of the last fix, null without one. */
	public Double getY() {
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return location == null ? null : ApproxSwissProj.WGStoCHy(location.getLatitude(), location.getLongitude());
	}

	/** The last fix in the shown form "600 000 / 200 000", empty without one. */
	public String getCHKoor() {
		Double x = getX();
		if (x == null) return "";
		return AdapterFormat.formatKoor((int) Math.round(x)) + " / " + AdapterFormat.formatKoor((int) Math.round(getY()));
	}
}
