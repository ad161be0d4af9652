// Stand-in of the IDE host's API: a dialog that steps through panels with Back, Next, Finish and Cancel.
package org.openide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import org.openide.util.HelpCtx;

public class WizardDescriptor extends DialogDescriptor {

    public static final Object FINISH_OPTION = OK_OPTION;

    public static final String PROP_AUTO_WIZARD_STYLE = "WizardPanel_autoWizardStyle";
    public static final String PROP_CONTENT_SELECTED_INDEX = "WizardPanel_contentSelectedIndex";
    public static final String PROP_CONTENT_DATA = "WizardPanel_contentData";
    public static final String PROP_ERROR_MESSAGE = "WizardPanel_errorMessage";
    public static final String PROP_WARNING_MESSAGE = "WizardPanel_warningMessage";
    public static final String PROP_INFO_MESSAGE = "WizardPanel_infoMessage";

    /** One step of a wizard. */
    public interface Panel<Data> {
        Component getComponent();

        HelpCtx getHelp();

        void readSettings(Data settings);

        void storeSettings(Data settings);

        boolean isValid();

        void addChangeListener(ChangeListener l);

        void removeChangeListener(ChangeListener l);
    }

    /** A step that may finish the wizard before the last step. */
    public interface FinishablePanel<Data> extends Panel<Data> {
        boolean isFinishPanel();
    }

    /** A step that checks its input before the wizard moves on. */
    public interface ValidatingPanel<Data> extends Panel<Data> {
        void validate() throws WizardValidationException;
    }

    /** A step whose check may take long: prepared in the event thread, run after. */
    public interface AsynchronousValidatingPanel<Data> extends ValidatingPanel<Data> {
        void prepareValidation();
    }

    /** The sequence of steps. */
    public interface Iterator<Data> {
        Panel<Data> current();

        String name();

        boolean hasNext();

        boolean hasPrevious();

        void nextPanel();

        void previousPanel();

        void addChangeListener(ChangeListener l);

        void removeChangeListener(ChangeListener l);
    }

    /** A sequence of steps that makes the wizard's result at Finish. */
    public interface InstantiatingIterator<Data> extends Iterator<Data> {
        Set<?> instantiate() throws IOException;

        void initialize(WizardDescriptor wizard);

        void uninitialize(WizardDescriptor wizard);
    }

    /** An instantiating iterator whose instantiate may run outside the event thread. */
    public interface AsynchronousInstantiatingIterator<Data> extends InstantiatingIterator<Data> {
    }

    /** An instantiating iterator that reports its progress to a handle the wizard gives it. */
    public interface ProgressInstantiatingIterator<Data> extends AsynchronousInstantiatingIterator<Data> {
        Set<?> instantiate(org.netbeans.api.progress.ProgressHandle handle) throws IOException;
    }

    /** Steps given as an array. */
    public static class ArrayIterator<Data> implements Iterator<Data> {
        private final Panel<Data>[] panels;
        private int index;

        public ArrayIterator(Panel<Data>[] array) {
            panels = array;
        }

        @Override
        public Panel<Data> current() {
            return panels[index];
        }

        @Override
        public String name() {
            return (index + 1) + " of " + panels.length;
        }

        @Override
        public boolean hasNext() {
            return index < panels.length - 1;
        }

        @Override
        public boolean hasPrevious() {
            return index > 0;
        }

        @Override
        public void nextPanel() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
        }

        @Override
        public void previousPanel() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            index--;
        }

        @Override
        public void addChangeListener(ChangeListener l) {
        }

        @Override
        public void removeChangeListener(ChangeListener l) {
        }

        protected void reset() {
            index = 0;
        }
    }

    private Iterator<Object> panels;
    private Object settings;
    private final Map<String, Object> properties = new HashMap<>();
    private MessageFormat titleFormat = new MessageFormat("{0}");
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");
    private final JPanel content = new JPanel(new BorderLayout(8, 8));
    private final JPanel center = new JPanel(new BorderLayout());
    private final JList<String> steps = new JList<>();
    private final JLabel message = new JLabel(" ");
    private Panel<Object> shown;
    private boolean updating;
    private final ChangeListener stateListener = e -> updateState();

    public WizardDescriptor(Panel<WizardDescriptor>[] panels) {
        this(new ArrayIterator<>(panels));
    }

    public WizardDescriptor(Iterator<WizardDescriptor> panels) {
        this(panels, null);
    }

    public <Data> WizardDescriptor(Panel<Data>[] panels, Data settings) {
        this(new ArrayIterator<>(panels), settings);
    }

    public <Data> WizardDescriptor(Iterator<Data> panels, Data settings) {
        super("", "", true, null, null, DEFAULT_ALIGN, null, null);
        setOptions(new Object[] {back, next, finish, cancel});
        setClosingOptions(new Object[] {finish, cancel});
        content.add(center, BorderLayout.CENTER);
        content.add(message, BorderLayout.SOUTH);
        content.setPreferredSize(new java.awt.Dimension(640, 420));
        message.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setMessage(content);
        setPanelsAndSettings(panels, settings);
    }

    @SuppressWarnings("unchecked")
    public final synchronized <Data> void setPanelsAndSettings(Iterator<Data> panels, Data settings) {
        if (this.panels != null) {
            this.panels.removeChangeListener(stateListener);
        }
        this.panels = (Iterator<Object>) panels;
        this.settings = settings == null ? this : settings;
        this.panels.addChangeListener(stateListener);
        if (panels instanceof InstantiatingIterator) {
            ((InstantiatingIterator<Data>) panels).initialize(this);
        }
        showCurrent();
    }

    public void putProperty(String name, Object value) {
        Object old;
        synchronized (properties) {
            old = properties.put(name, value);
        }
        firePropertyChange(name, old, value);
        if (name.startsWith("WizardPanel_")) {
            updateState();
        }
    }

    public Object getProperty(String name) {
        synchronized (properties) {
            return properties.get(name);
        }
    }

    public Map<String, Object> getProperties() {
        synchronized (properties) {
            return new HashMap<>(properties);
        }
    }

    public void setTitleFormat(MessageFormat format) {
        titleFormat = format;
        updateState();
    }

    private void showCurrent() {
        if (shown != null) {
            shown.removeChangeListener(stateListener);
        }
        shown = panels.current();
        shown.readSettings(settings);
        center.removeAll();
        center.add(shown.getComponent(), BorderLayout.CENTER);
        // Heard once the panel's component is made: a change it fires while being made is read by updateState below.
        shown.addChangeListener(stateListener);
        center.revalidate();
        center.repaint();
        updateState();
    }

    private Object clientProperty(String name) {
        Object v = getProperty(name);
        if (v == null && shown != null && shown.getComponent() instanceof JComponent) {
            v = ((JComponent) shown.getComponent()).getClientProperty(name);
        }
        return v;
    }

    /** A panel's isValid may put its messages, which asks for the state again: that is read once, after isValid. */
    protected void updateState() {
        if (shown == null || updating) {
            return;
        }
        updating = true;
        try {
            update();
        } finally {
            updating = false;
        }
    }

    private void update() {
        boolean valid = shown.isValid();
        boolean finishable = shown instanceof FinishablePanel ? ((FinishablePanel<?>) shown).isFinishPanel() : !panels.hasNext();
        back.setEnabled(panels.hasPrevious());
        next.setEnabled(panels.hasNext() && valid);
        finish.setEnabled(finishable && valid);
        Object err = getProperty(PROP_ERROR_MESSAGE);
        Object warn = getProperty(PROP_WARNING_MESSAGE);
        Object info = getProperty(PROP_INFO_MESSAGE);
        Object text = err != null ? err : warn != null ? warn : info;
        message.setText(text == null || text.toString().isEmpty() ? " " : text.toString());
        Object data = clientProperty(PROP_CONTENT_DATA);
        if (data instanceof String[]) {
            steps.setListData((String[]) data);
            Object sel = clientProperty(PROP_CONTENT_SELECTED_INDEX);
            steps.setSelectedIndex(sel instanceof Integer ? (Integer) sel : -1);
            if (steps.getParent() == null) {
                content.add(steps, BorderLayout.WEST);
            }
        }
        String name = shown.getComponent().getName();
        if (name != null) {
            setTitle(titleFormat.format(new Object[] {name, panels.name()}));
        }
    }

    /** Shows the failure of a step or of Finish, over the message the panel's check puts back. */
    private void showError(String text) {
        putProperty(PROP_ERROR_MESSAGE, text);
        message.setText(text);
    }

    private boolean validated() {
        shown.storeSettings(settings);
        if (shown instanceof ValidatingPanel) {
            try {
                if (shown instanceof AsynchronousValidatingPanel) {
                    ((AsynchronousValidatingPanel<?>) shown).prepareValidation();
                }
                ((ValidatingPanel<?>) shown).validate();
            } catch (WizardValidationException e) {
                showError(e.getLocalizedMessage());
                return false;
            }
        }
        return true;
    }

    /** As the host does for Next: prepared on the event thread, validated off it, then on to the next step if it passed. */
    private void validateInBackground() {
        final Panel<Object> validating = shown;
        shown.storeSettings(settings);
        ((AsynchronousValidatingPanel<?>) shown).prepareValidation();
        next.setEnabled(false);
        org.openide.util.RequestProcessor.getDefault().post(() -> {
            String error = null;
            try {
                ((ValidatingPanel<?>) validating).validate();
            } catch (WizardValidationException e) {
                error = e.getLocalizedMessage();
            }
            final String failed = error;
            java.awt.EventQueue.invokeLater(() -> {
                if (failed != null) {
                    showError(failed);
                } else if (shown == validating) {
                    panels.nextPanel();
                    showCurrent();
                }
                updateState();
            });
        });
    }

    /** Handles a press of one of the wizard's buttons; true when the dialog is to close. */
    boolean pressed(Object option) {
        if (option == next && next.isEnabled()) {
            if (shown instanceof AsynchronousValidatingPanel) {
                validateInBackground();
            } else if (validated()) {
                panels.nextPanel();
                showCurrent();
            }
            return false;
        }
        if (option == back && back.isEnabled()) {
            shown.storeSettings(settings);
            panels.previousPanel();
            showCurrent();
            return false;
        }
        if (option == finish && finish.isEnabled()) {
            if (!validated()) {
                return false;
            }
            // Every instantiating iterator, an AsynchronousInstantiatingIterator included, has
            // instantiate called here on the thread that pressed Finish, before the dialog closes.
            // The host's wizard differs: it runs an asynchronous iterator's instantiate outside
            // the event thread.
            if (panels instanceof InstantiatingIterator) {
                try {
                    if (panels instanceof ProgressInstantiatingIterator) {
                        ((ProgressInstantiatingIterator<?>) panels).instantiate(
                                org.netbeans.api.progress.ProgressHandleFactory.createHandle(getTitle()));
                    } else {
                        ((InstantiatingIterator<?>) panels).instantiate();
                    }
                } catch (IOException e) {
                    showError(e.getLocalizedMessage());
                    return false;
                }
            }
            setValue(FINISH_OPTION);
            uninitialize();
            return true;
        }
        if (option == cancel || option == CLOSED_OPTION) {
            setValue(option == cancel ? CANCEL_OPTION : CLOSED_OPTION);
            uninitialize();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void uninitialize() {
        if (panels instanceof InstantiatingIterator) {
            ((InstantiatingIterator<Object>) panels).uninitialize(this);
        }
    }
}
