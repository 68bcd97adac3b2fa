package com.evvador.sip.utils;

/**
 * Classe base da estendere in tutti i thread esistenti
 * (preferibile rispetto ad usare ManagedRunnable).
 * 
 *
 *         <p>
 *         ATTENZIONE: questo controllo è necessario unicamente a livello di
 *         controllo di terminazione. Per i thread creati in singleton posti in
 *         ambiente EJB è necessario effettuare le opportune modifiche nel
 *         descrittore di deployment (impostando ad 0 l'idle del bean) al fine
 *         di evitare di attendere il timeout automaticamente (al momento del
 *         deployment appare un warning).
 *         <p>
 * 
 *         <p>
 *         <b>Schema per inizializzazione thread</b>
 * 
 *         <pre>
 * 
 * 		while(!_deactivated) {
 * 			... attendo un evento
 * 			synchronized(this) {
 * 				if(_deactivated)
 * 					break;
 * 				...
 * 			}
 * 		}
 *        
 *         </pre>
 * 
 *         </p>
 * 
 *         <p>
 *         <b>Schema per ciclo di lavoro</b>
 * 
 *         <pre>
 * 			while(!_deactivated) {
 * 				... work
 * 				... work + sleep (no problem)
 * 				... attesa eventi da una sorgente (es: coda)
 * 				try{
 * 					synchronized(this) {
 * 						if(_deactivated)
 * 							break;
 * 					}
 * 				...
 * 				}catch(Throwable th) {
 * 					logger.error(UNEXPECTED_EXCEPTION, th);
 * 				}
 * 			}
 * 		}
 * 
 * 		deactivate() {
 * 			synchronized(this) {
 * 				_deactivated = true;
 * 			}
 * 			force_stop();  <== vie interne
 * 		}		*
 *        
 *         </pre>
 * 
 *         </p>
 * 
 */
public abstract class ManagedThread extends Thread implements ManagedRunnable {
  /**
   * A plain boolean, so read and write it inside synchronized(this), as the schema above shows, to
   * make changes visible across threads.
   */
  protected boolean _deactivated = false;
  /**
   * Fetched once, when the class is loaded. Every constructor registers the new thread with it.
   */
  private static Killer killer = Killer.getInstance();

  /**
   * Registration happens in the superclass constructor, before subclass fields are set. Threads
   * that are never started are still joined, and that join returns at once.
   */
  public ManagedThread() {
    super();
    killer.add(this);
  }

  
  public ManagedThread(Runnable target, String name) {
    super(target, name);
    killer.add(this);
  }

  public ManagedThread(String name) {
    super(name);
    killer.add(this);
  }

  public ManagedThread(ThreadGroup group, Runnable target, String name,
          long stackSize) {
    super(group, target, name, stackSize);
    killer.add(this);
  }

  public ManagedThread(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
    killer.add(this);
  }

  public ManagedThread(ThreadGroup group, String name) {
    super(group, name);
    killer.add(this);
  }
}
