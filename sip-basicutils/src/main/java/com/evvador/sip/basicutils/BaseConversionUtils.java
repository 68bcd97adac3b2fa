/*
 * Converts strings into typed values and classifies objects or classes as arrays, collections,
 * maps, enums or built-in types. Conversion looks up a converter in three LogicalMapping tables in
 * a fixed order. It then either delegates to an IConverter or reflectively calls a static parse
 * method on the class. addCustomConverter fills the last of those tables, and toAlphaNumeric
 * encodes a number in base 52.
 */
package com.evvador.sip.basicutils;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class BaseConversionUtils {

	protected static final Logger logger = Logger.getLogger("com.evvador.sip.utils");

	/**
	 * Checks builtInTypesMap, then specificConverters, then customConverters by class name and
	 * returns the first non-null hit; with no hit it returns oType itself so convert can look for
	 * a parse method on it.
	 */
	public static Object obtainConverterClassType(Class<?> oType) {
		Object o;
		String name = oType.getName();
		o = LogicalMapping.builtInTypesMap.get(name);
		if (o == null) {
			o = LogicalMapping.specificConverters.get(name);
			if (o == null) {
				o = LogicalMapping.customConverters.get(name);
			}
		}
		if (o == null) {
			o = oType;
		}
		return o;
	}

	/**
	 * Any type whose simple name is String gets src back unchanged; other types go through the
	 * looked-up IConverter, or else a static parse method, e.g. an unmapped class Foo is converted
	 * by calling Foo.parseFoo(src).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object convert(String src, Class<?> oType) throws Exception {
		if (oType.getSimpleName().equals("String")) {
			return src;
		}
		Object res = null;

		Object o = obtainConverterClassType(oType);

		boolean converted = false;

		if (o instanceof IConverter) {
			IConverter c = (IConverter) o;
			res = c.convert(src);
			converted = true;
		} else {
			// Any lookup result that is not an IConverter is treated as a Class, which is what
			// obtainConverterClassType falls back to.
			Class conv = (Class) o;
			String methodName = "parse" + oType.getSimpleName();
			try {
				Method method = conv.getMethod(methodName, String.class);

				res = method.invoke(null, src);
				converted = true;
			} catch (Exception e) {
				// A missing parse method or one that throws is only logged here; the converted
				// flag then turns it into the exception below.
				logger.error(e.getMessage(), e);
				
			}
		}
		// The flag, not res, marks success, so a parse method that returns null still counts as
		// converted.
		if (!converted) {
			throw new Exception("Unable to convert '" + src + "' in " + oType.getName());
		}
		return res;
	}

	/**
	 * obj must be non-null, since getClass is called on it; the same holds for isCollection and
	 * the Object overload of isJavaComplex.
	 */
	public static boolean isArray(Object obj) {
		return (isArray(obj.getClass()));
	}

	public static boolean isCollection(Object obj) {
		return (isCollection(obj.getClass()));
	}

	@SuppressWarnings("rawtypes")
	public static boolean isArray(Class klass) {
		if (klass.isArray() || Object[].class.isAssignableFrom(klass)) {
			return true;
		}
		return false;
	}

	public static boolean isCollection(@SuppressWarnings("rawtypes") Class klass) {
		if (Collection.class.isAssignableFrom(klass)) {
			return true;
		}
		return false;
	}

	/**
	 * True for arrays, any Collection and any Map.
	 */
	public static boolean isJavaComplex(Object obj) {
		if (isArray(obj) || isCollection(obj) || Map.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public static boolean isJavaComplex(Class<?> klass) {
		if (isArray(klass) || isCollection(klass) || Map.class.isAssignableFrom(klass)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a new set on each call, holding the eight boxed primitive types plus Void and String.
	 */
	protected static HashSet<Class<?>> getWrapperTypes() {
		HashSet<Class<?>> ret = new HashSet<Class<?>>();
		ret.add(Boolean.class);
		ret.add(Character.class);
		ret.add(Byte.class);
		ret.add(Short.class);
		ret.add(Integer.class);
		ret.add(Long.class);
		ret.add(Float.class);
		ret.add(Double.class);
		ret.add(Void.class);
		ret.add(String.class);
		return ret;
	}

	/**
	 * Digits map 0-9 to '0'-'9', 10-35 to 'A'-'Z' and 36-51 to 'a'-'p', most significant first via
	 * the recursion; e.g. 53 gives res 1 and tmp 1, so "11", and 52 gives "10".
	 */
	public static String toAlphaNumeric(long number) {
		int n = 52;
		long res = number / n;
		long tmp = number % n;

		char c;
		if (tmp < 10) {
			c = (char) (48L + tmp);
		} else if (tmp > 9 && tmp < 36) {
			c = (char) (65L + tmp - 10);
		} else {
			c = (char) (71L + tmp - 10);
		}

		if (res > 0) {
			return toAlphaNumeric(res) + c;
		} else {
			return String.valueOf(c);
		}
	}

	/**
	 * A null obj throws inside the try, so the result is false.
	 */
	public static boolean isPrimitive(Object obj) {
		try {
			Class<?> type = obj.getClass();
			return isPrimitive(type);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when the class name is a key or the class is a value of builtInTypesMap; any exception,
	 * such as from a null type, yields false.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public static boolean isPrimitive(Class<?> type) {
		try {

			Set<String> keys = LogicalMapping.builtInTypesMap.keySet();
			@SuppressWarnings("unchecked")
			Collection<Class> values = LogicalMapping.builtInTypesMap.values();

			if (keys.contains((type.getName())) || values.contains(type)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Enum constants with their own bodies have an anonymous subclass, for which
	 * getClass().isEnum() is false.
	 */
	public static boolean isEnum(Object obj) {
		if (obj == null) {
			return false;
		}
		return obj.getClass().isEnum();

	}

	/**
	 * Keyed by the converter's target class name, so a later converter for the same type replaces
	 * the earlier one; convert consults this table only after the built-in and specific maps.
	 */
	public static void addCustomConverter(final IConverter bean) {
		LogicalMapping.customConverters.put(bean.getType().getName(), bean);
	}
}
