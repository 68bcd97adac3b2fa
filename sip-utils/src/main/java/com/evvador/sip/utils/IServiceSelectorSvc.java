package com.evvador.sip.utils;

import com.evvador.sip.basicutils.IServiceSelectorSvcBase;
import com.evvador.sip.utils.api.client.core.ISIPBase;

/**
 * Looks up registered services by name prefix, by name fragment or by type.
 */
public interface IServiceSelectorSvc extends IServiceSelectorSvcBase {

  /**
  *  Il primo ISIPBase con serviceName che inizia per "SIP_Service". 
  */
  ISIPBase getSIPService();

  /**
  *  Tutti gli ISIPBase con serviceName che contiene la stringa passata. 
  */
  public Object getServices(String serviceWildCard);
  
  /**
   *  Restituisce il primo servizio che implementa/estende la classe/interfaccia passata come args 
   */
  public <T> T getService(Class<T> clazz);
}
