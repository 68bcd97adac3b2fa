package com.evvador.sip.utils;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Utility che consente di visualizzare i thread attivi al termine
 * dell'applicazione e di interrompere (kill) tutti i thread che
 * implementino l'interfaccia <code>ManagedRunnable</code>.
 * 
 *
 *         <p>
 *         Esempio d'uso:
 * 
 *         <pre>
 * 
 * Killer.getInstance().kill();
 * Killer.getInstance().educatedKill(3000);
 * 
 *         </pre>
 * 
 *         </p>
 === USO ===
 Il meccanismo richiede l'esistenza di un'istanza di oggetto Killer visibile staticamente.
 Questo oggetto singleton conserva dei riferimenti ad oggetti di tipo ManagedRunnables e
 ManagedThreads. Alla chiusura dell'applicazione gli oggetti registrati sono passati in
 deactivation mediante chiamata del relativo metodo di deactivation per poi essere
 sottoposti ad una chiamata di join o stop (per i thread) con relativa attesa della morte.
 Notare che se tutti i thread developer sono implementati correttamente non sono 
 necessari operazioni di join / stop o similar poiché i thread stessi devono stoppare 
 restituendo il controllo crerso il main in caso di richiesta di terminazione.
 
 Per attivare il meccanismo occorre aggiungere alla classe principale dell'applicativo la seguente dichiarazione:

 static{
     Runtime.getRuntime().addShutdownHook(Killer.getInstance());
 }
 
 === REGISTRAZIONE DI UN THREAD ===
 
 La registrazione di un oggetto di tipo ManagedRunnable e relative classi derivate viene fatta in modo automatico dai metodi di inizializzazione/create/factory 
 dei relativi oggetti. 
 
 
 === IL THREAD DEVE ESSERE IN GRADO DI TERMINARE ===
 E' necessario per i developer fare in modo che i thread siano strutturati in modo tale da poter ricevere una richiesta di terminazione.
 Dunque un thread non deve avakan-are a piacere ma deve contenere dei controlli sulla coda nella quale riceve messsaggi o richieste.
 Dunque la sua struttura deve essere del tipo:
 
      while(!_deactivate) {
        // Controllo su una qualche sorgente di eventi (es. coda)
        for(int i=0;i<1000;i++){
          if(_deactivate){
            return;
          }
          ...
        }
      }

 === IL DEACTIVATE DI UN THREAD NECESSARIO? ===
 L'implemtazione del metodo dactivate() ha un senso solo se questa deactivation comporta poi l'uscita dal thread. Al momento non 
 viene fatta nessun campo deactivate nei thread in quanto, qualora si renda necessaria modalità particolari di terminzione
 di un thread solitamente queste richiedono approcci specifici riguardanti la sorgente sia dei messaggi sia delle richieste al 
 thread. Dunque non è utile la presenza di un metodo deactivation a priori ma porterebbe a scrivere molto codice inutilizzato. 
 Di fatto la killer.kill() è molto efficace e brutale.
 
 === PROBLEMI in EJB ===
 Quando si utilizzano i thread in un contesto EJB (spe una singelton su cui si crea un thread) occorre notare che il thread 
 risponde al max idle non utilizzando la ejb.timeout che anche impostato a 0 viene 
 considerato a 5 minuti quale default.

  
 */
public class Killer extends Thread {
  static final Logger logger = Logger.getLogger(Constants.UTILS_PKG);

  /**
   * Copy-on-write lists: any thread may register, even while shutdown walks them (shutdown then
   * misses what registers after its walk began).
   */
  List<ManagedRunnable> managedRunnables   = new CopyOnWriteArrayList<ManagedRunnable>();
  List<ManagedThread>   managedThreads     = new CopyOnWriteArrayList<ManagedThread>();
  List<Timer>           managedTimer       = new CopyOnWriteArrayList<Timer>();
  List<Thread>          threads            = new CopyOnWriteArrayList<Thread>();

  /**
   * Registra un nuovo thread.
   * 
   * @param runnable
   *          <code>ManagedRunnable</code> del quale è necessario conoscerne lo
   *          stato (vivo o morto).
   */
  public void add(ManagedRunnable runnable) {
    // Null and already registered (equal) runnables are ignored, so adding twice registers once.
    if (runnable == null)
      return;
    if (managedRunnables.contains(runnable))
      return;
    managedRunnables.add(runnable);
  }

  /**
   * Registra un nuovo thread.
   * 
   * @param thread
   *          <code>ManagedThread</code> del quale è necessario conoscerne lo
   *          stato (vivo o morto).
   */
  public void add(ManagedThread thread) {
    if (thread == null)
      return;
    if (managedThreads.contains(thread))
      return;
    // Finished threads need no deactivate or join at shutdown, so they leave the list.
    for (ManagedThread t : managedThreads)
      if (t.getState() == State.TERMINATED)
        managedThreads.remove(t);
    managedThreads.add(thread);
  }

  /**
   * Registra un nuovo thread.
   * 
   * @param thread
   *          <code>Thread</code> del quale è necessario conoscerne lo stato
   *          (vivo o morto).
   */
  public void add(Thread thread) {
    if (thread == null)
      return;
    if (threads.contains(thread))
      return;
    for (Thread t : threads)
      if (t.getState() == State.TERMINATED)
        threads.remove(t);
    threads.add(thread);
  }

  private Killer() {
    super();
  }

  static private Killer killer = null;

  /**
   * The singleton is created lazily with no lock, so the first call should come from a single
   * thread.
   */
  public static Killer getInstance() {
    if (killer == null)
      killer = new Killer();
    return killer;
  }

  /**
   * Shutdown order is: signal runnables, cancel timers, signal ManagedThreads, stop plain threads,
   * then join both thread lists. Runnables are signalled but never joined. The joins have no
   * timeout, so a ManagedThread that ignores deactivate keeps this running.
   */
  public void run() {
    if (managedRunnables != null) {
      for (ManagedRunnable thread : managedRunnables)
        thread.deactivate();
    }
    if (managedTimer != null) {
      for (Timer t : managedTimer) {
        if (t != null)
          t.cancel();
      }
    }
    if (managedThreads != null) {
      for (ManagedThread thread : managedThreads)
        thread.deactivate();
    }
    if (threads != null) {
      // Plain threads have no deactivate method, so they are stopped outright.
      for (Thread thread : threads)
        thread.stop();
    }
    // Joining only after every signal has been sent lets the threads wind down in parallel.
    if (managedThreads != null) {
      for (ManagedThread thread : managedThreads)
        try {
          thread.join();
        } catch (InterruptedException e) {
          logger.error(e);
        }
    }
    if (threads != null) {
      for (Thread thread : threads)
        try {
          thread.join();
        } catch (InterruptedException e) {
          logger.error(e);
        }
    }
  }
  
  /**
   * Starts the Killer thread unless kill, educatedKill, this method or the JVM (as shutdown hook)
   * started it already.
   */
  public void sendStopSignal(){
	  killer.startOnce();
  }

  /**
   * A Thread can start only once: a later call finds it started and leaves it. Started here, the
   * Killer leaves the shutdown hooks, so the JVM does not start it again at exit.
   */
  private synchronized void startOnce() {
    if (getState() != State.NEW)
      return;
    try {
      Runtime.getRuntime().removeShutdownHook(this);
    } catch (IllegalStateException shutdownInProgress) {
      // the JVM is exiting and no longer changes its hooks
    }
    start();
  }

  private void terminate() {
    int n = Thread.activeCount();
    if (n > 0) {
      logger.info("Terminating application, still " + n + " active threads.");
      if (logger.isDebugEnabled()) {
        logger.debug("List of active threads: ");

        // Find the root thread group
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
        ThreadGroup parentGroup;
        // Climbs to the root group so the enumeration covers every live thread.
        while ((parentGroup = rootGroup.getParent()) != null) {
          rootGroup = parentGroup;
        }

        Thread[] threads = new Thread[rootGroup.activeCount()];
        // A fully filled array may mean threads were left out, so the array doubles until
        // enumerate returns fewer than its length. For example, 8 of 8 slots filled leads to a
        // retry with 16.
        while (rootGroup.enumerate(threads, true) == threads.length) {
          threads = new Thread[threads.length * 2];
        }

        for (Thread thread : threads) {
          if (thread != null)
            logger.debug("\tThread name: " + thread.getName() + " - group: "
                    + thread.getThreadGroup());
        }
      }
    }
    else
      logger.info("No thread active, application will close");
  }

  /**
   * Runs the shutdown sequence and waits up to millis for it. If it is still running, the active
   * threads are logged. A value of 0 waits without limit.
   */
  public void educatedKill(long millis) {
    try {
      logger.info("Stopping application");
      logger.debug("\tThread termination timeout: " + millis
              + " milliseconds...");
      killer.startOnce();
      killer.join(millis);
      if (killer.isAlive())
        terminate();
    } catch (InterruptedException e) {
      logger.error(e);
    }
  }

  /**
   * Effettua una richiesta di terminazione generando un thread di shutdown che
   * prova a richiedere la successiva terminazione dei thread. Se dopo 250 ms
   * i thread non sono terminati, elenca i thread ancora attivi.
   */
  public void kill() {
    try {
      logger.info("Terminating application");
      killer.startOnce();
      // Fixed wait of 250 ms before listing the threads still alive.
      killer.join(250);
      if (killer.isAlive())
        terminate();
      else
        logger.info("Application is closing...");
    } catch (InterruptedException e) {
      logger.error(e);
    }
  }

  /**
   * Neither sample is started. Joining an unstarted thread returns at once, so this logs that the
   * application is closing.
   */
  public static void main(String[] args) {
    Killer killer = Killer.getInstance();
    ManagedThread mThread = new ManagedThread("prova1") {
      @Override
      public void deactivate() {
      }
    };
    ManagedRunnable mRunnable = new ManagedRunnable() {
      @Override
      public void run() {
        while (true) {
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void deactivate() {
      }
    };

    killer.add(mThread);
    killer.add(mRunnable);

    killer.kill();
  }

  /**
   * Each call creates a new Timer with its own thread. Timers made here are cancelled at shutdown.
   */
  public synchronized Timer getTimer() {    
    Timer t=new Timer();
    this.managedTimer.add(t);
    return t;
  }
  
}
