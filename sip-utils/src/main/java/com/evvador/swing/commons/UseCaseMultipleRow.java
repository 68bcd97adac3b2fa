/*
 * A use case row that puts the button in the left half and stacks its elements in a sub-panel in
 * the right half, one element per grid row. It calls the empty base constructor and repeats the
 * base registration itself: it attaches the listener, links the button back to this row, and fills
 * the element list, the lookup map and the input list. String arguments become empty input fields
 * through toPairs. Heights grow with the element count: three elements give a sub-panel 90 pixels
 * tall.
 */
package com.evvador.swing.commons;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class UseCaseMultipleRow extends UseCaseRow {

	private static final long serialVersionUID = 1L;

	private JPanel subPanel = new JPanel();

	public UseCaseMultipleRow(UseCase usecase, ActionListener actListener, String... arguments) {
		this(usecase, true, actListener, arguments);
	}

	public UseCaseMultipleRow(UseCase usecase, ActionListener actListener) {
		// Defaults to an enabled button and no elements.
		this(usecase, true, actListener, new String[0]);

	}

	public UseCaseMultipleRow(UseCase useCase, boolean enabled, ActionListener actListener, String... arguments) {
		// Each string becomes an input field labelled with that string.
		this(useCase, enabled, actListener, toPairs(arguments));
	}

	public UseCaseMultipleRow(UseCase usecase, boolean enabled, ActionListener actListener,
			UseCaseElement... arguments) {
		// The base constructor that registers elements is not run, so this constructor does that
		// work itself.
		super();
		this.useCase = usecase;
		this.useCase.addActionListener(actListener);
		useCase.setUseCaseRow(this);
		// The enabled flag applies only to the button; elements keep their own state until enable
		// or disable is called.
		useCase.setEnabled(enabled);
		this.useCaseId = usecase.getUseCaseId();

		// Aggiungo tutti gli argomenti a me dedicati
		for (UseCaseElement ele : arguments) {
			// Every element joins the list, but only input fields, use cases and rows get a map
			// key; an element such as a checkbox can be laid out and enabled, yet getElement
			// cannot find it.
			elementList.add(ele);
			if (ele instanceof InputField) {
				InputField argument = (InputField) ele;
				inputs.add(argument);
				// A second input with the same label replaces the first in the map, though both
				// stay in the list.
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
		// The button is added first, so it takes the left cell of the two-column grid.
		add(subPanel);

		for (UseCaseElement ele : elementList) {
			if (ele instanceof JComponent) {
				JComponent c = (JComponent) ele;
				c.setMaximumSize(new Dimension(Constants.MAX_WIDTH, 5));
				c.setPreferredSize(new Dimension(Constants.MAX_WIDTH, 5));
				// The minimum height is a third of a row: 30 / 3 = 10 pixels.
				c.setMinimumSize(new Dimension(Constants.MAX_WIDTH, Constants.MAX_ROW_HEIGHT / 3));
				c.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
				subPanel.add(c);
			}
		}

		// With no elements the grid still has one row; with three elements it is 3x1.
		subPanel.setLayout(new GridLayout(Math.max(elementList.size(), 1), 1));
		// The preferred height is 30 pixels per element, and 0 when there are none.
		subPanel.setPreferredSize(new Dimension(Constants.MAX_WIDTH, Constants.MAX_ROW_HEIGHT * elementList.size()));

		// At least one row high, so a row with no elements keeps its button visible.
		setMaximumSize(new Dimension(Constants.MAX_WIDTH, Constants.MAX_ROW_HEIGHT * Math.max(elementList.size(), 1)));
		// Two equal columns: the button on the left, the sub-panel on the right.
		setLayout(new GridLayout(1, 2));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}
}
