/*
 * Implements SipSerializer with plain Java serialization through one shared instance. serialize
 * writes the object to memory and returns a result tagged JBINARY that holds the bytes.
 * deserialize reads such bytes back, resolving classes through the ServicesSelectorBase class
 * loader. Failures in either direction become SerializationException.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.internals.FastByteArrayInputStream;
import com.evvador.sip.basicutils.internals.FastByteArrayOutputStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.io.input.ClassLoaderObjectInputStream;
import org.apache.commons.lang.SerializationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaSerUnser implements SipSerializer {

	final static Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils");

	private static JavaSerUnser singleton = new JavaSerUnser();

	/**
	 * Private, so the instance from getSingleton is the only one.
	 */
	private JavaSerUnser() {

	}

	public static JavaSerUnser getSingleton() {
		return singleton;
	}

	@Override
	public SerializationResult serialize(Object obj) throws SerializationException {
		SerializationResult ris = new SerializationResult();
		SerializationInfo info = new SerializationInfo();
		info.setType(BodyType.JBINARY);
		ris.setInfo(info);
		ObjectOutputStream oos = null;
		FastByteArrayOutputStream bos = null;
		try {
		    bos = new FastByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			return ris;
		}
		catch(Exception e) {
			throw new SerializationException(e.getMessage(),e);
		}
		finally {
			if(oos !=null) {
				try {
					oos.close();
				}
				catch( IOException e ) {
					// did what we could
					logger.error(e.getMessage(),e);
				}
				// The bytes are taken after close() flushes the object stream's buffer. This runs
				// in finally, before the caller receives ris, so the returned result already holds
				// them.
				ris.setSerializedElement(bos.toByteArray());
			}
		}
	}


	@Override
	public Object deserialize(SerializationResult sr) throws SerializationException {
		return deserialize(sr.getSerializedElement());
	}


	@Override
	public Object deserialize(Object obj) throws SerializationException {

		ObjectInputStream ois = null;
		FastByteArrayInputStream bis = null;

		try {
            // The argument must be a byte array; anything else fails this cast and surfaces as
            // SerializationException.
            byte[] bytes = (byte[])obj;
            bis = new FastByteArrayInputStream(bytes,bytes.length);
			ois = new ClassLoaderObjectInputStream(ServicesSelectorBase.getClassLoader(),bis);
			return ois.readObject();
		}
		catch(Exception e) {
			throw new SerializationException(e.getMessage(),e);
		}
		finally {
			if(ois !=null) {
				try  {
					ois.close();
				}
				catch( IOException e ) {
					// did what we could
					logger.error(e.getMessage(),e);
				}
			}
		}
	}


	public BodyType getSerializedType() {
		return BodyType.JBINARY;
	}

}
