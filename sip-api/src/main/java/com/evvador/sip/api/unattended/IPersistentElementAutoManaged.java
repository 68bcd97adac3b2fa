package com.evvador.sip.api.unattended;

/**
 * Elements that save and load their own persistent state on request.
 */
public interface IPersistentElementAutoManaged {
	/**
	 * Richiesta di salvataggio in memoria persistente
	 * 
	 * @throws Exception
	 */
	public void save() throws Exception;

	/**
	 * richiesta di caricamento da memoria persistente
	 * 
	 * @throws Exception
	 */
	public void load() throws Exception;

}
