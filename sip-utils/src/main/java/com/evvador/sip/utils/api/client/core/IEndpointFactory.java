package com.evvador.sip.utils.api.client.core;

import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;

/**
 * The Interface IEndpointFactory is a factory for IEndpoint objects.
 *
 *
 */
public interface IEndpointFactory {

  /**
   * Gets the.
   *
   * @param sId
   *          the s id
   * @return the i endpoint base
   */
  IEndpointBase get(IResourceUri sId) throws Exception;

  /**
   * Gets the.
   *
   * @param url
   *          the url
   * @return the i endpoint base
   */
  IEndpointBase get(String url) throws Exception;

  /**
   * New instance.
   *
   * @param url
   *          the url
   * @return the i endpoint base
   */
  IEndpointBase newInstance(IResourceUrl url) throws Exception;

}
