/*
 * Pixel sizes shared by the Swing components: the widest a row or panel may grow, and the height
 * of one row.
 */
package com.evvador.swing.commons;

public class Constants {
	public static int MAX_WIDTH = 1200;
	public final static int MAX_ROW_HEIGHT = 30;
}
