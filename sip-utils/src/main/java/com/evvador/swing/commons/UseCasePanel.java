/*
 * An abstract lightweight Swing component with no members besides its serial id.
 */
package com.evvador.swing.commons;

import javax.swing.JComponent;

abstract public class UseCasePanel extends JComponent {
	private static final long serialVersionUID = 1L;
}
