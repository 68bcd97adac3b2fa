package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IElement;

/**
 * Describes a SIP element that has an identifier.
 *
 */
public interface IIdentifiableElement extends IElement {

  /**
   * Return the pid of the element.
   *
   * @return the pid
   */
  String getPid();
}
