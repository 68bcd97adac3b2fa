/*
 * A labelled text field laid out in one horizontal row: a right-aligned label, then the field. The
 * shorter constructors chain to the full one, with defaults of an empty value, editable, and not
 * optional. enable and disable switch editability only. The optional flag exempts the field from
 * the non-empty check in UseCaseRow.testValidity. toString gives label=value.
 */
package com.evvador.swing.commons;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class InputField extends JPanel implements UseCaseElement {

	private static final long serialVersionUID = 1L;

	private boolean optional = false;
	private JLabel label;
	private JTextField textField;

	public JLabel getLabel() {
		return label;
	}

	public void setLabel(JLabel label) {
		this.label = label;
	}

	@Override
	public void enable() {
		// Only typing is toggled; the field itself stays enabled and its text stays readable.
		textField.setEditable(true);
	}

	@Override
	public void disable() {
		textField.setEditable(false);
	}

	public JTextField getTextField() {
		return textField;
	}

	public void setTextField(JTextField textField) {
		this.textField = textField;
	}

	public InputField(String text) {
		// Defaults to an empty value, an editable field and a required input.
		this(text, "");
	}

	public InputField(String text, String value) {
		this(text, value, true);
	}

	public InputField(String text, String value, boolean active) {
		this(text, value, active, false);
	}

	public InputField(String text, String value, boolean active, boolean optional) {
		label = new JLabel(text, SwingConstants.RIGHT);
		textField = new JTextField(value);
		// Keeps the field at least 150 pixels wide when the row is squeezed.
		textField.setMinimumSize(new Dimension(150, 15));
		// Passing false for active gives a read-only field until enable is called.
		textField.setEditable(active);

		add(label);
		add(textField);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		// Required by default, so an empty value makes row validation throw.
		setOptional(optional);
	}

	@Override
	public String toString() {
		// A label of Host with the value x gives Host=x.
		return getLabelText() + "=" + getValue();
	}

	public String getLabelText() {
		return label.getText();
	}

	public String getValue() {
		// Returns the current text, which is an empty string when nothing has been typed.
		return textField.getText();
	}

	public void setValue(String value) {
		textField.setText(value);
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public boolean isOptional() {
		return optional;
	}
}
