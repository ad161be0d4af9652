/*
 * Drives a graphical install: an Extractor supplies license text for a modal dialog, then the user
 * picks a target directory, a progress window opens, and the Extractor unpacks into that
 * directory. Progress flows through the shared progress field: setProgress stores a value and a
 * Swing timer copies it into the bar once a second. Decline and Cancel set the cancelled flag,
 * which isCancelled exposes. Every path through doit ends the JVM with System.exit: 0 on success,
 * 20 through fatalError.
 */
package com.sun.tools.extractor;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class Installer {
    static final String LICENSE_FILE_NAME = "LICENSE";
    static final String BUNDLE_FILE_NAME = "X_X";
    static final String SIZE_FILE_NAME = "SIZE";

    static final String YES_I_ACCEPT_THE_CLICK_THROUGH_LICENSE = "YES I ACCEPT THE CLICK THROUGH LICENSE.  ";

    /**
     * Bar range is 0 to 1000, so a stored progress of 500 shows the bar half full.
     */
    private JProgressBar progressBar = new JProgressBar(0, 1000);
    private JDialog licenseDialog;  // Used to display and dismiss click through license
    private int progress;	 // Last progress update
    private boolean cancelled;	 // True if the user cancelled or declined the license
    /**
     * Static, so getLicenseHasBeenAccepted can be read without an Installer instance.
     */
    private static boolean licenseHasBeenAccepted = false;

    public static void main(String args[]) {
	// Any argument aborts before a window opens, because fatalError exits the JVM.
	if (args.length != 0) {
	    fatalError("Unexpected command arguments");
	}

	new Installer().doit();
    }

    static boolean getLicenseHasBeenAccepted() {
	return licenseHasBeenAccepted;
    }

    boolean isCancelled() { return cancelled; }	

    void setProgress(int n) {
	// Only records the value, so the code running extract never touches Swing components directly;
	// the bar catches up on the next timer tick, up to a second later.
	progress = n;
    }

    // Reports the error and terminates the installation
    static void fatalError(Throwable t, String msg) {
	System.err.println("Error: " + msg);
	if (t != null) {
	    t.printStackTrace();
	}
	JOptionPane.showMessageDialog(null, msg,
	    "Install Failed", JOptionPane.ERROR_MESSAGE);
	// Exit code 20 separates failures from the 0 used on success.
	System.exit(20);
    }

    static void fatalError(String msg) {
	// A fresh exception is passed so a stack trace is still printed for errors that have no cause.
	fatalError(new Exception("fatalError"), msg);
    }

    class TimerListener implements ActionListener {
	public void actionPerformed(ActionEvent ev) {
	    progressBar.setValue(progress);
	}
    }

    class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            // Only raises the flag; extraction is not interrupted here.
            cancelled = true;
            licenseDialog.hide();
        }
    }

    class LicenseAccepted implements ActionListener {
	public void actionPerformed(ActionEvent ev) {
	    licenseHasBeenAccepted = true;
	    // Hiding the modal dialog lets the blocked show() call in doit return.
	    licenseDialog.hide();
	}
    }

    class LicenseDeclined implements ActionListener {
	public void actionPerformed(ActionEvent ev) {
	    licenseHasBeenAccepted = false;
	    cancelled = true;
	    licenseDialog.hide();
	}
    }

    // Move window to center of screen.
    private void center(Window win) {
        win.setLocationRelativeTo(null);
    }

    private JDialog createLicenseDialog(String licenseText) {
	// Modal with no owner, so doit blocks in show() until a button hides the dialog or it is
	// closed.
	final JDialog dlg = new JDialog((JFrame)null, "License Ageement", true);
	JPanel pnl = new JPanel();
	pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
	pnl.setBorder(new EmptyBorder(10, 10, 10, 10));
	JTextArea txt = new JTextArea(licenseText);
	txt.setFont(new Font("fixed", Font.PLAIN, 12));
	txt.setLineWrap(true);
	txt.setEditable(false);
	txt.setWrapStyleWord(true);
	pnl.add(new JScrollPane(txt));

	JButton btnAccept = new JButton("ACCEPT");
	btnAccept.addActionListener(new LicenseAccepted());
	JButton btnDecline = new JButton("DECLINE");
	btnDecline.addActionListener(new LicenseDeclined());
	Box box = new Box(BoxLayout.X_AXIS);
	box.add(Box.createHorizontalStrut(20));
	box.add(btnAccept);
	box.add(Box.createHorizontalStrut(20));
	box.add(btnDecline);
	box.add(Box.createHorizontalGlue());
	pnl.add(Box.createVerticalStrut(10));
	pnl.add(box);
	pnl.add(Box.createVerticalStrut(10));

	dlg.setContentPane(pnl);
	// Closing it with the window frame leaves licenseHasBeenAccepted false, which doit treats like
	// a decline.
	dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	dlg.reshape(200, 200, 600, 800);
	center(dlg);
	return dlg;
    }

    private JFrame createStatusWindow() {
	JFrame win = new JFrame("Installing...");
	JPanel pnl = new JPanel();
	pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
	pnl.setBorder(new EmptyBorder(10, 20, 10, 20));

        pnl.add(Box.createVerticalGlue());
        pnl.add(progressBar);

        JButton btn = new JButton("Cancel");
        btn.setAlignmentX((float)0.5);
        btn.addActionListener(new CancelListener());
        pnl.add(Box.createVerticalStrut(8));
        pnl.add(btn);

        pnl.add(Box.createVerticalGlue());

        win.setContentPane(pnl);
	// Closing the window does nothing, so the Cancel button is the only way to signal a stop.
	win.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	win.reshape(300, 200, 250, 100);
	center(win);
	return win;
    }

    private void doit() {
	try {
	    Extractor ex = new Extractor(this);
	    licenseDialog = createLicenseDialog(ex.extractLicense());
	    licenseDialog.show();
	    // Runs only after the modal dialog has returned, so the flag reflects the user's choice.
	    if (!licenseHasBeenAccepted) {
		fatalError("License was not accepted.");
		System.exit(99);
		return;
	    }

	    JFileChooser chooser = new JFileChooser();
	    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
	    chooser.setDialogTitle("Select install directory");
	    // Any result other than approval, such as cancel or error, ends the install.
	    if (chooser.showDialog(null, "INSTALL") != JFileChooser.APPROVE_OPTION) {
		fatalError("Install cancelled");
	    }
	    File dir = chooser.getSelectedFile();

	    JFrame statusWindow = createStatusWindow();
	    statusWindow.show();

            // Fires every 1000 ms on the event thread, so all bar updates happen there.
            Timer timer = new Timer(1000, new TimerListener());
	    timer.setDelay(1000);
            timer.start();

	    // Runs on the calling thread while the timer keeps refreshing the bar.
	    ex.extract(dir);

	} catch (Exception ex) {
	    fatalError(ex, "Install failed: " + ex);
	} catch (LinkageError err) {
	    fatalError(err, "Install failed (missing class?): " + err);
	}

	// Reached only when extract returns normally, since every catch branch exits.
	JOptionPane.showMessageDialog(null, "Install completed successfully.",
		"Install Completed", JOptionPane.INFORMATION_MESSAGE);
	System.exit(0);
    }
}
