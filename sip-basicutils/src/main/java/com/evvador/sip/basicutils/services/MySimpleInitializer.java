/*
 * Wraps either a class name with its loader (optionally with the class already resolved) or an
 * existing bean. doInProcess loads and instantiates the class unless it is annotated
 * ExplicitelyManagedService. It then registers the resulting bean as an exact-name service if it
 * is an IApiInterface, and with the menu manager if it is an IMenu. Both registrations can apply
 * to the same bean. Exceptions are logged rather than thrown.
 */
package com.evvador.sip.basicutils.services;

import com.evvador.sip.basicutils.ExplicitelyManagedService;
import com.evvador.sip.basicutils.ExportingInterface;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.IMenu;
import com.evvador.sip.basicutils.IMenuManager;
import com.evvador.sip.basicutils.ReflectionUtils;
import com.evvador.sip.basicutils.ServicesSelectorBase;

import org.apache.log4j.Logger;

public class MySimpleInitializer {
    private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");
    String klassname;
    Object bean;
    private ClassLoader ccl;

    public MySimpleInitializer(String klassname, ClassLoader cl) {
        this.klassname=klassname;
        this.ccl=cl;
    }
    public MySimpleInitializer(String klassname, Class klass,ClassLoader cl) {
        this.klassname=klassname;
        this.klass=klass;
        this.ccl=cl;
    }
    public MySimpleInitializer(Object bean) {
        this.bean=bean;
    }
   /**
    * Null means doInProcess resolves klassname through ccl and initializes the class. The
    * three-argument constructor skips that lookup.
    */
   private Class klass=null;
    public void doInProcess() {
            try {
                if (klassname != null) {
                    if(klass==null){
                    klass =Class.forName(klassname, true,ccl);
                    }
                    logger.debug("initElements - Found class:" + klassname);
                    if (!klass.isAnnotationPresent(ExplicitelyManagedService.class)) {
                        try {
                            // If instantiation fails, the error is logged and bean stays null, so
                            // the else branch below is taken.
                            bean = ReflectionUtils.instantiate(klass);

                        } catch (Exception e) {
                            logger.error(e.getMessage(),e);
                        }
                    } else {
                        if (logger.isDebugEnabled())
                            logger.debug("Skipping automatic bean init/config since class '" + klassname + "' annotated with ExplicitelyManagedService annotation");
                    }
                }

                if (bean != null) {

                    // The service is keyed by the bean's runtime class name, not by klassname.
                    String beanClassname = bean.getClass().getName();
                    logger.info("MyInitializer initializing:" + beanClassname);
                    if (bean instanceof IApiInterface) {
                        logger.info("Found ApiInterface: " + beanClassname);
                        ServicesSelectorBase.registerService(beanClassname, ExportingInterface.EXACT, bean);
                    }
                    // This is a separate if, not else-if, so a bean implementing both interfaces
                    // is registered both ways.
                    if (bean instanceof IMenu) {
                        IMenuManager menuMgr = ServicesSelectorBase.getServiceFromInterface(IMenuManager.class);
                        menuMgr.registerMenu((IMenu)bean);
                    }

                } else {
                    logger.debug("initConfigurables - Skipped [ExplicitelyManagedService annotated] class:" + klassname);
                }
            } catch (Exception e1) {
                logger.error(e1.getMessage(), e1);
            }
        }
}
