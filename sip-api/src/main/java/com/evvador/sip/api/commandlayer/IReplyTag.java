/*
 * Empty marker interface; it declares no members.
 */
package com.evvador.sip.api.commandlayer;

public interface IReplyTag {
}
