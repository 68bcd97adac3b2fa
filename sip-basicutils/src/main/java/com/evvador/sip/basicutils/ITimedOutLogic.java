/*
 * Combines ILogic and ITimedOut into one interface without adding methods.
 */
package com.evvador.sip.basicutils;

public interface ITimedOutLogic extends ILogic, ITimedOut{

}
