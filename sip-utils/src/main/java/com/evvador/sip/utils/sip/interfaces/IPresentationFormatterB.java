/*
 * Empty interface whose only effect is to make implementers serializable.
 */
package com.evvador.sip.utils.sip.interfaces;

import java.io.Serializable;

public interface IPresentationFormatterB extends Serializable {

}
