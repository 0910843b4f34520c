/*
 * Round-trips a HashMap through an Android Parcel using the MapParcel wrapper.
 */
package com.oblaren.gbime.update.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SavedMsg {
	/**
	 * Writes the wrapper into a Parcel, marshals it to bytes and recycles it, then reads the bytes
	 * into a fresh Parcel. The position must be reset to 0 after unmarshall before readValue can
	 * find the data. The map's values must be types that Parcel.writeValue supports, or writing
	 * throws.
	 */
	public void WriteMap(HashMap map) {
		MapParcel orig = new MapParcel(map);
		Parcel p = Parcel.obtain();
		p.writeValue(orig);
		// We now have the flattened parcel containing the map. Let's
		// now restore it.
		byte[] bytes = p.marshall();
		p.recycle();
		p = Parcel.obtain();
		p.unmarshall(bytes, 0, bytes.length);
		p.setDataPosition(0);
		MapParcel copy = (MapParcel) p.readValue(MapParcel.class.getClassLoader());
		p.recycle();
	}
	
	public boolean ReadMap(HashMap map) {
		return false;
	}
	
	protected static class MapParcel implements Parcelable {
		
		public HashMap map;
	
		public MapParcel() {
		}
		public MapParcel(HashMap m) {
			map = m;
		}
		public int describeContents() {
			return 0;
		}
		/**
		 * Writes the map as a single value; createFromParcel reads it back with this class's
		 * loader, so both sides must stay in step.
		 */
		public void writeToParcel(Parcel dest, int ignored) {
			dest.writeValue(map);
		}
		public static final Parcelable.Creator<MapParcel> CREATOR = new Parcelable.Creator<MapParcel>() {
			
			public MapParcel createFromParcel(Parcel source) {
				MapParcel f = new MapParcel();
				f.map = (HashMap) source.readValue(MapParcel.class.getClassLoader());
				return f;
			}
			public MapParcel[] newArray(int size) {
				throw new UnsupportedOperationException();
			}
		};
	}
}
