package com.evvador.sip.utils.api.client.core;

import java.io.Serializable;
import java.util.Map;

/**
 * The Interface IHeader.
 *
 *
 */
public interface IHeader extends Serializable {

  /**
   * Gets the metadata value.
   *
   * @param key
   *          the key
   * @return the metadata value
   */
  public Object getMetadataValue(final String key);

  /**
   * Put metadata value.
   *
   * @param key
   *          the key
   * @param value
   *          the value
   */
  public void putMetadataValue(final String key, final Object value);

  /**
   * Gets the version.
   *
   * @return the version
   */
  public String getVersion();

  /**
   * Sets the version.
   *
   * @param version
   *          the new version
   */
  public void setVersion(final String version);

  /**
   * Sets the timestamp.
   *
   * @param timestamp
   *          the new timestamp
   */
  public void setTimestamp(String timestamp);

  /**
   * Gets the timestamp.
   *
   * @return the timestamp
   */
  public String getTimestamp();

  /**
   * Sets the metadata.
   *
   * @param metadata
   *          the metadata
   */
  public void setMetadata(final Map<String, Object> metadata);

  /**
   * Gets the metadata.
   *
   * @return the metadata
   */
  public Map<String, Object> getMetadata();
}
