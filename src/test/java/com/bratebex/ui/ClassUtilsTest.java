/*
 * Checks ClassUtils.parsingProperty on a two-element JSON array. Keys fill the fields of the same
 * name, unknown keys are ignored, and the JSON string "7" still fills an int field because getInt
 * converts it.
 */
package com.bratebex.ui;

import static org.junit.Assert.assertEquals;

import com.bratebex.bean.Bean_property;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mapping of the web service's JSON onto the beans. */
@RunWith(RobolectricTestRunner.class)
public class ClassUtilsTest {

	@Test
	public void mapsStringAndIntFieldsByKeyAndKeepsTheRest() throws Exception {
		ArrayList<Bean_property> beans = ClassUtils.parsingProperty(new JSONArray(
				"[{\"property_id\":\"9\",\"property_agent\":\"7\",\"unknown\":\"x\"},{\"property_agent\":3}]"));
		assertEquals(2, beans.size());
		assertEquals("9", beans.get(0).property_id);
		assertEquals(7, beans.get(0).property_agent);
		// An unmatched field keeps the value Bean_property starts with: "" for property_filename
		// and null for property_title.
		assertEquals("", beans.get(0).property_filename);
		assertEquals(null, beans.get(0).property_title);
		assertEquals(3, beans.get(1).property_agent);
	}
}
