/*
 * Exercises UseCaseRow, UseCaseMultipleRow and ConsolePanel. The shared listener acts as a test
 * GUI would: on each button press it checks the row and appends either the action command with the
 * row's inputs or "refused" and the command to ran, so each test compares the whole order of
 * outcomes as one string.
 */
package com.evvador.swing.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Test;

import com.evvador.swing.commons.exceptions.InvalidArgumentsException;

/**
 * Built headless: rows and the console are never shown, buttons are pressed with doClick.
 */
public class UseCaseRowTest {

	private final List<String> ran = new ArrayList<String>();

	/** Runs a use case the way a test GUI does: checks the row's arguments first. */
	private final ActionListener listener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			UseCaseRow row = ((UseCase) e.getSource()).getUseCaseRow();
			try {
				row.testValidity();
				ran.add(e.getActionCommand() + " " + row.getInputs());
			} catch (InvalidArgumentsException ex) {
				ran.add("refused " + e.getActionCommand());
			}
		}
	};

	@Test(timeout = 10000)
	public void useCaseRunsOnlyWithItsMandatoryFieldsFilled() throws Exception {
		InputField name = new InputField("name");
		// Only name is mandatory here: the empty note still lets the row pass, and the checkbox
		// does not show up in getInputs.
		UseCaseRow row = new UseCaseRow(new UseCase("Greet", "greet"), true, listener, name, new InputField(
				"note", "", true, true), new MyCheckbox("loud"));
		assertSame(name, row.getElement("name"));

		// doClick fires the listener at once, which records "refused greet" because name is empty.
		row.getUseCase().doClick(0);
		try {
			row.testValidity();
			fail("an empty mandatory field must be refused");
		} catch (InvalidArgumentsException expected) {
		}
		name.setValue("Ada");
		row.getUseCase().doClick(0);
		// Inputs print as a map in field order: name, then note.
		assertEquals("[refused greet, greet [name=Ada, note=]]", ran.toString());
	}

	@Test(timeout = 10000)
	public void disabledRowGreysItsButtonAndFields() {
		UseCaseRow builtDisabled = new UseCaseRow(new UseCase("Stop", "stop"), false, listener, "host");
		assertFalse(builtDisabled.getUseCase().isEnabled());

		InputField field = new InputField("host", "localhost");
		MyCheckbox box = new MyCheckbox("verbose");
		UseCaseRow row = new UseCaseRow(new UseCase("Start", "start"), true, listener, field, box);
		// disable greys the button, makes the text field read-only and disables the checkbox;
		// clicking a disabled Swing button fires no action.
		row.disable();
		assertFalse(row.getUseCase().isEnabled());
		assertFalse(field.getTextField().isEditable());
		assertFalse(box.checkBox.isEnabled());
		row.getUseCase().doClick(0);
		assertTrue(ran.isEmpty());

		row.enable();
		assertTrue(row.getUseCase().isEnabled() && field.getTextField().isEditable() && box.checkBox.isEnabled());
		row.getUseCase().doClick(0);
		assertEquals("[start [host=localhost]]", ran.toString());
	}

	@Test(timeout = 10000)
	public void multipleRowStacksOneLinePerArgumentAndRemoveDetachesIt() {
		// A nested row counts as one element, found by its use case id "ping".
		UseCaseRow nested = new UseCaseRow(new UseCase("Ping", "ping"), listener);
		UseCaseMultipleRow row = new UseCaseMultipleRow(new UseCase("Connect", "connect"), true, listener,
				new InputField("host", "localhost"), new InputField("port", "61616"), nested);
		// Component 1 of the row is the panel holding one line per argument.
		JPanel lines = (JPanel) row.getComponent(1);
		assertEquals(3, lines.getComponentCount());
		assertEquals(3, ((GridLayout) lines.getLayout()).getRows());
		// Three lines, each MAX_ROW_HEIGHT tall: 3 × MAX_ROW_HEIGHT in all.
		assertEquals(3 * Constants.MAX_ROW_HEIGHT, lines.getPreferredSize().height);
		assertSame(nested, row.getElement("ping"));

		row.disable();
		assertFalse(nested.getUseCase().isEnabled());
		row.enable();
		row.getUseCase().doClick(0);
		// After remove the button no longer reaches the listener, so the second click records
		// nothing.
		row.remove();
		row.getUseCase().doClick(0);
		assertEquals("[connect [host=localhost, port=61616]]", ran.toString());
	}

	@Test(timeout = 10000)
	public void multipleRowWithNoArgumentsKeepsItsHeightInAColumn() {
		JPanel column = new JPanel();
		column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
		UseCaseMultipleRow row = new UseCaseMultipleRow(new UseCase("Ping", "ping"), listener);
		column.add(row);
		column.setSize(Constants.MAX_WIDTH, 400);
		column.doLayout();
		// A row with no arguments keeps one MAX_ROW_HEIGHT even in a 400-pixel column, instead of
		// stretching to fill it.
		assertEquals(Constants.MAX_ROW_HEIGHT, row.getHeight());
	}

	@Test(timeout = 10000)
	public void consoleClearActionEmptiesIt() {
		ConsolePanel console = ConsolePanel.getSingleton();
		JTextArea area = (JTextArea) ((JScrollPane) console.getComponent(0)).getViewport().getView();
		console.log("started");
		console.log(new IllegalStateException("broken"));
		// Each logged line begins with a newline, then a prefix and " - ", and an exception is
		// logged by its message.
		assertTrue(area.getText().matches("(?s)\n.* - started\n.* - broken"));

		((JMenuItem) console.new PopUpDemo().getComponent(0)).doClick(0);
		assertEquals("", area.getText());
	}
}
