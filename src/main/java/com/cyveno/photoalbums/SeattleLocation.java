/*
 * Location whose latitude and longitude are always set to fixed constants, whatever provider name
 * is given.
 */
package com.cyveno.photoalbums;

import android.location.Location;

class SeattleLocation extends Location {
	
	SeattleLocation(String provider) {
		super(provider);
		setLatitude(47.6097);
		setLongitude(-122.3331);
	}
}
