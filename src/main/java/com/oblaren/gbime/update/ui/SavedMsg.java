package com.oblaren.gbime.update.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SavedMsg {
	public void WriteMap(HashMap map) {
		Foo orig = new Foo(map);
		Parcel p = Parcel.obtain();
		p.writeValue(orig);
		// We now have the flattened parcel containing the map. Let's
		// now restore it.
		byte[] bytes = p.marshall();
		p.recycle();
		p = Parcel.obtain();
		p.unmarshall(bytes, 0, bytes.length);
		p.setDataPosition(0);
		Foo foo = (Foo) p.readValue(Foo.class.getClassLoader());
		p.recycle();
	}
	
	public boolean ReadMap(HashMap map) {
		return false;
	}
	
	protected static class Foo implements Parcelable {
		
		public HashMap map;
	
		public Foo() {
		}
		public Foo(HashMap m) {
			map = m;
		}
		public int describeContents() {
			return 0;
		}
		public void writeToParcel(Parcel dest, int ignored) {
			dest.writeValue(map);
		}
		public static final Parcelable.Creator<Foo> CREATOR = new Parcelable.Creator<Foo>() {
			
			public Foo createFromParcel(Parcel source) {
				Foo f = new Foo();
				f.map = (HashMap) source.readValue(Foo.class.getClassLoader());
				return f;
			}
			public Foo[] newArray(int size) {
				throw new UnsupportedOperationException();
			}
		};
	}
}
