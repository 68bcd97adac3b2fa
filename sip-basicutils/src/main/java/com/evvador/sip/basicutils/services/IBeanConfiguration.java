package com.evvador.sip.basicutils.services;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Marker interface for bean configurations, mapped to XML through
 * BasicConfiguration.Adapter.
 */
@XmlJavaTypeAdapter(BasicConfiguration.Adapter.class)
public interface IBeanConfiguration {
}
