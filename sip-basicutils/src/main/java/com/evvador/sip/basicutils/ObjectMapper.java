/*
 * Copies an object's fields, inherited ones included, to and from a map keyed by field name.
 * Strings, arrays and values BaseConversionUtils treats as primitive pass through unchanged. toMap
 * stores any other value as an XSTREAM string, and toObject rebuilds it from such a string. A
 * field that fails is logged and skipped, so both directions can give partial results.
 */
package com.evvador.sip.basicutils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectMapper {

	private static Logger log = LoggerFactory.getLogger(ObjectMapper.class);

	public static Map<String, Object> toMap(final Object obj) {
		final Map<String, Object> ris = new HashMap<String, Object>();

		final Set<Field> fields = ReflectionUtils.getDeclaredFields(obj.getClass());
		for (final Field field : fields) {

			try {
				final Object p = field.get(obj);
				// A null field makes no entry, so toObject later leaves that field unchanged.
				if (p != null) {
					Object val = null;
					if (!BaseConversionUtils.isPrimitive(p) && !(p instanceof String) && !BaseConversionUtils.isArray(p)) {
						val = ConversionUtils.serializeSimpleStr(p, BodyType.XSTREAM);
					} else {
						val = p;
					}
					ris.put(field.getName(), val);
				}
			} catch (final Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return ris;
	}

	@SuppressWarnings("rawtypes")
	public static void toObject(final Map map, final Object obj) {
		final Set<Field> fields = ReflectionUtils.getDeclaredFields(obj.getClass());
		for (final Field field : fields) {

			try {

				final Object p = map.get(field.getName());
				if (p != null) {
					Object val = null;
					// Here the field's declared type decides, while toMap tests the value. A
					// non-simple field must get a String, or the cast fails and the field is
					// skipped.
					if (BaseConversionUtils.isPrimitive(field.getType()) || field.getType() == String.class || BaseConversionUtils.isArray(field.getType())) {
						val = p;
					} else {
						val = ConversionUtils.unserializeSimple((String) p);
					}

					field.set(obj, val);
				}
			} catch (final Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	public static List<String> getProperties(final Object obj) {
		final List<String> ris = new LinkedList<String>();

		final Set<Field> fields = ReflectionUtils.getDeclaredFields(obj.getClass());
		for (final Field field : fields) {
			ris.add(field.getName());

		}
		return ris;
	}
}
