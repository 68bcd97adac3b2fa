package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IFilter.
 *
 *
 */
public interface IFilter {

}
