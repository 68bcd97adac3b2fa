/*
 * Building a row attaches the given listener to the button and points the button back at this row.
 * It stores the elements three ways: an ordered list used for layout, enabling and validation; a
 * map keyed by label text or use case id for getElement; and a list of input fields. enable and
 * disable cascade from the button to every element, so nested rows recurse. testValidity throws
 * when a required input is empty. remove detaches every listener from the button.
 */
package com.evvador.swing.commons;

import com.evvador.swing.commons.exceptions.InvalidArgumentsException;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/*
 * Command bar row: a use case button followed by the elements (arguments) it works on.
 */
public class UseCaseRow extends JPanel implements UseCaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Its order is both the on-screen order and the order in which elements are enabled.
	 */
	protected List<UseCaseElement> elementList = new LinkedList<UseCaseElement>();
	/**
	 * Keys are input labels or use case ids; a later duplicate replaces the earlier entry.
	 */
	protected Map<String, UseCaseElement> elements = new HashMap<String, UseCaseElement>();
	protected List<InputField> inputs = new LinkedList<InputField>();
	protected ActionListener actListener;

	protected UseCase useCase;

	protected String useCaseId;

	public UseCaseElement getElement(String id) {
		// Returns null when no element has that key.
		return elements.get(id);
	}

	public UseCaseRow(UseCase usecase, ActionListener actListener, String... arguments) {
		this(usecase, true, actListener, arguments);
	}

	public UseCaseRow(UseCase usecase, ActionListener actListener) {
		this(usecase, true, actListener, new String[0]);

	}

	@Override
	public void enable() {
		useCase.setEnabled(true);
		// Enables the button and then every element in the list.
		enableInput();
	}

	@Override
	public void disable() {
		useCase.setEnabled(false);
		disableInput();
	}

	public void enableInput() {
		for (UseCaseElement input : elementList) {
			input.enable();
		}
	}

	public void disableInput() {
		for (UseCaseElement input : elementList) {
			input.disable();
		}
	}

	/**
	 * Builds one empty input field per string, labelled with that string, keeping the order; the
	 * strings user and pass give two fields with those labels.
	 */
	static UseCaseElement[] toPairs(String[] arguments) {
		UseCaseElement[] pairs = new UseCaseElement[arguments.length];
		for (int i = 0; i < arguments.length; i++) {
			pairs[i] = new InputField(arguments[i], "");
		}
		return pairs;
	}

	public UseCaseRow(UseCase useCase, boolean enabled, ActionListener actListener, String... arguments) {
		this(useCase, enabled, actListener, toPairs(arguments));
	}

	public UseCaseRow() {
		// Leaves useCase and useCaseId unset; a subclass must set them before enable, disable or
		// remove is called.
		super();
	}

	public UseCaseRow(UseCase usecase, boolean enabled, ActionListener actListener, UseCaseElement... arguments) {
		super();
		this.useCase = usecase;
		this.useCase.addActionListener(actListener);
		// This back-reference lets a listener reach the row, and so its inputs, from the button.
		useCase.setUseCaseRow(this);
		// Only the button takes this flag; the elements keep their own state.
		useCase.setEnabled(enabled);
		this.useCaseId = usecase.getUseCaseId();

		// Aggiungo tutti gli argomenti a me dedicati
		for (UseCaseElement ele : arguments) {
			elementList.add(ele);
			if (ele instanceof InputField) {
				InputField argument = (InputField) ele;
				inputs.add(argument);
				elements.put(argument.getLabelText(), ele);
			}
			if (ele instanceof UseCase) {
				UseCase argument = (UseCase) ele;
				elements.put(argument.getUseCaseId(), ele);
			}
			if (ele instanceof UseCaseRow) {
				UseCaseRow argument = (UseCaseRow) ele;
				elements.put(argument.getUseCaseId(), ele);
			}
		}

		// e li aggiungo al pannello in costruzione
		add(this.useCase);
		for (UseCaseElement ele : elementList) {
			if (ele instanceof JComponent) {
				JComponent c = (JComponent) ele;
				// Elements that are not components stay in the list for enabling and validation
				// but are not shown.
				add(c);
			}
		}
		// The row is capped at one row height whatever the number of elements.
		setMaximumSize(new Dimension(Constants.MAX_WIDTH, Constants.MAX_ROW_HEIGHT));
		// One equal-width cell for the button plus one per element: two elements give a 1x3 grid.
		setLayout(new GridLayout(1, elementList.size() + 1));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public List<UseCaseElement> getArgs() {
		return elementList;
	}

	public void setArgs(List<UseCaseElement> args) {
		// Replaces only the list used for enabling and validation; the map, the input list and the
		// components already added stay as they were built.
		this.elementList = args;
	}

	public UseCase getUseCase() {
		return useCase;
	}

	public void setUseCase(UseCase useCase) {
		this.useCase = useCase;
	}

	public String getUseCaseId() {
		return useCaseId;
	}

	public void setUseCaseId(String useCaseId) {
		this.useCaseId = useCaseId;
	}

	public void remove() {
		// Removes every listener on the button, including ones added elsewhere; the row stays on
		// screen.
		ActionListener[] listeners = useCase.getActionListeners();
		if (listeners != null) {
			for (ActionListener l : listeners) {
				useCase.removeActionListener(l);
			}
		}
	}

	/**
	 * Only input fields directly in the list are checked, not those inside nested rows: a required
	 * field holding "" throws, while a single space passes because its length is 1.
	 */
	public void testValidity() throws InvalidArgumentsException {
		// Every non-optional input field must have a value
		for (UseCaseElement ele : elementList)
			if (ele instanceof InputField) {
				InputField argument = (InputField) ele;
				if (!argument.isOptional()) {
					String value = argument.getValue();
					if (value == null || value.length() <= 0) {
						throw new InvalidArgumentsException();
					}
				}
			}
	}

	public List<InputField> getInputs() {
		// Returns the live list, so changes to it reach this row.
		return inputs;
	}
}
