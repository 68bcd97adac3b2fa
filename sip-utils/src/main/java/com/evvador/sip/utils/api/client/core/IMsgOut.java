package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IMsgOut.
 *
 *
 */
public interface IMsgOut {

}
