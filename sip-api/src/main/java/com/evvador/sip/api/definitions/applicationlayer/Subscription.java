/*
 * Subscription value holding a resource URL, an optional filter and tag URIs. The package-private
 * constructors all delegate to the three-argument one, which builds the URL from the string
 * through ResourceUriFactory.
 */
package com.evvador.sip.api.definitions.applicationlayer;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.utils.api.client.core.IFilter;
import com.evvador.sip.utils.api.client.core.ISubscription;

import java.util.List;

import org.apache.commons.lang.NotImplementedException;

/**
 * @message1(sub:out/AvailableResources)
 */
public class Subscription implements ISubscription
{
	private IResourceUrl url;
	private IFilter filter;
	private List<IResourceUri> tagUris;
	
	/**
	 * Leaves every field null, so getUrl returns null until setUrl is called.
	 */
	public Subscription() {
	}
	
	Subscription(String uri) {
		this(uri, null, null);
	}
	
	Subscription(String uri, IFilter filter) {
		this(uri, filter, null);
	}
	
	/**
	 * Filter and tagUris may be null; the one- and two-argument forms pass null for them.
	 */
	Subscription(String uri, IFilter filter, List<IResourceUri> tagUris) {
		this.url = ResourceUriFactory.getSingleton().newUrl(uri);
		this.filter = filter;
		this.tagUris = tagUris;
	}
	/**
	 * @message1(sub:in/AvailableResources)
	 */
	public IResourceUrl getUrl() {
		return this.url;
	}
	
	public void setUrl(IResourceUrl url) {
		this.url = url;
	}
		
	public IFilter getFilter()
	{
		return this.filter;
	}
	
	public void setFilter(final IFilter _filter)
	{
		throw new NotImplementedException();
	}
	
	private static ISIP sip = SipServicesSelector.getSip();
	
}
