package com.evvador.swing.commons;

/**
 * The common switch for anything placed in a use case row; a row calls enable or disable on each
 * of its elements.
 */
public interface UseCaseElement {
	void enable();

	void disable();
}
