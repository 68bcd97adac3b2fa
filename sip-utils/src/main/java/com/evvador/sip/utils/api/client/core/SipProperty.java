package com.evvador.sip.utils.api.client.core;

/**
 * This is the interface that describes how IConfigurables can be configured with single properties. A specific property
 * is identified by its key / name.
 *
 *
 */
public interface SipProperty {

  /**
   * The method will be called if a value is attached to the map for the given key.
   *
   * @param newValue
   *          the new value added.
   */
  void onAdd(String newValue) throws Exception;

  /**
   * The method called when the given key is removed.
   *
   * @param oldValue
   *          The old value associated to the key.
   */
  void onRemove(String oldValue) throws Exception;

  /**
   * The method called is the given key has been updated.
   *
   * @param oldValue
   *          the old value
   * @param newValue
   *          the new value
   */
  void onEdit(String oldValue, String newValue) throws Exception;

  /**
   * The key of the property.
   *
   */
  String getKey();

  /**
   * The IConfigurable to which the property is attached.
   */
  IConfigurable getConfigurable();

  /**
   * Retrieves the execution phase during which this property will be executed.
   *
   * @return the startup execution phase
   */
  PropertyStartupLevel getPropertyStartupLevel();
}
