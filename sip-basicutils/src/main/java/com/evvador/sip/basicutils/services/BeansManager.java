/*
 * Finds the names of classes assignable to IElement under a base package and hands each one to the
 * IBeanInitializer service on a separate thread. The scan and class loader depend on whether
 * ServicesSelectorBase reports hosted mode. In hosted mode the bundle set through setbCtx is what
 * gets scanned, so it must be set before configureImplicit runs. Every started thread is kept in a
 * shared list so that join can wait for all of them.
 */
package com.evvador.sip.basicutils.services;

import com.evvador.sip.basicutils.IElement;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.SpringUtils;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.core.type.filter.TypeFilter;

public class BeansManager {
    private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");

    private Bundle bCtx;
    private String basePkg;

    public Bundle getbCtx() {
        return bCtx;
    }

    public void setbCtx(Bundle bCtx) {
        this.bCtx = bCtx;
    }

    public BeansManager(String basePkg) {
        this.basePkg = basePkg;
    }

    public BeansManager() {
        basePkg = "sipautowired";
    }

    public void configureImplicit() throws Exception {
        logger.debug("initElements(bCtx)");
        try {
            TypeFilter filter = new AssignableTypeFilter(IElement.class);
            List<String> klassnames = null;
            ClassLoader cl = null;
            // When not hosted, this class's own loader and a plain classpath scan are used. When
            // hosted, the thread context loader is used and only the bundle bCtx is scanned.
            if (!ServicesSelectorBase.isHosted()) {
                cl = this.getClass().getClassLoader();
                klassnames = SpringUtils.getInClasspathElements(basePkg, filter);
            } else {
                cl = Thread.currentThread().getContextClassLoader();
                klassnames = SpringUtils.getInClasspathElements(bCtx, basePkg, false, filter);
            }
            configure(cl, klassnames);
        } catch (Exception e) {
            throw e;
        }


    }

    /**
     * This list grows on every configure call and is never cleared, so join waits on every thread
     * this manager has ever started.
     */
    List<Thread> threads = new LinkedList<Thread>();

    public void configure(final ClassLoader usedCl, List<String> klassnames) throws ServiceRuntimeException, TimeoutException {
        if (logger.isDebugEnabled()) logger.debug("Beans found:" + klassnames);
        // A null list starts no threads.
        if (klassnames != null) {
            // The initializer is looked up once and shared by all threads this call starts.
            final IBeanInitializer initializer = ServicesSelectorBase.getServiceFromInterface(IBeanInitializer.class);
            for (final String klassname : klassnames) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Newlines, tabs and spaces are stripped from the name, so "\n
                            // a.b.Foo\t" becomes "a.b.Foo". Anything thrown is logged and
                            // swallowed, so one failing class does not stop the others.
                            initializer.init(klassname.replaceAll("[\\n\\t ]", ""), usedCl);

                        } catch (Throwable e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                });
                thread.start();
                threads.add(thread);

            }
        }
    }

    /**
     * Waits for each thread in the order it was started. An interrupt stops the wait and
     * propagates, leaving later threads unjoined.
     */
    public void join() throws InterruptedException {
        for (Thread t : threads) {
            t.join();
        }
    }
}
