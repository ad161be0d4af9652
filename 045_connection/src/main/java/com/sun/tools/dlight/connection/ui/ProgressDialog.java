package com.sun.tools.dlight.connection.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.openide.util.RequestProcessor;

/**
 * A modal dialog with a running progress bar: once shown, it runs the worker in the background and
 * closes when the worker ends, so setVisible(true) returns after the work is done.
 */
public final class ProgressDialog extends JDialog {

    public ProgressDialog(String title, final Runnable worker, Frame owner) {
        super(owner, title, true);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        bar.setPreferredSize(new Dimension(320, bar.getPreferredSize().height));
        bar.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(bar, BorderLayout.CENTER);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // The worker starts once the dialog is open, so its end can't come before the dialog shows.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent e) {
                RequestProcessor.getDefault().post(new Runnable() {

                    public void run() {
                        try {
                            worker.run();
                        } finally {
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    dispose();
                                }
                            });
                        }
                    }
                });
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }
}
