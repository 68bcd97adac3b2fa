/*
 * Holds static lookup tables: type names mapped to converter classes, a concurrent map of
 * converter instances, and regex patterns mapped to names.
 */
package com.evvador.sip.basicutils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogicalMapping {
	 public static final String RCS_ID = "$Id: LogicalMapping.java,v 1.1 2012/07/09 15:58:54 jdoe Exp $";		

	 /**
	  * Boxed and primitive names both map to PrimitiveConverter, so a lookup by either
	  * Class.getName() form, e.g. "int" or "java.lang.Integer", finds it.
	  */
	 public static Map<String,Class> builtInTypesMap = new HashMap<String,Class>();

	 static {
		builtInTypesMap.put("java.lang.Integer",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Long",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Double",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Float",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Boolean",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Character",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Byte",PrimitiveConverter.class);
		builtInTypesMap.put("java.lang.Short",PrimitiveConverter.class);
		
		builtInTypesMap.put("int",PrimitiveConverter.class);
		builtInTypesMap.put("long",PrimitiveConverter.class);
		builtInTypesMap.put("double",PrimitiveConverter.class);
		builtInTypesMap.put("float",PrimitiveConverter.class);
		builtInTypesMap.put("boolean",PrimitiveConverter.class);
		builtInTypesMap.put("char",PrimitiveConverter.class);
		builtInTypesMap.put("byte",PrimitiveConverter.class);
		builtInTypesMap.put("short",PrimitiveConverter.class);	
	 }
	 
	 /**
	  * Types that get their own converter class instead of PrimitiveConverter; java.io.File is the
	  * one entry set here.
	  */
	 public static Map<String,Class> specificConverters = new HashMap<String,Class>();
	 
	 static {
		specificConverters.put("java.io.File",StringToFileFactory.class);
	 }
	 
	 
	 /**
	  * Unlike the other tables, which are plain HashMaps filled in static blocks, this one is
	  * concurrent, so threads can add entries at run time.
	  */
	 public static Map<String,IConverter> customConverters = new ConcurrentHashMap<String,IConverter>();
	 

	// Patterns to be used in forming the pattern to identify resources
	 public static Map<String,String> namingPatternsMap = new HashMap<String,String>();
	 
	 static {
		// Keys are regular expressions over dotted names; the third captures everything after the
		// notification prefix.
		namingPatternsMap.put("^navigation\\.action\\..*", "action");
		namingPatternsMap.put("^navigation\\..*?\\.connection\\.factory$","connectionFactory");
		namingPatternsMap.put("^navigation\\.notification\\.(.*)","Group1");
	 }
}
