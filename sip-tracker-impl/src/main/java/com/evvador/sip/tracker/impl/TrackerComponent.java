/*
 * Component whose getListeners returns two listeners: a TrackerService wrapping the given tracker
 * and the shared TrackerActionAuditingService instance. Its pid is fixed and its init step does
 * nothing.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.core.AbsComponent;
import com.evvador.sip.basicutils.ExplicitelyManagedService;
import com.evvador.sip.utils.api.client.core.IListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@ExplicitelyManagedService
public class TrackerComponent extends AbsComponent {

    /**
     * Filled once in the constructor, service first and auditing singleton second; getListeners
     * returns this same list.
     */
    List<IListener> listeners = new LinkedList<IListener>();

    public TrackerComponent(Tracker tracker) {
        listeners.add(new TrackerService(tracker));
        listeners.add(TrackerActionAuditingService.getSingleton());
    }

    public List<IListener> getListeners() {
		return listeners;
	}

	@Override
	public String getPid() {
		return "TrackerComponent";
	}

    @Override
    public String[] getMandatory() {
        return null;
    }
    
	@Override
	public void _init(Map<String, String> paramMap) throws Exception {
		
	}
}
