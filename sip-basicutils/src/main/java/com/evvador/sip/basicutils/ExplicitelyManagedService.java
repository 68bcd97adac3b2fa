package com.evvador.sip.basicutils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is used to tell a service that cannot be exported as a service from an bundle
 * For example: 
 		@ExplicitelyManagedService
		public class NoService {
			public void test(){
			}
		}
   
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface ExplicitelyManagedService {

}
