package com.evvador.sip.utils;

/**
 * Interfaccia di tag da impegare per eventuali thread su cui si desidera il
 * controllo della terminazione.
 * 
 * Esempio da usare in una classe che implementi ManagedRunnable.
 * 
 * <pre>
 * 	protected boolean _deactivated = false;
 * 	
 * 	public void member() {
 * 		... thread che simula un'attesa eventi di inizializzazione 
 * 		while(!_deactivated) {
 * 			... attendo un evento
 * 			synchronized(this) {
 * 				if(_deactivated)
 * 					break;
 * 				...
 * 				inizializzo
 * 			}
 * 		}
 * 		_triggered = true;
 * 	}
 * 	
 * 	public void deactivate() {
 * 		synchronized(this) {
 * 			_deactivated = true;
 * 		}
 * 	}
 * </pre>
 * 
 * In fase di inizializzazione del <code>Runnable</code> è possibile scrivere:
 * 
 * <pre>
 * Killer.getInstance().add(this);
 * </pre>
 */
public interface ManagedRunnable extends Runnable {
	/**
	 * Must make run return soon. Killer calls this at shutdown but never waits for a plain
	 * runnable to finish.
	 */
	public void deactivate();
	public void run();
}
