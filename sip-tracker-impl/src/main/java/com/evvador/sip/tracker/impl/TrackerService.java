/*
 * Command-layer service that runs each command in a request against the tracker, for requests sent
 * to the tracker's logical URI. A trackCommand payload goes to syncTrack. Any other name runs
 * through the inherited executeCommandMethod, and its result becomes that command's reply. The
 * request ends with HANDLED/OK, or with HANDLED/ERROR and the exception message on the first
 * failure.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.commandlayer.AbstractServiceBase;
import com.evvador.sip.api.client.commandlayer.ICommandConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandListConsumerSide;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.definitions.applicationlayer.SubscriptionFactory;
import com.evvador.sip.basicutils.exceptions.ProcessorException;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.ISubscription;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackerService extends AbstractServiceBase {
    private static Logger log = LoggerFactory.getLogger(TrackerService.class);
    private ITracker tracker;

    /**
     * Waits until the tracker is configured before storing it; any failure there becomes a
     * RuntimeException.
     */
    public TrackerService(Tracker tracker) {
        try {
            ServicesSelector.waitTillConfigured(tracker);
            this.tracker = tracker;
        } catch (Exception e) {
            throw new RuntimeException("Unable to obtain tracker reference:" + e.getMessage(), e);
        }
    }

    /**
     * Command names are matched to these constants by exact, case-sensitive valueOf, so these
     * spellings are the accepted command names.
     */
    public enum TrackerCommand {
        registerCallbackByTag, registerCallbackByUriExpression, registerCallbackByType, unregisterCallbackById, unregisterCallbackByTag, unregisterCallbackByType, unregisterCallbackByUriExpression,
        trackCommand,
        sortCallbacks;
    }

    @Override
    public void onCommandRequest(ICommandListConsumerSide cmdRequest) throws ProcessorException {

        try {
            boolean toReply = true;
            for (ICommandConsumerSide cmd : cmdRequest.getCommands()) {


                // An unknown command name throws here. The outer catch replies ERROR to the
                // request, and the remaining commands are skipped.
                TrackerCommand tCmd = TrackerCommand.valueOf(cmd.getName());
                // toReply is never reset inside the loop. Once a sortCallbacks command appears,
                // neither it, any later command nor the request gets a success reply; commands
                // before it keep theirs.
                if(cmd.getName().equals(TrackerCommand.sortCallbacks.toString()))
                {
                	toReply = false;
                }

                switch (tCmd) {
                    case trackCommand:

                        // A trackCommand must carry an ITrackable payload. A failed cast or sync
                        // aborts the remaining commands and produces the ERROR reply.
                        ITrackable trackable = (ITrackable) cmd.getCommandPayload();
                        try {
                            this.tracker.syncTrack(trackable);
                        } catch (Exception e) {
                            throw e;
                        }
                        break;
                    default:
                        Object ris = executeCommandMethod(tracker, cmd);
                        if (toReply) {
                            cmd.setReply(ris);
                        }
                        break;
                }

            }
            if (toReply) {
                cmdRequest.setReply(null, RequestStatus.HANDLED, Severity.OK);
            }
        } catch (Exception e1) {
            // Errors are still replied with HANDLED status; only the severity and message differ
            // from the success reply.
            log.error(e1.getMessage(), e1);
            cmdRequest.setReply(e1.getMessage(), RequestStatus.HANDLED, Severity.ERROR);
        }
    }

    /**
     * Subscribing to the tracker's logical URI decides which command requests reach this service.
     */
    @Override
    public ISubscription getSubscription() {
        return SubscriptionFactory.createSubscription(Tracker.TRACKER_LOGICAL_URI);
    }
}
