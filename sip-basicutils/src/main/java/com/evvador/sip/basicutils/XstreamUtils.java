/*
 * Keeps one XStream instance, configured once in a static initializer, for converting objects to
 * and from XML. Its mapper wrapper turns unresolvable class names into null instead of errors.
 * Fields declared on Object are kept only when their name maps to a class. ServicesSelectorBase
 * supplies both the class loader and the service that lists annotated classes.
 */
package com.evvador.sip.basicutils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.thoughtworks.xstream.io.xml.Xpp3Driver;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XstreamUtils {

	/**
	 * Public, mutable and static, so every caller shares this configured instance. wrapMapper
	 * places MyMapperWrapper around XStream's default mapper chain.
	 */
	public static XStream xstream = new XStream(new Xpp3Driver()) {
		
		   @Override
		    protected MapperWrapper wrapMapper(MapperWrapper next) {
		        return new MyMapperWrapper(next);
		    }
	};

	private static Logger log=LoggerFactory.getLogger("com.evvador.sip.serialization");


	
	  static class MyMapperWrapper extends MapperWrapper {
		
		  private static Logger log=LoggerFactory.getLogger("com.evvador.sip.serialization");
	
	        public MyMapperWrapper(Mapper wrapped) {
	            super(wrapped);
	        }
	
			 /**
			  * For members declared on Object, the field name is tried as an element name and kept
			  * only if it resolves to a class; any exception means skip.
			  */
			 @Override
		    public boolean shouldSerializeMember(Class definedIn, String fieldName) {
		        if (definedIn == Object.class) {
		            try {
		                return this.realClass(fieldName) != null;
		            } catch(Exception e) {
		                return false;
		            }
		        } else {
		            return super.shouldSerializeMember(definedIn, fieldName);
		        }
		    }
			 /**
			  * Returns null instead of throwing for an unknown name and logs the cause only at
			  * debug level; shouldSerializeMember depends on that null.
			  */
			 public Class realClass(String elementName) {
				 try{
					 return super.realClass(elementName);
				 }
				 catch (CannotResolveClassException e) {
					 if(log.isDebugEnabled()) log.debug(e.getMessage(), e);
					 return null;
				 }
			 }
	    }
	
	static  {


		// Elements with no matching field are skipped while reading instead of raising an error.
		xstream.ignoreUnknownElements();
		// Repeated references to the same object are written as absolute XPath paths.
		xstream.setMode(XStream.XPATH_ABSOLUTE_REFERENCES);
		ClassLoader cl=ServicesSelectorBase.getClassLoader();
		xstream.setClassLoader(cl);
		// XStream 1.4.18 and later restore only the types they are permitted: any type is, as before.
		xstream.addPermission(AnyTypePermission.ANY);
		try {
			// If the service can't be found or queried, the error is logged and annotations stay
			// unprocessed, but class initialisation still completes.
			XStreamAnnotatedClasses classRetriever = ServicesSelectorBase.getServiceFromInterface(XStreamAnnotatedClasses.class);
			for(Class c: classRetriever.getClasses())
				xstream.processAnnotations(c);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		xstream.registerConverter(new EnumConverter());
	}

	/**
	 * CompactWriter writes the XML with no indentation or line breaks into the StringWriter, whose
	 * text is returned.
	 */
	public static String serialize(Object obj) {
		StringWriter sw=new StringWriter();
		CompactWriter cw = new CompactWriter(sw);
		xstream.marshal(obj, cw);
		return sw.toString();
	}
	
	/**
	 * Reads with the same shared instance, so it uses the class loader and settings chosen at
	 * class load.
	 */
	public static Object unserialize(String str) {
		return xstream.fromXML(str);
	}

}
