/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): routes command
 * lists. A destination whose hasId query names another SIP goes over the broker to that SIP's
 * queue com.evvador.sip.<id>, and its reply comes back on com.evvador.sip.<own id>.replies; any
 * other destination is handed, on a thread of this process, to the listener subscribed to its base
 * URI. A list nobody subscribed to gets no reply.
 */
package com.evvador.sip.platform.command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

import com.evvador.sip.api.client.commandlayer.ICommandProcessor;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.api.definitions.applicationlayer.DispatchException;
import com.evvador.sip.graph.registry.api.client.AddressingKeys;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.utils.api.client.core.IListener;

public class CommandLayer implements SessionMessageHandler {

	private static final Logger log = Logger.getLogger("com.evvador.sip.stack.command");

	/**
	 * The session message metadata naming the SIP that waits for the reply.
	 */
	public static final String REPLY_TO = "replyTo";

	private static final CommandLayer singleton = new CommandLayer();

	public static CommandLayer getSingleton() {
		return singleton;
	}

	private final Map<String, ICommandProcessor> processors = new ConcurrentHashMap<String, ICommandProcessor>();
	private final Map<String, CommandList> waiting = new ConcurrentHashMap<String, CommandList>();
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "SipCommandLayer");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Subscribes a listener that processes commands to the base URI of its subscription.
	 */
	public void subscribe(IListener listener) {
		if (listener instanceof ICommandProcessor && listener.getSubscription() != null) {
			String base = listener.getSubscription().getUrl().getBaseUri();
			processors.put(base, (ICommandProcessor) listener);
			log.info("Subscribed " + listener.getClass().getName() + " to " + base);
		}
	}

	public ICommandProcessor getProcessor(String baseUri) {
		return processors.get(baseUri);
	}

	/**
	 * The processor that dispatch hands the list to: the one subscribed to its destination's base URI.
	 */
	public ICommandProcessor getProcessor(CommandList list) {
		return processors.get(baseUri(list));
	}

	private static String baseUri(CommandList list) {
		return ResourceUriFactory.getSingleton().newUrl(list.getDestination().getCompleteUri()).getBaseUri();
	}

	public void send(CommandList list, boolean replyWanted) throws DispatchException {
		IResourceUrl dest = ResourceUriFactory.getSingleton().newUrl(list.getDestination().getCompleteUri());
		String target = dest.getQuery(AddressingKeys.SIPID);
		ISIPSession session = SipServicesSelector.getSipSession();
		if (target == null || target.equals(session.getSipId())) {
			executor.execute(() -> dispatch(list));
			return;
		}
		try {
			if (replyWanted)
				waiting.put(list.getUri().getCompleteUri(), list);
			IEndpoint endpoint = (IEndpoint) session.createEndpoint(ResourceUriFactory.getSingleton()
					.newUri("amqsip://queue:com.evvador.sip." + target));
			ISessionMessage msg = endpoint.createMessage(list);
			if (replyWanted)
				msg.getHeader().getMetadata().put(REPLY_TO, session.getSipId());
			endpoint.fire(msg);
		} catch (DispatchException e) {
			forget(list);
			throw e;
		} catch (Exception e) {
			forget(list);
			throw new DispatchException(e.getMessage(), e);
		}
	}

	public void forget(CommandList list) {
		waiting.remove(list.getUri().getCompleteUri());
	}

	/**
	 * Hands the list to the processor subscribed to its destination; a processor that fails
	 * replies ERROR with the failure's text.
	 */
	public void dispatch(CommandList list) {
		String base = baseUri(list);
		ICommandProcessor processor = processors.get(base);
		if (processor == null) {
			log.warn("No consumer subscribed to " + base + ": " + list.getUri().getCompleteUri() + " not handled");
			return;
		}
		try {
			processor.onCommandRequest(list);
		} catch (Throwable t) {
			log.error(t.getMessage(), t);
			list.setReply(String.valueOf(t), RequestStatus.HANDLED, Severity.ERROR);
		}
	}

	/**
	 * A reply from another SIP: its answers go into the list that waits for them.
	 */
	@Override
	public void handle(ISessionMessage message) throws Exception {
		CommandList answered = (CommandList) message.getBody();
		CommandList list = waiting.remove(answered.getUri().getCompleteUri());
		if (list != null)
			list.copyReplies(answered);
	}

	@Override
	public void onException(Throwable e) throws Exception {
		log.error(e.getMessage(), e);
	}

	@Override
	public PayloadType getPayloadType() {
		return PayloadType.SIP_OBJECT;
	}

}
