package com.evvador.sip.basicutils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to set a given interface as exportabel from an osgi bundle (as a service).
 * An example: 
 * 		@AExportableInterface
 *		public interface NoInterface {
 *			void test();
 *		}
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AExportableInterface {

}
