/*
 * Unchecked exception marking an operation that was skipped; the constructors only hand an
 * optional message and cause to RuntimeException.
 */
package com.evvador.sip.basicutils.exceptions;

public class SkippedOperationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public SkippedOperationException(){
		
	}
	public SkippedOperationException(String message){

		super(message);
	}
	public SkippedOperationException(Throwable cause){

		super(cause);
	}
	public SkippedOperationException(String message, Throwable cause){

		super(message, cause);
	}

}
