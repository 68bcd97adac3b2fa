package com.evvador.sip.api.client.commandlayer;

/**
 * The command defines an operation that the local Stack can execute on the local node. A command could be "startApp" for example
 * 
 * 
 */
public interface ICommandProducerSide extends ICommand {}
