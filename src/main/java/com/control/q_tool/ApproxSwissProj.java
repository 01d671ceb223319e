package com.control.q_tool;

/**
 * WGS84 to Swiss LV03 coordinates by the approximate formulas published by the Swiss federal
 * survey (accuracy about one metre). WGStoCHx gives the easting (about 600 000 at Bern),
 * WGStoCHy the northing (about 200 000).
 */
public class ApproxSwissProj {

	// Auxiliary values: latitude and longitude in arc seconds, shifted to Bern and scaled.
	private static double phiAux(double lat) {
		return (lat * 3600 - 169028.66) / 10000;
	}

	private static double lambdaAux(double lng) {
		return (lng * 3600 - 26782.5) / 10000;
	}

	public static double WGStoCHx(double lat, double lng) {
		double phi = phiAux(lat);
		double lambda = lambdaAux(lng);
		return 600072.37 + 211455.93 * lambda - 10938.51 * lambda * phi - 0.36 * lambda * phi * phi
				- 44.54 * lambda * lambda * lambda;
	}

	public static double WGStoCHy(double lat, double lng) {
		double phi = phiAux(lat);
		double lambda = lambdaAux(lng);
		return 200147.07 + 308807.95 * phi + 3745.25 * lambda * lambda + 76.63 * phi * phi
				- 194.56 * lambda * lambda * phi + 119.79 * phi * phi * phi;
	}
}
