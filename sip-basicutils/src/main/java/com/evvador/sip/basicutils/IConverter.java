/*
 * Converts a string to a typed value and reports its target class.
 */
package com.evvador.sip.basicutils;

public interface IConverter<T> extends IElement {
   T convert(String s);   
   Class<T> getType();
}
