package com.evvador.sip.api.unattended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import com.evvador.sip.basicutils.IEventDescriptor;
import com.evvador.sip.utils.api.client.core.EventDescriptor;
import com.evvador.sip.utils.api.client.core.EventSubscriptionType;

/**
 * The text forms of a handler id ("Name[id]") and of a subscription ("Name[id]{d1,d2}", whose
 * descriptors are EventDescriptors as they print themselves).
 */
public class SubscriptionTextTest {

	@Test
	public void handlerIdRoundTrip() {
		HandlerId id = new HandlerId("Prova", "id.1");
		assertEquals("Prova[id.1]", id.toString());
		assertEquals(id, HandlerId.fromValue(id.toString()));
		assertEquals(new HandlerId("Prova", ""), HandlerId.fromValue("Prova[]"));
		assertNull(HandlerId.fromValue("Prova"));
	}

	@Test
	public void subscriptionRoundTripWithAndWithoutDescriptors() {
		// without descriptors: the handler text is parsed and printed back as it was
		SubscriptionInfo plain = new SubscriptionInfo("Prova[id1]", EventSubscriptionType.RAW, true);
		assertEquals(new HandlerId("Prova", "id1"), plain.getHandlerId());
		assertEquals("Prova[id1]", plain.toString());

		// the javadoc example
		assertEquals("Prova[id1]", SubscriptionInfo.getProvider("Prova[id1]{a,b}"));
		assertEquals("a,b", SubscriptionInfo.getEventDescriptors("Prova[id1]{a,b}"));

		// with descriptors, each printed by EventDescriptor.toString and read back by its fromValue
		EventDescriptor d1 = new EventDescriptor("created", "res.1");
		EventDescriptor d2 = new EventDescriptor("deleted", "res.2");
		assertEquals(d1, EventDescriptor.fromValue(d1.toString()));
		String text = " " + new HandlerId("Prova", "id1") + "{" + d1 + "," + d2 + "} ";
		SubscriptionInfo parsed = SubscriptionInfo.fromValue(text);
		assertEquals(new HandlerId("Prova", "id1"), parsed.getHandlerId());
		assertEquals(Arrays.<IEventDescriptor> asList(d1, d2), parsed.getEventDescriptors());
		assertEquals("Prova[id1]", parsed.toString());
	}
}
