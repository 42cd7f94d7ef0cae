// Stand-in for Google Analytics (a service): builds the fields of an event hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {

		/**
		 * Keys are plain names here; the real builder uses parameter keys such as &ec and &ea.
		 */
		private final Map<String, String> mParams = new LinkedHashMap<String, String>();

		public EventBuilder setCategory(String category) {
			mParams.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mParams.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mParams.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			mParams.put("value", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(mParams);
		}
	}
}
