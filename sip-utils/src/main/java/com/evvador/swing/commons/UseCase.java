package com.evvador.swing.commons;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button that stands for one use case. Its action command is the use case id, so a shared
 * listener can tell which use case fired. The row that builds it sets a back-reference to that
 * row. It also holds a map of free-form properties.
 */
public class UseCase extends JButton implements UseCaseElement {

	private static final long serialVersionUID = 1L;

	private String useCaseName;

	private String useCaseId;

	private UseCaseRow useCaseRow;
	
	private Map<String, Object> config = new HashMap<String, Object>();

	public UseCase() {
		super();
	}

	public UseCase(String useCaseName, String useCaseId) {
		super(useCaseName);
		// Listeners read this id back through getActionCommand on the event.
		super.setActionCommand(useCaseId);
		this.useCaseId = useCaseId;
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	public String getUseCaseName() {
		// Returns only what setUseCaseName stored; the two-argument constructor puts the name on
		// the button but leaves this field null.
		return useCaseName;
	}

	public void setUseCaseName(String useCaseName) {
		this.useCaseName = useCaseName;
	}

	public String getUseCaseId() {
		return useCaseId;
	}

	public void setUseCaseId(String useCaseId) {
		// Changes only the field; the action command keeps the id given to the constructor.
		this.useCaseId = useCaseId;
	}

	// setEnabled passes through these, so they hand the state on to the button
	@Override
	public void enable() {
		super.enable();
	}

	@Override
	public void disable() {
		super.disable();
	}

	public void setUseCaseRow(UseCaseRow useCaseRow) {
		this.useCaseRow = useCaseRow;
	}

	public UseCaseRow getUseCaseRow() {
		return useCaseRow;
	}

	public void setProperty(String key, Object value) {
		config.put(key, value);
	}
	
	public Object getProperty(String key) {
		// Returns null for a key that was never set.
		return config.get(key);
	}
}
