/*
 * A unique relation built on DynaRelation. The named constructor passes the prefix "actionObject"
 * and the caller's name to DynaRelation, and the no-argument constructor leaves both to
 * DynaRelation.
 */
package com.evvador.sip.graph.api.relations;

/**
 * 
 * Relates an agent to an action object (or influenceable object).
 * 
 */

public class ActionObject extends DynaRelation {

  private static final long serialVersionUID = 1L;
  /**
   * Lowercases the first letter of the class name, so "ActionObject" becomes "actionObject".
   */
  private static final String prefixName = Character.toLowerCase(ActionObject.class
      .getSimpleName().charAt(0))
      + ActionObject.class.getSimpleName().substring(1);

  public ActionObject(String name) {
    super(prefixName, name);
  }

  public ActionObject() {
    super();
  }

  @Override
  public boolean isUnique() {
    return true;
  }

}
