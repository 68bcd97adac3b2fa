package com.evvador.sip.api.client.applicationlayer;

import com.evvador.sip.api.commandlayer.ApplicationScope;
import com.evvador.sip.api.commandlayer.ConsumerInfo;
import com.evvador.sip.api.core.NodeInfo;
import com.evvador.sip.api.sessionlayer.AddressType;
import com.evvador.sip.api.sessionlayer.RequestInfo;
import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.graph.api.IPolicy;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.utils.api.client.core.IHeader;
import com.evvador.sip.utils.internals.jaxb.PriList;

import java.util.Map;

/**
 * Header of an IApplicationMessage. It carries request, sender and receiver info, reply and
 * outcome URIs, consumer info, application scope, address type, endpoints and attached policies.
 */
public interface IApplicationHeader extends IHeader {

	/**
	 * Get a list of Policies based on specific IPolicy Implementation class
	 * 
	 * @param policyClassName
	 *            - specific Policy Class name
	 * @return list
	 */
	public PriList<IPolicy> getPolicies(String policyClassName);

	/**
	 * Get a list of Policies based on specific IPolicy Implementation
	 * 
	 * @param policyClass
	 *            - specific Policy Class
	 * @return - list of policies
	 */
	public PriList<IPolicy> getPolicies(Class policyClass);

	/**
	 * Endpoints are keyed by string, and replacing them through setEndpoints swaps the whole map
	 * rather than merging into it.
	 */
	public Map<String, IEndpointBase> getEndpoints();

	public void setEndpoints(Map<String, IEndpointBase> endpoints);

	/**
	 * Each setter here is paired with a getter below, so a header field written on one side can be
	 * read on the receiving side.
	 */
	public void setRequestInfo(RequestInfo request_info);

	public void setReplyUri(IResourceUri replyuri);

	public void setOutcomeUri(IResourceUri outcomeuri);

	public void setConsumerInfo(ConsumerInfo consumer_info);

	public void setApplicationScope(ApplicationScope app_scope);

	public void setAddressType(AddressType addressType);

	public RequestInfo getRequestInfo();

	public void setSenderInfo(NodeInfo senderinfo);

	public NodeInfo getSenderInfo();

	public void setReceiverInfo(NodeInfo receiver_info);

	public NodeInfo getReceiverInfo();

	public IResourceUri getReplyUri();

	public IResourceUri getOutcomeUri();

	public ConsumerInfo getConsumerInfo();

	public ApplicationScope getApplicationScope();

	/**
	 * Unlike its siblings, this method has no explicit public modifier, but interface methods are
	 * public anyway.
	 */
	AddressType getAddressType();

}
