package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IMsgIn.
 *
 *
 */
public interface IMsgIn {

}
