package com.bratebex.ui;

import com.bratebex.bean.Bean_property;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassUtils {

	/**
	 * Sets each public instance field of bean whose name is a key of json. String and int fields
	 * are filled; a field with no matching key keeps its value.
	 */
	public static void objectMapping(Object bean, JSONObject json)
			throws Exception {
		for (Field field : bean.getClass().getFields()) {
			String name = field.getName();
			if (Modifier.isStatic(field.getModifiers()) || !json.has(name))
				continue;
			if (field.getType() == String.class)
				field.set(bean, json.getString(name));
			else if (field.getType() == int.class)
				field.setInt(bean, json.getInt(name));
		}
	}

	/**
	 * One Bean_property per element of the array, mapped by objectMapping.
	 */
	public static ArrayList<Bean_property> parsingProperty(JSONArray array)
			throws Exception {
		ArrayList<Bean_property> properties = new ArrayList<Bean_property>();
		for (int i = 0; i < array.length(); i++) {
			Bean_property bean = new Bean_property();
			objectMapping(bean, array.getJSONObject(i));
			properties.add(bean);
		}
		return properties;
	}
}
