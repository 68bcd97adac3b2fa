/*
 * Abstract base for notification details that JAXB maps through its fields. The nested adapter
 * lets JAXB bind the INotificationDetail interface by treating it as this abstract class.
 */
package com.evvador.sip.tracker.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbsNotificationDetail implements INotificationDetail {

    private static final long serialVersionUID = 1L;

    public static class JaxbNotificationDetailAdapter extends XmlAdapter<AbsNotificationDetail, INotificationDetail> {

        @Override
        public AbsNotificationDetail marshal(INotificationDetail notif) throws Exception {
            // Assumes every detail handed to JAXB extends AbsNotificationDetail; any other
            // implementation fails here with a ClassCastException.
            return (AbsNotificationDetail) notif;
        }

        @Override
        public INotificationDetail unmarshal(AbsNotificationDetail notif) throws Exception {
            return notif;
        }

    }


}
