/*
 * A padded row holding one fixed label. It is capped at full width and one row height, so a box
 * layout does not stretch it taller.
 */
package com.evvador.swing.commons;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InformativeRow extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel info;

	public InformativeRow(String str) {
		info = new JLabel(str);
		add(info);
		setMaximumSize(new Dimension(Constants.MAX_WIDTH, Constants.MAX_ROW_HEIGHT));
		// A one-column grid makes the label fill the row.
		setLayout(new GridLayout(0, 1));

		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public JLabel getInfo() {
		return info;
	}

	public void setInfo(JLabel info) {
		this.info = info;
	}
}
