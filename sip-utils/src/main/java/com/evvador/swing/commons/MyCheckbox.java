/*
 * A padded checkbox that starts ticked. enable and disable switch its enabled state.
 */
package com.evvador.swing.commons;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class MyCheckbox extends JPanel implements UseCaseElement {

	private static final long serialVersionUID = 1L;
	JCheckBox checkBox;

	public MyCheckbox(String label) {
		checkBox = new JCheckBox(label);
		// doClick toggles the new, unticked box, so it starts selected; no listeners are attached
		// yet at this point.
		checkBox.doClick();
		add(checkBox);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

	}

	@Override
	public void enable() {
		checkBox.setEnabled(true);
	}

	@Override
	public void disable() {
		checkBox.setEnabled(false);
	}

}
