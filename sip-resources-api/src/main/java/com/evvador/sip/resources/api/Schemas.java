package com.evvador.sip.resources.api;

/**
 * Questo oggetto costituisce la chiave di tutti i sistemi PRIS-IP.<br>
 * Studiamo lo schema di <code>URLs</code> e <code>URIs</code> dei sistemi PRIS-IP. 
 * L''URI &egrave; la entit&agrave; <b>PI&Ugrave; ASTRATTA</b> rispetto alla
 * <code>URN</code> e l''<code>URL</code> e costituisce quello che nel concettuale di una
 * <b>DIRECTORY</b> rappresenta il nome della <i>directory</i>. Costituisce il <b>PUNTO DI
 * INSERIMENTO</b> all''interno di uno <code>schema</code>.
 * 
 * <br>
 * 
 */
public enum Schemas {
	SIP,
	SIP_COMPONENT,
	SIP_CONSUMER,
	SIP_EXTERNAL_URI,
	SIP_LONGRUNNIG,
	SIP_CLUSTER;

	@Override
	public String toString() {
		String schemaStr = "";
		switch (this) {
		case SIP:
			schemaStr += "prisip://";
			break;
		case SIP_COMPONENT:
			schemaStr = "prisip_comp://";
			break;
		case SIP_CONSUMER:
			schemaStr = "prisip_consr://";
			break;
		case SIP_EXTERNAL_URI:
			schemaStr = "prisip_consr_ex://";
			break;
		case SIP_LONGRUNNIG:
			schemaStr = "prisip_longrun://";
			break;
		case SIP_CLUSTER:
			schemaStr = "prisip_cluster://";
			break;
		// Every constant has a case above, so this branch runs only if a constant is added without
		// one.
		default:
			schemaStr = null;
			break;
		}
		return schemaStr;
	}
}
