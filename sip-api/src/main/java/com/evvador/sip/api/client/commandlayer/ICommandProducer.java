package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.graph.api.IPolicy;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;

/**
 * Builds commands and command lists, sends them to one or more resource URIs, and attaches
 * policies to what it sends.
 */
public interface ICommandProducer extends IProducer {

	/**
	 * adds a command list to a given topic
	 * 
	 * @param commandListUris
	 * @param cmdList
	 * @throws Exception
	 */
	void addCommandList(List<IResourceUri> commandListUris, ICommandListProducerSide cmdList) throws Exception;

	/**
	 * adds a command list to a given topic
	 * 
	 * @param commandListUri
	 * @param cmdList
	 * @throws Exception
	 */
	void addCommandList(IResourceUri commandListUri, ICommandListProducerSide cmdList) throws Exception;

	/**
	 * Sends and adds a command list to a default topic
	 * 
	 * @param iContext
	 * @param commands
	 */
	IResourceUri createAndAddCommandList(IResourceUri basePath, IContext iContext, ICommandProducerSide... commands) throws Exception;

	/**
	 * Sends and adds a command list to a given topic
	 * 
	 * @param commandListUris
	 *            ResourceUri of the commandLists
	 * @param iContext
	 * @param commands
	 * @throws Exception
	 */
	List<IResourceUri> createAndAddCommandList(List<IResourceUri> commandListUris, IContext iContext, ICommandProducerSide... commands) throws Exception;

	/**
	 * Same as the base-path variant, plus a custom URI carried for correlation without replacing
	 * the list URI.
	 */
	IResourceUri createAndAddCommandList(IResourceUri base_uri, String customuri, IContext iContext, ICommandProducerSide... commands) throws Exception;

	/**
	 * Creates an ICommand
	 * 
	 * @param id
	 * @param executor
	 * @return
	 * @throws Exception
	 */
	ICommandProducerSide createCommand(String id, String executor, Object input) throws Exception;

	/**
	 * Creates an ICommand
	 * 
	 * @param id
	 * @return
	 */
	ICommandProducerSide createCommand(String id, Object input);

	/**
	 * Creates an ICommand List out of a list of ICommand
	 * 
	 * @return
	 */
	ICommandListProducerSide createCommandList();

	/**
	 * Add a generic policy to be propagated by this command
	 * 
	 * @param policy
	 */
	public void addPolicy(IPolicy policy)throws Exception;

	/**
	 * Unlike addPolicy, this sets a single policy and declares no checked exception.
	 */
	void setCleaningPolicy(IPolicy policy);


}
