package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.exceptions.InvalidUriException;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrn;
import com.evvador.sip.resources.api.client.ResourceUriBase;

public class ResourceUrn extends ResourceUriBase implements IResourceUrn {

	private static final long serialVersionUID = 1L;

	public ResourceUrn(String completeUri) {
		super(completeUri);
	}

	public ResourceUrn() {
	}

	private String domain;
	private String localName;

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public String getLocalName() {
		return localName;
	}

	@Override
	public void init() {
		// For "d:n:x" the domain is d, the local name is n, and x is ignored; with no colon,
		// InvalidUriException is thrown.
		String[] parts = completeUriWithoutSchema.split(":");
		if (parts.length<2)
			throw new InvalidUriException(completeUri+" doesnt respect URN format: "
					+ "urn://<domain>:<localName>");
		domain = parts[0];
		localName = parts[1];
		
	}

	@Override
	public IResourceUri append(char separator, String suffix) {
		// Appends to the complete URI, query included, and calls the constructor instead of the
		// factory.
		return new ResourceUrn(getCompleteUri()+separator+suffix);
	}
}
