/*
 * Reflection helpers that load classes, read and write fields, invoke methods and build instances
 * by name. Field and method lookups lift access checks so private members can be used, and they
 * climb superclasses either on request or always. The getSimpleProperty family reads a named
 * setting from a string map and converts it with BaseConversionUtils, falling back to the object's
 * field when asked. The initSimpleProperty methods pass that result to setField. Depending on the
 * method, a failure is wrapped in an Exception, reported as UndefinedPropertyException, or logged
 * and turned into null or false.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.exceptions.UndefinedPropertyException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectionUtils {
	private static Logger log = LoggerFactory.getLogger(ReflectionUtils.class);

	/**
	 * When hosted, the class is resolved and initialized through the loader ServicesSelectorBase
	 * supplies. Otherwise Class.forName uses the loader that loaded ReflectionUtils.
	 */
	public static Class<?> getClass(final String s) throws ClassNotFoundException {
		if (ServicesSelectorBase.isHosted()) {
			return Class.forName(s, true, ServicesSelectorBase.getClassLoader());
		} else {
			return Class.forName(s);
		}
	}

	/**
	 * The field is sought in the object's class and superclasses, then among public fields. Any
	 * failure, a type mismatch on set included, is wrapped in an Exception, so this returns true
	 * or throws and never returns false.
	 */
	public static boolean setField(final Object object, final String fieldName, final Object value) throws Exception {
		boolean ok = false;

		try {
			final Field field = getFieldRef(object.getClass(), fieldName, true);
			field.set(object, value);
			ok = true;
		} catch (final Throwable t) {
			throw new Exception(t);
		}
		return ok;
	}

	public static Class<?> getFieldType(final Class<?> klass, final String fieldName) throws Exception {
		return getFieldType(klass, fieldName, false);
	}

	public static Class<?> getFieldType(final Class<?> klass, final String fieldName, final boolean recursive) throws Exception {
		Class<?> fieldType;
		try {
			final Field field = getFieldRef(klass, fieldName, recursive);

			fieldType = field.getType();
		} catch (final Throwable t) {
			throw new Exception(t);
		}
		return fieldType;
	}

	/**
	 * The NoSuchFieldException rethrown is the one from the topmost class reached, which is Object
	 * for a class searched with recursive set.
	 */
	public static Field getDeclaredField(final Class<?> klass, final String fieldName, final boolean recursive) throws Exception {
		Field field = null;
		try {
			field = klass.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field;
		} catch (final NoSuchFieldException e) {
			final Class<?> superclass = klass.getSuperclass();
			if (recursive && (superclass != null)) {
				return getDeclaredField(superclass, fieldName, recursive);
			} else {
				throw e;
			}
		}
	}

	/**
	 * argsType must match the declared parameter types exactly, because getDeclaredMethod does no
	 * overload resolution.
	 */
	public static Method getDeclaredMethod(final Class<?> klass, final String methodName, final boolean recursive, final Class<?>... argsType) throws Exception {
		Method method = null;
		try {
			method = klass.getDeclaredMethod(methodName, argsType);
			method.setAccessible(true);
			return method;
		} catch (final NoSuchMethodException e) {
			final Class<?> superclass = klass.getSuperclass();
			if (recursive && (superclass != null)) {
				return getDeclaredMethod(superclass, methodName, recursive, argsType);
			} else {
				throw e;
			}
		}
	}

	public static Field getFieldRef(final Class<?> klass, final String fieldName) throws Exception {
		return getFieldRef(klass, fieldName, false);
	}

	/**
	 * The declared search runs first, so a private field in the class wins over an inherited
	 * public one of the same name. When both lookups fail, getField's NoSuchFieldException
	 * propagates.
	 */
	public static Field getFieldRef(final Class<?> klass, final String fieldName, final boolean recursive) throws Exception {
		Field field = null;
		try {
			field = getDeclaredField(klass, fieldName, recursive);
		} catch (final Exception e) {
			field = klass.getField(fieldName);
		}
		field.setAccessible(true);
		return field;
	}

	/**
	 * Includes static fields and the fields of every superclass. The HashSet has no defined order.
	 * A subclass field that hides a superclass field of the same name appears next to it, since
	 * Field equality includes the declaring class.
	 */
	public static Set<Field> getDeclaredFields(final Class<?> klass) {

		final Set<Field> ris = new HashSet<Field>();

		final Class<?> superclass = klass.getSuperclass();
		if (superclass != null) {
			ris.addAll(getDeclaredFields(superclass));
			for (final Field f : klass.getDeclaredFields()) {
				try {
					f.setAccessible(true);
				} catch (final Throwable t) {

				}
				ris.add(f);
			}

		} else {
			for (final Field f : klass.getDeclaredFields()) {
				try {
					f.setAccessible(true);
				} catch (final Throwable t) {

				}
				ris.add(f);
			}

		}
		return ris;
	}

	/**
	 * Public methods, inherited ones included, are tried first; only when none matches are
	 * declared methods searched, which reaches private ones.
	 */
	public static Method getMethodRef(final Class<?> klass, final String methodName, final boolean recursive, final Class<?>... argsType) throws Exception {
		Method method = null;
		try {
			method = klass.getMethod(methodName, argsType);
		} catch (final NoSuchMethodException e) {
			method = getDeclaredMethod(klass, methodName, recursive, argsType);
		}
		method.setAccessible(true);
		return method;
	}

	/**
	 * valueType comes from defaultValue's runtime class, so defaultValue must not be null; a
	 * default of 30 reads the property as Integer. The default is returned only when the delegate
	 * throws UndefinedPropertyException, which happens only for a non-optional property.
	 */
	public static <T> T getSimpleProperty(final Class<?> klass, final Object object, final Map<String, String> props, final boolean fromObject, final String propName, final T defaultValue, final boolean optional) {

		@SuppressWarnings("unchecked")
		final Class<T> valueType = (Class<T>) defaultValue.getClass();

		T res = null;
		try {
			res = getSimpleProperty(klass, object, props, fromObject, propName, valueType, optional);
		} catch (final UndefinedPropertyException e) {
			res = defaultValue;
		}
		return res;
	}

	/**
	 * Runs with optional false, so when no consulted source gives a value, defaultValue is
	 * returned.
	 */
	public static <T> T getSimpleProperty(final Class<?> klass, final Object object, final Map<String, String> props, final boolean fromObject, final String propName, final T defaultValue) {

		@SuppressWarnings("unchecked")
		final Class<T> valueType = (Class<T>) defaultValue.getClass();

		T res = null;
		try {
			res = getSimpleProperty(klass, object, props, fromObject, propName, valueType, false);
		} catch (final UndefinedPropertyException e) {
			res = defaultValue;
		}
		return res;
	}

	/**
	 * These overloads take the class from the object's runtime class, so object must not be null.
	 */
	public static <T> T getSimpleProperty(final Object object, final Map<String, String> props, final boolean fromObject, final String propName, final T defaultValue) {
		final Class<?> klass = object.getClass();

		return getSimpleProperty(klass, object, props, fromObject, propName, defaultValue);
	}

	public static <T> T getSimpleProperty(final Object object, final Map<String, String> props, final boolean fromObject, final String propName, final T defaultValue, final boolean optional) {
		final Class<?> klass = object.getClass();

		return getSimpleProperty(klass, object, props, fromObject, propName, defaultValue, optional);
	}

	public static <T> T getSimpleProperty(final Object object, final Map<String, String> props, final boolean fromObject, final String propName, final Class<T> valueType,
			final boolean optional) throws UndefinedPropertyException {
		final Class<?> klass = object.getClass();

		return getSimpleProperty(klass, object, props, fromObject, propName, valueType, optional);
	}

	/**
	 * props is consulted first. The object's field (superclasses included) is read only when
	 * fromObject is set and the props lookup did not succeed. With non-null props that means the
	 * props lookup threw, which happens for a missing non-optional key or one whose text does not
	 * convert. An optional missing key counts as declared with value null.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getSimpleProperty(final Class<?> klass, final Object object, final Map<String, String> props, final boolean fromObject, final String propName, final Class<T> valueType,
			final boolean optional) throws UndefinedPropertyException {
		T fieldValue = null;
		boolean declared = false;

		try {
			if (props != null) {
				fieldValue = getSimpleProperty(props, propName, valueType, optional);

				declared = true;
			}
		} catch (final Throwable t) {

			if (log.isDebugEnabled()) {
				log.debug(t.getMessage(), t);
			}
		}

		try {
			// With props null and fromObject false no source is consulted, so the result is null
			// when optional and an UndefinedPropertyException otherwise.
			if (!declared && fromObject) {
				try {
					if (log.isDebugEnabled()) {
						log.debug("Property not defined in props, trying in object");
					}
					// Reads the field named propName, not some other field name. With optional
					// set, a missing field returns null without throwing and still counts as
					// declared.
					fieldValue = (T) getField(klass, object, propName, optional);
					declared = true;
				} catch (final ClassCastException cce) {
					throw new UndefinedPropertyException("Incompatible types", cce);
				}
			}
		} catch (final Throwable t) {

			if (log.isDebugEnabled()) {
				log.debug(t.getMessage(), t);
			}
		}

		// Failures in both lookups above were logged at debug level and swallowed, so this is the
		// only place a caller learns the property is absent.
		if (!declared && !optional) {
			throw new UndefinedPropertyException("Undeclared " + propName);
		}
		return fieldValue;
	}

	/**
	 * The search covers superclasses and then public fields. A missing field, a null object for an
	 * instance field, or an object of another type all count as undeclared.
	 */
	public static Object getField(final Class<?> klass, final Object object, final String propName, final boolean optional) throws UndefinedPropertyException {
		Object fieldValue = null;
		boolean isDeclared = false;
		try {

			final Field refField = getFieldRef(klass, propName, true);

			fieldValue = refField.get(object);
			isDeclared = true;
		} catch (final Exception e) {
		}

		if (!isDeclared && !optional) {
			throw new UndefinedPropertyException("Prop: " + propName);
		}

		return fieldValue;
	}

	private static String toObjectName(final String string) {
		String pojoProperty = null;
		if (string.contains("#")) {
			pojoProperty = string.substring((string.indexOf("#") + 1)).replace("refers", "");
		} else {
			pojoProperty = string.replace("refers", "");
		}
		pojoProperty = StringUtils.uncapitalize(pojoProperty);
		return pojoProperty;
	}

	public static Object getField(final Object object, final String propName, final boolean optional) throws UndefinedPropertyException {
		final Class<?> klass = object.getClass();

		return getField(klass, object, propName, optional);
	}

	public static Object getField(final Class<?> klass, final String propName, final boolean optional) throws UndefinedPropertyException {
		return getField(klass, null, propName, optional);
	}

	public static Object invokeMethod(final Class klass, final String method, final Object... values) throws Exception {
		return invokeMethod(klass, null, method, values);
	}

	public static Object invokeMethod(final String classname, final String method, final Object... values) throws Exception {
		final Class klass = getClass(classname);
		return invokeMethod(klass, method, values);
	}

	/**
	 * Overloads are chosen by the static argument type: a Class goes to the static-call overload
	 * and a String to the class-name one. So these two cannot call instance methods of a String or
	 * Class object.
	 */
	public static Object invokeMethod(final Object obj, final String method, final Object... values) throws Exception {
		return invokeMethod(null, obj, method, values);
	}

	/**
	 * Invoca il metodo method.
	 *
	 * @param klass
	 *            (null: classe di obj)
	 * @param obj
	 *            (istanza)
	 * @param method
	 * @param values
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({
			"unused", "rawtypes"
	})
	private static Object invokeMethod(Class klass, final Object obj, final String method, final Object... values) throws Exception {
		Method m = null;
		try {
			if (klass == null) {
				klass = obj.getClass();
			}
			toTypes(values);
			// Only methods declared on the current class are scanned. When none matches by name
			// and argument count, the call repeats on the superclass, and each level of that
			// recursion wraps a failure in another Exception.
			final Method[] methods = klass.getDeclaredMethods();
			// the first declared method with matching name and arity is used
			for (final Method mm : methods) {
				if (mm.getName().equals(method)) {
					final Class<?>[] paramTypes = mm.getParameterTypes();
					final int n = paramTypes.length;
					if (n == values.length) {
						for (int i = 0; i < n; ++i) {
							final Class type = paramTypes[i];
							final Object v = values[i];

							if (v != null) {
								if (!type.isAssignableFrom(v.getClass())) {
								}
							}

						}
						{
							m = mm;
							break;
						}
					}
				}
			}
			if (m != null) {
				m.setAccessible(true);
				return m.invoke(obj, values);
			} else {
				final Class<?> superclass = klass.getSuperclass();
				if (superclass != null) {
					return invokeMethod(superclass, obj, method, values);
				} else {
					throw new Exception("No matching method in class '" + klass.getName() + "' for " + method + "(" + ReflectionUtils.toTypes(values) + ")");
				}
			}
		} catch (final Exception e) {
			final String msg = "Error invoking  method '" + method + "' with this values: '" + values + "'";
			e.printStackTrace();
			throw new Exception(msg, e);
		}
	}

	/**
	 * Maps each value to its runtime class and a null value to a null entry, so {"a", null, 3}
	 * gives {String, null, Integer}; a null array gives null.
	 */
	private static Class<?>[] toTypes(final Object[] values) {

		if (values == null) {
			return null;
		}
		final Class<?>[] types = new Class<?>[values.length];
		for (int i = 0; i < values.length; ++i) {
			final Class k;
			if (values[i] != null) {
				k = values[i].getClass();
			} else {
				k = null;
			}
			types[i] = k;
		}
		return types;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getSimpleProperty(final Map<String, String> props, final String propName, final Class<T> valueType, final boolean optional) throws UndefinedPropertyException {
		T fieldValue = null;
		boolean isDeclared = false;
		try {
			if (props != null) {

				final String propertyStr = props.get(propName);
				if (propertyStr != null) {

					isDeclared = true;
				}
				if (valueType.equals(String.class)) {
					// Blank text such as "  " counts as declared but yields null. A missing key
					// with String valueType throws NullPointerException on trim, and the catch
					// below turns that into undeclared.
					if (propertyStr.trim().length() < 1) {

						fieldValue = null;
					} else {

						fieldValue = (T) propertyStr;

					}
				} else {
					if (valueType != null) {

						fieldValue = (T) BaseConversionUtils.convert(propertyStr, valueType);
					}
				}
			}
		} catch (final Exception e) {
			// A text that does not convert counts as undeclared, so defaults and fallbacks apply.
			isDeclared = false;
		}

		if (!isDeclared && !optional) {
			throw new UndefinedPropertyException("Prop: " + propName);
		}

		return fieldValue;
	}

	/**
	 * @param object
	 * @param props
	 * @param propName
	 *            (in props)
	 * @param fieldName
	 *            (in object)
	 * @param defaultValue
	 * @throws Exception
	 */
	public static void initSimpleProperty(final Object object, final Map<String, String> props, final String propName, final String fieldName, final Object defaultValue) throws Exception {
		// fromObject is true only when the key and field name differ. propName "port" with
		// fieldName "port" reads props alone, while "svcPort" with "port" may fall back to a field
		// named "svcPort". The result, the default included, is written to fieldName.
		final Object fieldValue = getSimpleProperty(object.getClass(), object, props, !propName.equals(fieldName), propName, defaultValue);

		setField(object, fieldName, fieldValue);

	}

	/**
	 * @param object
	 * @param props
	 * @param propName
	 *            (in props)
	 * @param fieldName
	 *            (in object)
	 * @param optional
	 * @throws Exception
	 */
	public static void initSimpleProperty(final Object object, final Map<String, String> props, final String propName, final String fieldName, final boolean optional) throws Exception {
		// The target field's type, found through superclasses, becomes the conversion type. An
		// optional property that ends up null makes setField fail for a primitive field, because
		// null cannot be stored there.
		final Class<?> valueType = getFieldType(object.getClass(), fieldName, true);
		final Object fieldValue = getSimpleProperty(object.getClass(), object, props, !propName.equals(fieldName), propName, valueType, optional);

		setField(object, fieldName, fieldValue);

	}

	/**
	 * @param object
	 * @param props
	 * @param propName
	 *            (in props & in object)
	 * @param defaultValue
	 * @throws Exception
	 */
	public static void initSimpleProperty(final Object object, final Map<String, String> props, final String propName, final Object defaultValue) throws Exception {
		// The key and field name are the same here, so fromObject is false and only props is read.
		initSimpleProperty(object, props, propName, propName, defaultValue);
	}

	/**
	 * @param object
	 * @param props
	 * @param propName
	 *            (in props & in object)
	 * @param optional
	 * @throws Exception
	 */
	public static void initSimpleProperty(final Object object, final Map<String, String> props, final String propName, final boolean optional) throws Exception {
		initSimpleProperty(object, props, propName, propName, optional);
	}

	/**
	 * Costruisce un oggetto.
	 *
	 * @param classLoader
	 *            ClassLoader
	 * @param rClassname
	 * @return object
	 */
	@SuppressWarnings("rawtypes")
	public static Object instantiate(final ClassLoader classLoader, final String rClassname) {

		try {
			final Class klass;
			// A null loader falls back to Class.forName(name), which uses the loader that loaded
			// ReflectionUtils.
			if (classLoader != null) {
				klass = Class.forName(rClassname, true, classLoader);
			} else {
				klass = Class.forName(rClassname);
			}

			return instantiate(klass);
		} catch (final Exception e) {
			// Any failure, such as an unknown class or a missing no-argument constructor, is
			// logged and reported as null.
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Costruisce un oggetto.
	 *
	 * @param classLoader
	 *            ClassLoader
	 * @param rClassname
	 * @param factoryMethod
	 *            factory nome metodo
	 * @param factoryParams
	 *            (opzionale)
	 * @return object
	 */
	@SuppressWarnings("rawtypes")
	public static Object instantiate(final ClassLoader classLoader, final String rClassname, final String factoryMethod, final Object... factoryParams) {
		try {
			// classLoader goes straight to Class.forName, where null means the bootstrap loader.
			final Class klass = Class.forName(rClassname, true, classLoader);
			return instantiate(klass, factoryMethod, factoryParams);
		} catch (final Exception e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	@SuppressWarnings("rawtypes")
	public static Object instantiate(final Class klass, final String factoryMethod, final Object... factoryParams) {
		try {

			toTypes(factoryParams);

			// The factory is called statically with factoryParams. It is found by name and
			// argument count in klass or its superclasses, and any failure is logged and gives
			// null.
			return invokeMethod(klass, factoryMethod, factoryParams);
		} catch (final Exception e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Costruisce un oggetto.
	 *
	 * @param klass
	 * @return object
	 */
	@SuppressWarnings("rawtypes")
	public static Object instantiate(final Class klass) {

		try {
			// Only a parameterless getSingleton declared directly on klass counts. If one exists
			// it is called statically; otherwise the no-argument constructor is used, even when it
			// is private.
			if (ReflectionUtils.hasMethod(klass, "getSingleton")) {
				return ReflectionUtils.instantiate(klass, "getSingleton");
			} else {

				final Constructor c = klass.getDeclaredConstructor();
				c.setAccessible(true);
				return c.newInstance();
			}

		} catch (final Exception e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/*
	* Returns the set of Interfaces inherited by the class (and superclasses, recursively if specified)
	*/
	public static Set<Class> getInterfaces(Class klass, final boolean complete) {
		final Set<Class> resultSet = new HashSet<Class>();

		while ((klass != null) && !klass.equals(Object.class)) {
			final Set<Class> subSet = new HashSet<Class>();
			subSet.addAll(Arrays.asList(klass.getInterfaces()));
			if (complete) {
				for (Class k : subSet) {
					if ((k != null) && !k.equals(Object.class)) {
						final Set<Class> sSet = getInterfaces(k, complete);
						resultSet.addAll(sSet);
					}
				}
			}
			resultSet.addAll(subSet);
			klass = klass.getSuperclass();
		}
		return resultSet;
	}

	@SuppressWarnings("rawtypes")
	public static boolean hasMethod(final ClassLoader cl, final String classname, final String method, final Class... args) {
		try {
			final Class klass = Class.forName(classname, true, cl);
			// getDeclaredMethod never returns null, so the answer depends on whether it throws.
			// Only methods declared on the class itself with exactly these parameter types count,
			// and a class that fails to load also gives false.
			if (klass.getDeclaredMethod(method, args) == null) {
				return false;
			} else {
				return true;
			}
		} catch (final Exception e) {
			return false;
		}
	}

	@SuppressWarnings("rawtypes")
	public static boolean hasMethod(final Class klass, final String method, final Class... args) {

		try {
			if (klass.getDeclaredMethod(method, args) == null) {
				return false;
			} else {
				return true;
			}
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * commons-lang ClassUtils.getAllInterfaces already gathers the interfaces of klass, its
	 * superclasses and their super-interfaces. Only interfaces annotated with keyClass are kept,
	 * and a null keyClass uses the unfiltered overload.
	 */
	public static Set<Class> getInterfaces(Class klass, final boolean complete, final Class keyClass) {

		if (keyClass == null) {
			return getInterfaces(klass, complete);
		}
		final Set<Class> resultSet = new HashSet<Class>();

		while ((klass != null) && !klass.equals(Object.class)) {

			final Set<Class> subSet = new HashSet<Class>();

			addMatchingInterfaces(subSet, ClassUtils.getAllInterfaces(klass), keyClass);
			if (complete) {
				for (Class k : subSet) {
					if ((k != null) && !k.equals(Object.class)) {
						final Set<Class> sSet = getInterfaces(k, complete, keyClass);
						resultSet.addAll(sSet);
					}
				}
			}
			resultSet.addAll(subSet);
			klass = klass.getSuperclass();
		}
		return resultSet;
	}

	/**
	 * Recupera le interfacce, solo quelle col tag indicato presente
	 *
	 * @param subSet
	 * @param interfaces
	 * @param ref
	 */
	@SuppressWarnings("rawtypes")
	private static void addMatchingInterfaces(final Set<Class> subSet, final List<Class> interfaces, final Class ref) {
		for (final Class c : interfaces) {
			c.getInterfaces();
			if (c.isAnnotationPresent(ref)) {
				subSet.add(c);
			}
		}
	}

}
