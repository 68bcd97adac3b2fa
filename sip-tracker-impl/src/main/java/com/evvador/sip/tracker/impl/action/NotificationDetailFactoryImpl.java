/*
 * Hands out INotificationDetail objects through one shared factory: callers fetch it with
 * getSingleton, then request either an empty NotificationDetail or one built from a detail string,
 * a string map and a clob object.
 */
package com.evvador.sip.tracker.impl.action;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.INotificationDetailFactory;

import java.util.Map;

public class NotificationDetailFactoryImpl implements INotificationDetailFactory, IApiInterface
{
  /**
   * Built once during class initialization; the private constructor keeps it the only instance.
   */
  private static INotificationDetailFactory SINGLETON = new NotificationDetailFactoryImpl();
  private NotificationDetailFactoryImpl()
  {
  }

  /**
   * Get Singleton
   */
  public static INotificationDetailFactory getSingleton()
  {
    return SINGLETON;
  }

  public INotificationDetail newNotificationDetail()
  {
    return new NotificationDetail();
  }

  public INotificationDetail newNotificationDetail(String detail, Map<String,String> detailMap, Object clob)
  {
    return new NotificationDetail(detail,detailMap,clob);
  }
}
