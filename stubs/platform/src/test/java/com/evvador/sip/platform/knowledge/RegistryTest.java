package com.evvador.sip.platform.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.evvador.sip.api.client.core.GroupProperty;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

/**
 * The registry of the platform stand-in, kept in the knowledge graph.
 */
public class RegistryTest extends PlatformTestBase {

	/**
	 * sip-api's GroupProperty registers the SIP's group in the registry and unregisters it; the tracker
	 * asks for URLs and explicit callbacks, and the action acquirer registers business elements.
	 */
	@Test(timeout = 60000)
	public void registersAsTheTreeDoes() throws Exception {
		IRegistry registry = ServicesSelectorBase.getServiceFromInterface(IRegistry.class);
		IResourceUrl sipUrl = ServicesSelectorBase.getServiceFromInterface(ISIPSession.class).getSipUrl();
		GroupProperty group = new GroupProperty(null);
		group.onAdd("regtestA");
		assertEquals("regtestA", registry.lookupProperty(sipUrl, Properties.belongsToGroup));
		group.onRemove("regtestA");
		assertNull(registry.lookupProperty(sipUrl, Properties.belongsToGroup));

		IResourceUrl element = ResourceUriFactory.getSingleton().newUrl("prisip://regtest/element#LifecycleRelation");
		assertSame(element, registry.toUrl(element));
		assertFalse(registry.isExplicitelyCalledback(element));

		Object connection = new Object();
		registry.registerElement(element, connection, registry.createProperty(Properties.locatedAt, "here"));
		assertSame(connection, registry.lookupElement(element));
		assertEquals("here", registry.lookupProperty(element, Properties.locatedAt));

		IResourceUrl object = ResourceUriFactory.getSingleton().newUrl("prisip://regtest/object");
		registry.registerBusinessElement(object, sipUrl);
		registry.registerBusinessElement(object, sipUrl);
		IKnowledgeManager kMgr = ServicesSelectorBase.getServiceFromInterface(IKnowledgeManager.class);
		assertEquals(sipUrl.getCompleteUri(), kMgr.getPropertyVal(object.getCompleteUri(), Properties.instanceOf));
	}
}
