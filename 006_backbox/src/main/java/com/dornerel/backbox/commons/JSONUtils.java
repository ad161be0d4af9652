package com.dornerel.backbox.commons;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads a JSON object (org.json or text) into a bean of the given class through its setters;
 * properties the bean lacks are skipped.
 */
public class JSONUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * @throws IllegalArgumentException when the text is no JSON object of that bean
	 */
	public static Object toBean(Object json, Class<?> beanClass) {
		try {
			return MAPPER.readValue(json.toString(), beanClass);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read " + beanClass.getSimpleName() + " from JSON", e);
		}
	}
}
