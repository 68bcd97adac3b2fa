/*
 * Checked exception that pairs an optional message and cause with an IOutcomeAsync. Every
 * constructor stores the outcome through setOutcome, and getOutcome returns it, so a catcher can
 * still use the async outcome.
 */
package com.evvador.sip.api.client.commandlayer;

public class OutcomeTimeoutException extends Exception{

	private static final long serialVersionUID = -2814349258321879365L;

	private IOutcomeAsync outcome;
	
	/**
	 * No message or cause is set, so getMessage returns null.
	 */
	public OutcomeTimeoutException(IOutcomeAsync iOutcomeAsync){
		setOutcome(iOutcomeAsync);
	}
	
	public OutcomeTimeoutException(String arg0, IOutcomeAsync iOutcomeAsync) {
		super(arg0);
		setOutcome(iOutcomeAsync);
	}

	public OutcomeTimeoutException(Throwable arg0, IOutcomeAsync iOutcomeAsync) {
		super(arg0);
		setOutcome(iOutcomeAsync);
	}

	public OutcomeTimeoutException(String arg0, Throwable arg1, IOutcomeAsync iOutcomeAsync) {
		super(arg0, arg1);
		setOutcome(iOutcomeAsync);
	}

	
	public void setOutcome(IOutcomeAsync outcome) {
		this.outcome = outcome;
	}
	
	public IOutcomeAsync getOutcome() {
		return outcome;
	}
}
