/*
 * Converts objects to and from text in three ways: JAXB XML, Base64-encoded Java serialization,
 * and java.beans XML bean encoding. JAXB contexts are cached in a shared bounded cache, keyed by a
 * colon-separated package list. Marshallers and unmarshallers are borrowed per context from keyed
 * pools. When borrowing fails they are created directly, and after a successful call they are
 * handed back. Every JAXB path follows the same order: build the key, look it up, create and cache
 * a context on a miss, then borrow, use and return.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.exceptions.MyExceptionListener;
import com.evvador.sip.basicutils.exceptions.XmlEncodeExceptionListener;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.SerializationException;
import org.apache.commons.pool.KeyedObjectPool;
import org.apache.commons.pool.impl.StackKeyedObjectPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JAXBUtils {
	/**
	 * marshal(Object) puts this prefix before the object's package, joined by a colon. Because the
	 * field is public and non-final, changing it changes every later key that method builds.
	 */
	public static String EclipseLinkImplDef = "com.evvador.orchsuite.common.logic.jaxb.config";
	
	final static Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils");
	
	/**
	 * Both pools keep one stack per context; 10 caps the idle instances kept per key, and new
	 * instances come from the factory classes.
	 */
	private static KeyedObjectPool<MyJAXBContext,Unmarshaller> unmarshallers = 
																new StackKeyedObjectPool<MyJAXBContext,Unmarshaller>(new UnmarshallerFactory(), 10);
	private static KeyedObjectPool<MyJAXBContext,Marshaller> marshallers = 
																new StackKeyedObjectPool<MyJAXBContext,Marshaller>(new MarshallerFactory(), 10);
												
	/**
	 * Whenever borrowing throws, a marshaller is made directly from the context, so only creating
	 * one can raise JAXBException here.
	 */
	private static Marshaller getMarshaller(MyJAXBContext myCtx) throws JAXBException {
		Marshaller marshaller;
		try {
			marshaller = marshallers.borrowObject(myCtx);
		} catch (Exception e) {
			marshaller = myCtx.getCtx().createMarshaller();
		}
		return marshaller;
	}

	private static Unmarshaller getUnmarshaller(MyJAXBContext myCtx) throws JAXBException {
		Unmarshaller um = null;
		try {
			um = unmarshallers.borrowObject(myCtx);
		} catch (Exception e) {
			um = myCtx.getCtx().createUnmarshaller();
		}
		return um;
	}

	/**
	 * Uses the key EclipseLinkImplDef plus ":" plus the object's package, e.g.
	 * "<EclipseLinkImplDef>:p.q" for an object in p.q. Every failure, including a
	 * NullPointerException for a null object, becomes the unchecked SerializationException.
	 */
	public static String marshal(Object obj)  {
	        try {
		        //1. retrieve the appropriate cached JaxbContext
				String pkgsStr = EclipseLinkImplDef+":"+obj.getClass().getPackage().getName();
		        MyJAXBContext myCtx = jaxbCtxs.get(pkgsStr);
				
			//2.  If not found, instantiate it and update the pkg list and make it cached.
				if (myCtx == null) {
					// On a miss the context is built once with the shared loader cl and cached, so
					// later calls with the same package list reuse it.
					JAXBContext ctx = JAXBContext.newInstance(pkgsStr,cl);
					myCtx = new MyJAXBContext(ctx,pkgsStr);
					jaxbCtxs.put(pkgsStr, myCtx);
				}
			//3. marshall to a string
				Marshaller marshaller = getMarshaller(myCtx);
				StringWriter sr = new StringWriter();
				marshaller.marshal(obj, sr);
				returnMarshaller(myCtx,marshaller);
				return sr.toString();
	        }
			catch(JAXBException e) {
				throw new SerializationException(e);
			}
		// TODO: see if to remove this catches (IMHO these catches shouldn't be necessary)
			catch(NoSuchElementException e) {
				throw new SerializationException(e);
			}
			catch(java.lang.IllegalStateException e) {
				throw new SerializationException(e);
			}
			catch(Exception e) {
				throw new SerializationException(e);
			}
	}
		
		
				
	/**
	 * With a null basePkgs the key is the object's package alone; otherwise it is basePkgs, a
	 * colon and the package, e.g. "x.y" and p.q give "x.y:p.q". Only JAXBException is caught, so
	 * other runtime errors propagate unwrapped.
	 */
	public static String genericSimpleMarshal(Object obj,boolean formatted,String basePkgs) throws JAXBException {
			try {
	
				//1. retrieve the appropriate cached JaxbContext
					StringBuilder pkgs = new StringBuilder();
					String pkgsStr = null;
					if (basePkgs == null) {
						pkgs.append(obj.getClass().getPackage().getName());
						pkgsStr = pkgs.toString();
					} else {
						// prepare the string to send to JaxBContext
						pkgs.append(basePkgs);
						String rootPackage = obj.getClass().getPackage().getName();
						pkgs.append(":");
						pkgs.append(rootPackage);
						pkgsStr = pkgs.toString();
					}
		
					MyJAXBContext myCtx = jaxbCtxs.get(pkgsStr);
					
				//2.  If not found, instantiate it and update the pkg list and make it cached.
					if (myCtx == null) {
						JAXBContext ctx = JAXBContext.newInstance(pkgsStr,cl);
						myCtx = new MyJAXBContext(ctx,pkgsStr);
						jaxbCtxs.put(pkgsStr, myCtx);
					}
				//3. marshall to a string
					Marshaller marshaller = getMarshaller(myCtx);
					// JAXB_FRAGMENT true leaves out the XML declaration. Both properties stay set
					// on the pooled marshaller after it is returned.
					marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatted);
					marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
					StringWriter sr = new StringWriter();
					marshaller.marshal(obj, sr);
					returnMarshaller(myCtx,marshaller);
					return sr.toString();
			}
			catch(JAXBException e) {
				throw new JAXBException(e);
			}
	}

	/**
	 * A pool that refuses the instance is only logged, so handing it back never fails a marshal
	 * that already succeeded.
	 */
	private static void returnMarshaller(MyJAXBContext myCtx, Marshaller marshaller) {
		try {
			marshallers.returnObject(myCtx, marshaller);
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	private static void returnUnmarshaller(MyJAXBContext myCtx, Unmarshaller unmarshaller) {
		try {
			unmarshallers.returnObject(myCtx, unmarshaller);
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	public static String genericSimpleMarshal(Object obj) throws JAXBException {
		return  genericSimpleMarshal(obj,true,null);
	}
	
	/**
	 * Writes the object with Java serialization into memory and Base64-encodes the bytes;
	 * unserializeObject reverses this. Every object in the graph must be Serializable, or
	 * writeObject throws.
	 */
	public static String serializeObject(Object inv) throws Exception {
		ObjectOutputStream out = null;
		ByteArrayOutputStream  bOut=new ByteArrayOutputStream();
		out = new ObjectOutputStream(bOut);
		out.writeObject(inv);
		out.close();
		return new String (Base64.encodeBase64(bOut.toByteArray()));
	}
	
	/**
	 * A non-null loader temporarily becomes the thread's context class loader and is swapped back
	 * in finally. Exceptions are logged, not rethrown.
	 */
	public static String xmlEncodeBean(Object obj,ClassLoader classLoader) throws Exception {
		ByteArrayOutputStream  bOut=new ByteArrayOutputStream();
		String ris = null;
		XMLEncoder encoder = null;
		Thread cur = null;
		ClassLoader ccl = null;
		try {
			if (classLoader != null) {
				cur = Thread.currentThread();
				ccl = cur.getContextClassLoader();
				cur.setContextClassLoader(classLoader);
			}
			encoder = new XMLEncoder( new BufferedOutputStream( bOut ));
			encoder.setExceptionListener(new XmlEncodeExceptionListener(obj));
			encoder.writeObject(obj);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		} finally {
			if (cur != null && ccl != null)
				cur.setContextClassLoader(ccl);
			if (bOut != null) {
				try {
					bOut.close();
				} catch (IOException e) {
					logger.error(e.getMessage(),e);
				}
			}
			// close() writes the closing XML and flushes the buffered stream into bOut, so the
			// text is read only afterwards. If the encoder was never created, the method returns
			// null.
			if (encoder != null) {
				encoder.close();
				ris = bOut.toString();
			}
		}
		return ris;
 	}

 	public static String xmlEncodeBean(Object obj) throws Exception {
 		return xmlEncodeBean(obj,cl);
 	}
 	/**
 	 * The given loader serves both as the thread's context loader and as the decoder's loader. The
 	 * previous context loader is restored and the decoder closed on every path. Bytes come from
 	 * the platform default charset. Errors are logged and rethrown.
 	 */
 	public static Object xmlDecodeBean(String xml,ClassLoader loader) throws Exception {
 	    Object obj = null;
 		XMLDecoder decoder = null;
		ClassLoader oldCl = Thread.currentThread().getContextClassLoader();
		try{
		    Thread.currentThread().setContextClassLoader(loader);
		    
			decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes()), JAXBUtils.class, 
					 new MyExceptionListener(),loader);
			decoder.setExceptionListener(new MyExceptionListener());
			  
			obj = decoder.readObject();
		}
		catch(Exception e){
		  logger.error(e.getMessage(), e);
  	      throw e;
		}finally {
			Thread.currentThread().setContextClassLoader(oldCl);
	         if(decoder!=null ) decoder.close();
	    } 
		return obj;
 	}

 	public static Object xmlDecodeBean(String xml) throws Exception {
  		return xmlDecodeBean(xml,cl);
 	}
	
	/**
	 * Base64-decodes the string and reads one object with ObjectInputStream's default class
	 * resolution, unlike JavaSerUnser, which resolves through the ServicesSelectorBase loader.
	 */
	public static Object unserializeObject(String invStr) throws Exception {
			ObjectInputStream in = null;
			ByteArrayInputStream bIn = null;
			bIn = new ByteArrayInputStream(Base64.decodeBase64(invStr));
			in = new ObjectInputStream(bIn);
			return in.readObject();
	}
	
	/**
	 * Keys the context by the package name alone, without the EclipseLinkImplDef prefix.
	 */
	public static Object genericSimpleUnmarshal(String xml,Class<?> klass) throws JAXBException {
		return genericSimpleUnmarshal(xml,klass.getPackage());
	}
	
    public static Object genericSimpleUnmarshal(String xml,Package pkg) throws JAXBException {
    	return genericSimpleUnmarshal(xml,pkg.getName());
    }
	
	/**
	 * Class loader for every JAXB context and for bean coding when none is given; it is read once,
	 * at class initialization.
	 */
	private static ClassLoader cl = ServicesSelectorBase.getClassLoader();
	
	/**
	 * Keys must match exactly, so "a:b" and "b:a" build separate contexts.
	 */
	private static Cache<String,MyJAXBContext> jaxbCtxs  = new Cache<String, MyJAXBContext>(50);
	
	/**
	 * Wraps every failure, runtime ones included, in JAXBException. The result is whatever
	 * unmarshal yields for the root element.
	 */
	public static Object genericSimpleUnmarshal(String xml,String pkg) throws JAXBException {
	    XMLStreamReader xmlStreamReader = null;

		try {
				// TODO:  Hook class loading from common jar to clusterd one that sits inthe TL
				// (see URLClassLoader extensions ), or the Spring based one that fixes this problem
			MyJAXBContext myCtx = jaxbCtxs.get(pkg);
			if (myCtx == null) {
				JAXBContext ctx  = JAXBContext.newInstance(pkg,cl);
				myCtx = new MyJAXBContext(ctx,pkg);
				jaxbCtxs.put(pkg, myCtx);
			}
			Unmarshaller unmarshaller = getUnmarshaller(myCtx);
			StringReader reader = new StringReader(xml);
			Object res = unmarshaller.unmarshal( reader );
			returnUnmarshaller(myCtx,unmarshaller);
	        return res;
		}
		catch(Exception e) {
			throw new JAXBException(e);
		} finally {
			if (xmlStreamReader != null) {
				try {
					xmlStreamReader.close();
				} catch (XMLStreamException e) {
					logger.error(e.getMessage(),e);
				}
			}
		}
	}
	
	/**
	 * Walks from the given class up to, but not including, Object. For each class it probes the
	 * package handlerJaxbPkgBase + "." + the lower-cased simple name. A package is kept only if it
	 * holds classes whose simple names no earlier kept package used, so subclass packages win.
	 * Example: base "h", with Foo extending Bar and no overlap, gives "h.foo:h.bar".
	 */
	private static String getJaxbPackages(Class<?> cmdsrvHandlerClass,String handlerJaxbPkgBase) {
		StringBuilder handlerJaxbPackages = new StringBuilder();
		Set<String> fullClassesSet = new HashSet<String>();
		for(Class<?> klass = cmdsrvHandlerClass; klass != Object.class; klass=klass.getSuperclass())	{
			String simpleName = klass.getSimpleName().toLowerCase();
			String pkgStr = handlerJaxbPkgBase + "."+simpleName;
			List<String> classNames = SpringUtils.getInClasspathElements(pkgStr);
			Set<Class<?>> classes = SpringUtils.getClasses(Object.class.getClassLoader(), classNames);
			Set<String> base = new HashSet<String>();
			for (Class<?> k : classes) {
				base.add(k.getSimpleName());
			}
			Set<String> intersect = new HashSet<String>(base);
			// check for overlap of classes, in order to avoid duplications while handling the same class by the compiled jaxb context
			intersect.retainAll(fullClassesSet);
			if (intersect.size() == 0 && base.size() > 0) {
				handlerJaxbPackages.append(pkgStr)
				.append(":");
				fullClassesSet.addAll(base);
			} else if (base.size() > 0) {
				if (logger.isDebugEnabled()) {
					logger.debug("Ignoring  pkg '" +pkgStr + "' while dynamically marshalling/unmarshalling, " +
					"reason: overlapping classes");
				}
			}
			else {
				// package doesn't exist or is empty
				if (logger.isDebugEnabled()) {
					logger.debug("Ignoring  pkg '" +pkgStr + "' while dynamically marshalling/unmarshalling, " +
						"reason: empty or not existing package");
				}
			}
		}
		// Cuts the trailing colon; if no package was kept, the builder is empty and stays so.
		if (handlerJaxbPackages != null) {
			int n = handlerJaxbPackages.length();
			if (n > 1) {
				handlerJaxbPackages.setLength(n-1);
			}
		}
		return handlerJaxbPackages.toString();
}
 
	/**
	 * Puts extraPkgs before the discovered packages, adding a colon only when both are non-empty:
	 * "x" and "h.foo" give "x:h.foo".
	 */
	private static String constructPkgList(String extraPkgs, Class<?> cmdsrvHandlerClass,String handlerJaxbPkgBase) {
		String dynaPkgs = getJaxbPackages(cmdsrvHandlerClass,handlerJaxbPkgBase);
		if (extraPkgs != null && extraPkgs.length() > 0
				&& dynaPkgs != null && dynaPkgs.length() > 0) {
			extraPkgs = extraPkgs + ":";
		}
		return extraPkgs + dynaPkgs;
	}
	
	/**
	 * Treats null as empty and trims both parts. It adds a colon only when both parts are
	 * non-empty and pkg1 lacks one, and drops one trailing colon from pkg2. " a " and "b:" give
	 * "a:b"; null and "b" give "b".
	 */
	private static String concatPkgs(String pkg1, String pkg2) {
		if (pkg1 == null) {
			pkg1 = "";
		} else {
			pkg1 = pkg1.trim();
		}
		if (pkg2 == null) {
			pkg2 = "";
		} else {
			pkg2 = pkg2.trim();
		}
		if (pkg1.length() > 0 && pkg1.endsWith(":")==false && pkg2.length() > 0) {
			pkg1 += ":";
		}
		if (pkg2.length() > 0 && pkg2.endsWith(":") == true) {
			pkg2 = pkg2.substring(0, pkg2.length() -1);
		}
		return pkg1 + pkg2;
	}
}
