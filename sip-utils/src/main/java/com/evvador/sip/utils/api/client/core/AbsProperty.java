package com.evvador.sip.utils.api.client.core;

/**
 * This is a helper abstract class for SipProperty implementations.
 *
 *
 */
abstract public class AbsProperty implements SipProperty {

  /** The configurable. */
  protected IConfigurable configurable;

  @Override
  public IConfigurable getConfigurable() {
    return configurable;
  }

  /**
   * Sets the configurable.
   *
   * the configurable
   */
  public void setConfigurable(final IConfigurable configurable) {
    this.configurable = configurable;
  }

  public AbsProperty(final IConfigurable configurable) {
    this.configurable = configurable;
  }

  /**
   * Leaves configurable null, so getConfigurable returns null until setConfigurable is called.
   */
  public AbsProperty() {
  }
}
