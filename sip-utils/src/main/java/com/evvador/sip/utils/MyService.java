package com.evvador.sip.utils;

/**
 * Questa è l'interfaccia che il client utilizzerà per effettuare la chiamata verso il Service
 */
public interface MyService {
    // Metodo di test che restituisce un messaggio di echo
    String echo(String message);
}
