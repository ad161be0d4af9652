// Stand-in of the IDE host's API: what a message or question dialog shows and what the user answered.
package org.openide;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.JOptionPane;

public class NotifyDescriptor {

    public static final String PROP_MESSAGE = "message";
    public static final String PROP_MESSAGE_TYPE = "messageType";
    public static final String PROP_OPTION_TYPE = "optionType";
    public static final String PROP_OPTIONS = "options";
    public static final String PROP_VALUE = "value";
    public static final String PROP_TITLE = "title";
    public static final String PROP_VALID = "valid";

    public static final Object YES_OPTION = Integer.valueOf(JOptionPane.YES_OPTION);
    public static final Object NO_OPTION = Integer.valueOf(JOptionPane.NO_OPTION);
    public static final Object CANCEL_OPTION = Integer.valueOf(JOptionPane.CANCEL_OPTION);
    public static final Object OK_OPTION = Integer.valueOf(JOptionPane.OK_OPTION);
    public static final Object CLOSED_OPTION = Integer.valueOf(JOptionPane.CLOSED_OPTION);

    public static final int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;
    public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
    public static final int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;
    public static final int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;

    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
    public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
    public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
    public static final int PLAIN_MESSAGE = JOptionPane.PLAIN_MESSAGE;

    private Object message;
    private int messageType;
    private int optionType;
    private Object[] options;
    private Object value;
    private Object defaultValue;
    private String title;
    private boolean valid = true;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public NotifyDescriptor(Object message, String title, int optionType, int messageType, Object[] options, Object initialValue) {
        this.message = message;
        this.title = title;
        this.optionType = optionType;
        this.messageType = messageType;
        this.options = options;
        this.value = initialValue;
        this.defaultValue = initialValue;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        Object old = this.message;
        this.message = message;
        firePropertyChange(PROP_MESSAGE, old, message);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        int old = this.messageType;
        this.messageType = messageType;
        firePropertyChange(PROP_MESSAGE_TYPE, old, messageType);
    }

    public int getOptionType() {
        return optionType;
    }

    public Object[] getOptions() {
        return options == null ? null : options.clone();
    }

    public void setOptions(Object[] options) {
        Object[] old = this.options;
        this.options = options;
        firePropertyChange(PROP_OPTIONS, old, options);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        Object old = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, old, value);
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange(PROP_TITLE, old, title);
    }

    public final boolean isValid() {
        return valid;
    }

    public final void setValid(boolean valid) {
        boolean old = this.valid;
        this.valid = valid;
        firePropertyChange(PROP_VALID, old, valid);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object o, Object n) {
        support.firePropertyChange(name, o, n);
    }

    /**
     * This stub uses fixed English words as titles, whereas the NetBeans class reads them from
     * localized resource bundles.
     */
    protected static String getTitleForType(int messageType) {
        switch (messageType) {
            case ERROR_MESSAGE:
                return "Error";
            case WARNING_MESSAGE:
                return "Warning";
            case QUESTION_MESSAGE:
                return "Question";
            case INFORMATION_MESSAGE:
                return "Information";
            default:
                return "Message";
        }
    }

    /** A message with an OK button. */
    public static class Message extends NotifyDescriptor {
        public Message(Object message) {
            this(message, INFORMATION_MESSAGE);
        }

        public Message(Object message, int messageType) {
            super(message, getTitleForType(messageType), DEFAULT_OPTION, messageType, new Object[] {OK_OPTION}, OK_OPTION);
        }
    }

    /** A question answered by yes/no/cancel or OK/cancel. */
    public static class Confirmation extends NotifyDescriptor {
        public Confirmation(Object message) {
            this(message, YES_NO_CANCEL_OPTION);
        }

        public Confirmation(Object message, String title) {
            this(message, title, YES_NO_CANCEL_OPTION);
        }

        public Confirmation(Object message, int optionType) {
            this(message, optionType, QUESTION_MESSAGE);
        }

        public Confirmation(Object message, String title, int optionType) {
            this(message, title, optionType, QUESTION_MESSAGE);
        }

        public Confirmation(Object message, int optionType, int messageType) {
            this(message, getTitleForType(messageType), optionType, messageType);
        }

        public Confirmation(Object message, String title, int optionType, int messageType) {
            super(message, title, optionType, messageType, null, OK_OPTION);
        }
    }

    /** A question answered by a line of text. */
    public static class InputLine extends NotifyDescriptor {
        private String inputText = "";

        public InputLine(String text, String title) {
            this(text, title, OK_CANCEL_OPTION, PLAIN_MESSAGE);
        }

        public InputLine(String text, String title, int optionType, int messageType) {
            super(text, title, optionType, messageType, null, OK_OPTION);
        }

        public String getInputText() {
            return inputText;
        }

        public void setInputText(String text) {
            inputText = text == null ? "" : text;
        }
    }

    /** An exception shown to the user. */
    public static final class Exception extends Confirmation {
        public Exception(Throwable detail) {
            this(detail, detail.getLocalizedMessage());
        }

        public Exception(Throwable detail, Object message) {
            super(message, DEFAULT_OPTION, ERROR_MESSAGE);
            setOptions(new Object[] {OK_OPTION});
        }
    }
}
