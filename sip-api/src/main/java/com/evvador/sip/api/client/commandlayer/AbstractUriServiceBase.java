/*
 * Base consumer that turns each EXECUTE_COMMAND_URI command of an incoming list into a call to the
 * subclass's execute. It then builds a "command.reply" command URI from the collected reply map
 * and severity and sets it as that command's reply. Around each execution it sends BEGINNING,
 * COMPLETION or FAILURE notifications through an IActionEvent service that is looked up once.
 * Commands with other names are only logged. After the loop, the list gets a "globalReply" marked
 * HANDLED and OK, carrying the incoming context.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.client.IActionEvent;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.NotificationDetailFactory;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.utils.ServicesSelector;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class AbstractUriServiceBase implements ICommandUriConsumer {

	private static final Logger log = Logger.getLogger("com.evvador.sip.stack.command");
	private IResourceUrl internalUrl;

	@Override
	public IResourceUrl getInternalUrl() {
		return internalUrl;
	}

	@Override
	public void setInternalUrl(IResourceUrl internalUrl) {
		this.internalUrl = internalUrl;
	}

	/**
	 * Static, so one notifier instance is shared by every subclass; notify sets it on first use.
	 */
	private static IActionEvent actionNotifier = null;

	/**
	 * Extra details are keyed extraDetail_0, extraDetail_1 and so on, and the URL's query entries
	 * are added afterwards, so a query with the same key replaces the detail. Exceptions,
	 * including a failed service lookup, are logged and not rethrown, so a notification failure
	 * does not stop command handling.
	 */
	private void notify(ICommandUri commandUri, PhaseType phaseType, String... details) {
		if (log.isDebugEnabled()) {
			log.debug("@@@Notifying cmd execution: " + internalUrl + " EXECUTE " +  commandUri.toUrl());
		}
		try {
			if (actionNotifier == null)
				actionNotifier = ServicesSelector.getServiceFromInterface(IActionEvent.class);
			Map<String, String> detailMap = new HashMap<String, String>();
			if (details != null) {
				int n = 0;
				for (String d : details) {
					detailMap.put("extraDetail_" + (n++), d);
				}
			}
			detailMap.putAll(commandUri.toUrl().getQueries());
			INotificationDetail notifDetail = NotificationDetailFactory.getSingleton().newNotificationDetail(null, detailMap, null);
			actionNotifier.notifyAction(internalUrl, null, null, phaseType, InternalBehavioral.EXECUTE, null, commandUri.toUrl().getBaseUriUri(), null, notifDetail, null, null);
			if (log.isDebugEnabled()) {
				log.debug("@@@Notified cmd execution: " + internalUrl + " EXECUTE." + phaseType + " "+  commandUri.toUrl());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	@Override
	public void onCommandRequest(ICommandListConsumerSide cmdList) {
		IContext ctx = cmdList.getCtxIn();
		if (log.isDebugEnabled()) {
			log.debug("Handling commandlist: " + cmdList.getUri());
		}
		for (ICommandConsumerSide cmd : cmdList.getCommands()) {
			if (cmd.getName().equals(ICommandUriProducer.EXECUTE_COMMAND_URI)) {
				// The payload is either an ICommandUri or a string parsed into one; any other type
				// fails on the String cast.
				Object reqObj = cmd.getCommandPayload();
				ICommandUri c = null;
				if (reqObj instanceof ICommandUri) {
					c = (ICommandUri) reqObj;
				} else {
					c = ResourceUriFactory.getSingleton().newCommandUri((String) reqObj);
				}
				notify(c, PhaseType.BEGINNING);

				CommandUriRcvSide cRcv = new CommandUriRcvSide(c);
				ICommandUri cmdReplyUri = null;
				try {
					execute(cRcv);
					try {
						// A null reply becomes an empty map and a null severity becomes OK. The
						// severity is then stored under "command.reply.severity" inside the map
						// the service supplied.
						Map<String, Object> reply = cRcv.getReply();
						if (reply == null)
							reply = new HashMap<String, Object>();

						Severity s = cRcv.getSeverity();
						if (s == null)
							s = Severity.OK;
						reply.put("command.reply.severity", s);
						log.info("Executed application cmd '" + cmd.getUri() + "' :" + reqObj + ". [" + "]");

						cmdReplyUri = ResourceUriFactory.getSingleton().newCommandUri(c.getCmdId(), c.getExecutor(), "command.reply", reply);
						cmd.setReply(cmdReplyUri);
					} catch (Throwable t) {
						log.error(t.getMessage(), t);
						Map<String, Object> reply = new HashMap<String, Object>();
						reply.put("error", "Error while handling reply: " + t.getMessage());
						cmdReplyUri = ResourceUriFactory.getSingleton().newCommandUri(c.getCmdId(), c.getExecutor(), "command.reply", reply);
						cmd.setReply(cmdReplyUri);
					}
					if (cmdReplyUri != null) {
						// The reply URI string goes into the notification as extraDetail_0.
						notify(c, PhaseType.COMPLETION, cmdReplyUri.toUriString());
					}
				} catch (RuntimeException e) {
					log.error(e.getMessage(), e);
					notify(c, PhaseType.FAILURE);
					throw e;
				}
			}

			if (log.isDebugEnabled()) {
				log.debug("Handling command: " + cmd.getUri());
			}
		}
		// Set to HANDLED and OK whatever severity the individual commands reported.
		cmdList.setReply("globalReply", RequestStatus.HANDLED, Severity.OK, ctx);
	}
}
