// Stand-in for org.json's XML class (org.json:json), whose served jar loses to the platform's
// org.json under Robolectric; written on the platform's JSONObject/JSONArray. Each element becomes
// a key of its parent: its text as a string (trimmed, never turned into a number), "" when empty,
// an object of its attributes and child elements otherwise (text beside them is dropped); repeated
// elements become an array.
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XML {

	public static JSONObject toJSONObject(String string) throws JSONException {
		JSONObject jo = new JSONObject();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(string));
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					parse(parser, jo);
				}
			}
		} catch (Exception e) {
			throw new JSONException(e.getMessage());
		}
		return jo;
	}

	private static void parse(XmlPullParser parser, JSONObject context) throws Exception {
		String name = parser.getName();
		JSONObject jo = new JSONObject();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			// Attribute values stay strings here; org.json's XML turns numeric or boolean
			// attribute values into numbers and booleans.
			jo.accumulate(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				parse(parser, jo);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (jo.length() == 0) {
			context.accumulate(name, text.toString().trim());
		} else {
			context.accumulate(name, jo);
		}
	}
}
