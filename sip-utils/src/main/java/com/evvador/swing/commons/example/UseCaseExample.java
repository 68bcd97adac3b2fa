package com.evvador.swing.commons.example;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.evvador.swing.commons.ConsolePanel;
import com.evvador.swing.commons.InformativeRow;
import com.evvador.swing.commons.InputField;
import com.evvador.swing.commons.MyCheckbox;
import com.evvador.swing.commons.UseCase;
import com.evvador.swing.commons.UseCasePanel;
import com.evvador.swing.commons.UseCaseMultipleRow;
import com.evvador.swing.commons.UseCaseRow;
import com.evvador.swing.commons.exceptions.InvalidArgumentsException;

/**
 * Example test GUI: a panel with two use-case rows and the shared console, in a frame. A use case
 * runs only when its mandatory fields are filled; either way the console says what happened.
 */
public class UseCaseExample extends UseCasePanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	public UseCaseExample() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(new InformativeRow("Fill the fields, then press a use case (right-click the console to clear it)"));
		add(new UseCaseRow(new UseCase("Greet", "greet"), true, this, new InputField("name"), new MyCheckbox(
				"loud")));
		add(new UseCaseMultipleRow(new UseCase("Connect", "connect"), true, this, new InputField("host",
				"localhost"), new InputField("port", "61616"), new InputField("user", "", true, true)));
		add(ConsolePanel.getSingleton());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UseCase useCase = (UseCase) e.getSource();
		UseCaseRow row = useCase.getUseCaseRow();
		try {
			row.testValidity();
			ConsolePanel.getSingleton().log(useCase.getUseCaseId() + " " + row.getInputs());
		} catch (InvalidArgumentsException ex) {
			ConsolePanel.getSingleton().log(useCase.getUseCaseId() + ": a mandatory field is empty");
		}
	}

	/**
	 * Needs a display (or Xvfb); closing the frame ends the program.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("SIP test GUI example");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(new UseCaseExample());
				frame.setSize(800, 400);
				frame.setVisible(true);
			}
		});
	}
}
