/*
 * Typed, parsing getters over a raw Hashtable of config values, with nested ConfigMap values
 * acting as subsections.
 */
package com.alnemex.util;

import java.util.Hashtable;

public final class ConfigMap extends Hashtable {

	public final String getString(Object key) {
		Object value;
		// A missing key gives an empty string.
		return (value = super.get(key)) != null && (value = (String) value) != null?(String)value:"";
	}

	@Override
	public final synchronized Object get(Object key) {
		Object value;
		return (value = super.get(key)) != null?value:null;
	}

	public final int getInt(Object key) {
		Object value;
		// A missing or empty value gives 0, and non-numeric text makes parseInt throw.
		return (value = super.get(key)) != null && (value = (String) value) != null && !((String)value).equals("")?Integer.parseInt((String)value):0;
	}

	public final ConfigMap getSubMap(Object key) {
		Object value;
		return (value = super.get(key)) != null && value instanceof ConfigMap?(ConfigMap)value:null;
	}
}
