package com.evvador.sip.api.client.commandlayer;

/**
 * An enum used to describe the EIP (Enterprise Integration Pattern) of a
 * CommandConsumer
 * 
 */
public enum EIP {
	/**
	 * Each base pattern appears with reliable, reply, and reliable-with-reply variants.
	 */
	ONE_TO_MANY, ONE_TO_MANY_RELIABLE, ONE_TO_MANY_wREPLY, ONE_TO_MANY_RELIABLE_wREPLY, PEER_TO_PEER, PEER_TO_PEER_wREPLY, PEER_TO_PEER_RELIABLE, PEER_TO_PEER_RELIABLE_wREPLY
}
