/*
 * A single shared Swing panel shows a scrolling text area of log lines. Each line is stamped with
 * the time. Both log methods append a line and then move the caret to the end, so the view follows
 * the newest entry. A right-click menu clears the text. Logging and clearing lock on the scroll
 * pane, so a clear never runs in the middle of an append.
 */
package com.evvador.swing.commons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ConsolePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane;
	/**
	 * Must stay declared above singleton, because static initializers run in order and the
	 * constructor needs a text area that is already built.
	 */
	private static JTextArea textArea = new JTextArea();
	private static ConsolePanel singleton = new ConsolePanel(textArea);

	public static ConsolePanel getSingleton() {
		return singleton;
	}

	private ConsolePanel(JTextArea textArea) {
		textArea.setBorder(new CompoundBorder(new LineBorder(Color.GRAY), new EmptyBorder(1, 3, 1, 1)));
		textArea.setWrapStyleWord(true);
		textArea.setColumns(0);
		textArea.addMouseListener(new PopClickListener());
		// Reads MAX_WIDTH once, when the panel is built, so later changes to it do not resize this
		// panel.
		setMaximumSize(new Dimension(Constants.MAX_WIDTH, 1800));
		scrollPane = new JScrollPane(textArea);
		add(scrollPane);
		// A single column with any number of rows lets the scroll pane fill the whole panel.
		setLayout(new GridLayout(0, 1));
	}

	class PopClickListener extends MouseAdapter {
		/**
		 * The popup is checked on both press and release because platforms differ in which of the
		 * two events is the popup trigger.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger())
				doPop(e);
		}

		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger())
				doPop(e);
		}

		private void doPop(MouseEvent e) {
			// Builds a new menu for every popup, anchored at the click point.
			PopUpDemo menu = new PopUpDemo();
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	class PopUpDemo extends JPopupMenu implements ActionListener {
		private static final long serialVersionUID = 1L;
		JMenuItem anItem = new JMenuItem("Clear Me!");

		public PopUpDemo() {
			anItem.addActionListener(this);
			add(anItem);
		}

		public void actionPerformed(ActionEvent e) {
			// Under the lock of log, so no log call sets its caret past the cleared text.
			synchronized (scrollPane) {
				textArea.setText("");
			}
		}
	}

	/**
	 * Shared by both log methods under the scrollPane lock; HH is the 24-hour clock.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");

	public void log(String string) {
		synchronized (scrollPane) {
			// Every entry starts with a newline, so the first entry leaves an empty first line
			// above it.
			textArea.append("\n" + sdf.format(new Date()) + " - " + string);
			goToBottom();
		}
	}

	public void log(Throwable e) {
		synchronized (scrollPane) {
			// Only the message is written, with no stack trace; a throwable with no message shows
			// the text null.
			textArea.append("\n" + sdf.format(new Date()) + " - " + e.getMessage());
			goToBottom();
		}
	}

	private void goToBottom() {
		// Moving the caret to the document length scrolls the view to the last line.
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}
}
