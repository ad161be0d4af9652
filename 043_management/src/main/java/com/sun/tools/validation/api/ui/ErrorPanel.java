package com.sun.tools.validation.api.ui;

import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

/**
 * Shows the current problem of the validation support it listens to, with a button for the
 * problem's action where it has one; empty while the input is valid.
 */
public class ErrorPanel extends JPanel implements ValidationListener {

    private final JLabel text = new JLabel(" ");
    private final JButton action = new JButton();

    public ErrorPanel() {
        super(new BorderLayout(6, 0));
        text.setForeground(Color.RED.darker());
        action.setVisible(false);
        add(text, BorderLayout.CENTER);
        add(action, BorderLayout.LINE_END);
    }

    public void stateChanged(ChangeEvent e) {
        setProblem(((ValidationSupport) e.getSource()).getProblem());
    }

    private void setProblem(Problem problem) {
        text.setText(problem == null ? " " : problem.getDescription());
        action.setAction(problem == null ? null : problem.getAction());
        action.setVisible(problem != null && problem.getAction() != null);
    }

}
