// Stand-in of the IDE host's API: a wizard panel's input is not valid.
package org.openide;

import javax.swing.JComponent;

public final class WizardValidationException extends Exception {
    private final transient JComponent source;
    private final String localizedMessage;

    public WizardValidationException(JComponent source, String message, String localizedMessage) {
        super(message);
        this.source = source;
        this.localizedMessage = localizedMessage;
    }

    public JComponent getSource() {
        return source;
    }

    @Override
    public String getLocalizedMessage() {
        return localizedMessage != null ? localizedMessage : getMessage();
    }
}
