// Stand-in of the IDE host's API: shows descriptors as modal Swing dialogs; with no display it logs them and answers "closed".
package org.openide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.logging.Logger;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public abstract class DialogDisplayer {

    private static DialogDisplayer instance;

    protected DialogDisplayer() {
    }

    public static synchronized DialogDisplayer getDefault() {
        if (instance == null) {
            DialogDisplayer d = org.openide.util.Lookup.getDefault().lookup(DialogDisplayer.class);
            instance = d != null ? d : new Swing();
        }
        return instance;
    }

    public abstract Object notify(NotifyDescriptor descriptor);

    public void notifyLater(final NotifyDescriptor descriptor) {
        EventQueue.invokeLater(() -> DialogDisplayer.this.notify(descriptor));
    }

    public abstract Dialog createDialog(DialogDescriptor descriptor);

    /**
     * This stub ignores the preferred parent: every dialog is owned by the main window, whereas
     * the NetBeans class uses the given frame as the parent.
     */
    public Dialog createDialog(DialogDescriptor descriptor, Frame preferredParent) {
        return createDialog(descriptor);
    }

    private static final class Swing extends DialogDisplayer {

        @Override
        public Object notify(NotifyDescriptor d) {
            if (GraphicsEnvironment.isHeadless()) {
                Logger.getLogger(DialogDisplayer.class.getName()).info(d.getTitle() + ": " + d.getMessage());
                d.setValue(NotifyDescriptor.CLOSED_OPTION);
                return NotifyDescriptor.CLOSED_OPTION;
            }
            Runnable show = () -> build(d, true).setVisible(true);
            if (EventQueue.isDispatchThread()) {
                show.run();
            } else {
                try {
                    EventQueue.invokeAndWait(show);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
            return d.getValue();
        }

        @Override
        public Dialog createDialog(DialogDescriptor d) {
            return build(d, d.isModal());
        }

        /**
         * The dialog built here never reads the descriptor's help context and shows no Help
         * button, unlike NetBeans dialogs, which can add a Help button for a descriptor's help
         * context.
         */
        private static JDialog build(NotifyDescriptor d, boolean modal) {
            final JDialog dlg = new JDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(), d.getTitle(), modal);
            JPanel content = new JPanel(new BorderLayout(10, 10));
            content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            final JTextField input = new JTextField(30);
            content.add(messageComponent(d, input), BorderLayout.CENTER);
            Icon icon = icon(d.getMessageType());
            if (icon != null) {
                content.add(new JLabel(icon), BorderLayout.WEST);
            }
            boolean right = d instanceof DialogDescriptor && ((DialogDescriptor) d).getOptionsAlign() == DialogDescriptor.RIGHT_ALIGN;
            JPanel buttons = new JPanel();
            if (right) {
                buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
            } else {
                buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
            }
            Object[] options = d.getOptions() != null ? d.getOptions() : standardOptions(d.getOptionType());
            for (Object option : options) {
                Component b = button(option, d.getOptionType());
                if (b instanceof AbstractButton) {
                    AbstractButton ab = (AbstractButton) b;
                    ab.addActionListener(e -> pressed(d, option, dlg, input, e));
                    if (option == NotifyDescriptor.OK_OPTION || option == NotifyDescriptor.YES_OPTION) {
                        ab.setEnabled(d.isValid());
                        d.addPropertyChangeListener(ev -> {
                            if (NotifyDescriptor.PROP_VALID.equals(ev.getPropertyName())) {
                                ab.setEnabled(d.isValid());
                            }
                        });
                    }
                    if (option == d.getDefaultValue() && b instanceof JButton) {
                        dlg.getRootPane().setDefaultButton((JButton) b);
                    }
                }
                buttons.add(b);
            }
            content.add(buttons, right ? BorderLayout.EAST : BorderLayout.SOUTH);
            dlg.setContentPane(content);
            dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dlg.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    if (d instanceof WizardDescriptor) {
                        ((WizardDescriptor) d).pressed(NotifyDescriptor.CLOSED_OPTION);
                    } else {
                        d.setValue(NotifyDescriptor.CLOSED_OPTION);
                    }
                    dlg.dispose();
                }
            });
            dlg.pack();
            dlg.setLocationRelativeTo(dlg.getOwner());
            return dlg;
        }

        private static void pressed(NotifyDescriptor d, Object option, JDialog dlg, JTextField input, ActionEvent e) {
            boolean close;
            if (d instanceof WizardDescriptor) {
                close = ((WizardDescriptor) d).pressed(option);
            } else {
                if (d instanceof NotifyDescriptor.InputLine) {
                    ((NotifyDescriptor.InputLine) d).setInputText(input.getText());
                }
                d.setValue(option);
                close = true;
                if (d instanceof DialogDescriptor) {
                    DialogDescriptor dd = (DialogDescriptor) d;
                    ActionListener l = dd.getButtonListener();
                    if (l != null) {
                        l.actionPerformed(new ActionEvent(option, ActionEvent.ACTION_PERFORMED, e.getActionCommand()));
                    }
                    Object[] closing = dd.getClosingOptions();
                    close = closing == null || Arrays.asList(closing).contains(option);
                }
            }
            if (close) {
                dlg.dispose();
            }
        }

        private static Component messageComponent(NotifyDescriptor d, JTextField input) {
            Object m = d.getMessage();
            Component c;
            if (m instanceof Component) {
                c = (Component) m;
            } else {
                JTextArea text = new JTextArea(String.valueOf(m));
                text.setEditable(false);
                text.setOpaque(false);
                text.setFont(UIManager.getFont("Label.font"));
                text.setFocusable(false);
                c = text;
            }
            if (d instanceof NotifyDescriptor.InputLine) {
                input.setText(((NotifyDescriptor.InputLine) d).getInputText());
                JPanel p = new JPanel(new BorderLayout(6, 6));
                p.add(c, BorderLayout.WEST);
                p.add(input, BorderLayout.CENTER);
                return p;
            }
            return c;
        }

        private static Icon icon(int messageType) {
            switch (messageType) {
                case NotifyDescriptor.ERROR_MESSAGE:
                    return UIManager.getIcon("OptionPane.errorIcon");
                case NotifyDescriptor.WARNING_MESSAGE:
                    return UIManager.getIcon("OptionPane.warningIcon");
                case NotifyDescriptor.QUESTION_MESSAGE:
                    return UIManager.getIcon("OptionPane.questionIcon");
                case NotifyDescriptor.INFORMATION_MESSAGE:
                    return UIManager.getIcon("OptionPane.informationIcon");
                default:
                    return null;
            }
        }

        private static Object[] standardOptions(int optionType) {
            switch (optionType) {
                case NotifyDescriptor.YES_NO_OPTION:
                    return new Object[] {NotifyDescriptor.YES_OPTION, NotifyDescriptor.NO_OPTION};
                case NotifyDescriptor.YES_NO_CANCEL_OPTION:
                    return new Object[] {NotifyDescriptor.YES_OPTION, NotifyDescriptor.NO_OPTION, NotifyDescriptor.CANCEL_OPTION};
                case NotifyDescriptor.OK_CANCEL_OPTION:
                    return new Object[] {NotifyDescriptor.OK_OPTION, NotifyDescriptor.CANCEL_OPTION};
                default:
                    return new Object[] {NotifyDescriptor.OK_OPTION};
            }
        }

        private static Component button(Object option, int optionType) {
            if (option instanceof Component) {
                return (Component) option;
            }
            // Standard buttons get fixed English labels in this stub, whereas NetBeans takes them
            // from localized resource bundles.
            String text;
            if (option == NotifyDescriptor.OK_OPTION) {
                boolean yes = optionType == NotifyDescriptor.YES_NO_OPTION || optionType == NotifyDescriptor.YES_NO_CANCEL_OPTION;
                text = yes ? "Yes" : "OK";
            } else if (option == NotifyDescriptor.NO_OPTION) {
                text = "No";
            } else if (option == NotifyDescriptor.CANCEL_OPTION) {
                text = "Cancel";
            } else {
                text = String.valueOf(option);
            }
            JButton b = new JButton();
            org.openide.awt.Mnemonics.setLocalizedText(b, text);
            return b;
        }
    }
}
