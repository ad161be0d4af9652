// Stand-in of the IDE host's API: a dialog around a given component, with its buttons, listener and help.
package org.openide;

import java.awt.event.ActionListener;
import org.openide.util.HelpCtx;

public class DialogDescriptor extends NotifyDescriptor implements HelpCtx.Provider {

    public static final String PROP_OPTIONS_ALIGN = "optionsAlign";
    public static final String PROP_MODAL = "modal";
    public static final String PROP_LEAF = "leaf";
    public static final String PROP_HELP_CTX = "helpCtx";
    public static final String PROP_BUTTON_LISTENER = "buttonListener";
    public static final String PROP_CLOSING_OPTIONS = "closingOptions";

    public static final int BOTTOM_ALIGN = 0;
    public static final int RIGHT_ALIGN = 1;
    public static final int DEFAULT_ALIGN = BOTTOM_ALIGN;

    private boolean modal;
    private int optionsAlign;
    private HelpCtx helpCtx;
    private ActionListener buttonListener;
    private Object[] closingOptions;
    private boolean leaf;

    public DialogDescriptor(Object innerPane, String title) {
        this(innerPane, title, true, null);
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, ActionListener bl) {
        this(innerPane, title, modal, OK_CANCEL_OPTION, OK_OPTION, bl);
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, int optionType, Object initialValue, ActionListener bl) {
        this(innerPane, title, modal, optionType, initialValue, DEFAULT_ALIGN, null, bl);
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, int optionType, Object initialValue, int optionsAlign,
            HelpCtx helpCtx, ActionListener bl) {
        super(innerPane, title, optionType, PLAIN_MESSAGE, null, initialValue);
        this.modal = modal;
        this.optionsAlign = optionsAlign;
        this.helpCtx = helpCtx;
        this.buttonListener = bl;
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, Object[] options, Object initialValue, int optionsAlign,
            HelpCtx helpCtx, ActionListener bl) {
        this(innerPane, title, modal, options, initialValue, optionsAlign, helpCtx, bl, false);
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, Object[] options, Object initialValue, int optionsAlign,
            HelpCtx helpCtx, ActionListener bl, boolean leaf) {
        super(innerPane, title, DEFAULT_OPTION, PLAIN_MESSAGE, options, initialValue);
        this.modal = modal;
        this.optionsAlign = optionsAlign;
        this.helpCtx = helpCtx;
        this.buttonListener = bl;
        this.leaf = leaf;
    }

    public boolean isModal() {
        return modal;
    }

    public void setModal(boolean modal) {
        boolean old = this.modal;
        this.modal = modal;
        firePropertyChange(PROP_MODAL, old, modal);
    }

    public boolean isLeaf() {
        return leaf;
    }

    /**
     * Changing leaf here fires no PROP_LEAF event, so listeners are not told of it, whereas the
     * NetBeans class fires PROP_LEAF when the value changes.
     */
    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public int getOptionsAlign() {
        return optionsAlign;
    }

    public void setOptionsAlign(int optionsAlign) {
        int old = this.optionsAlign;
        this.optionsAlign = optionsAlign;
        firePropertyChange(PROP_OPTIONS_ALIGN, old, optionsAlign);
    }

    @Override
    public HelpCtx getHelpCtx() {
        return helpCtx;
    }

    public void setHelpCtx(HelpCtx helpCtx) {
        HelpCtx old = this.helpCtx;
        this.helpCtx = helpCtx;
        firePropertyChange(PROP_HELP_CTX, old, helpCtx);
    }

    public ActionListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(ActionListener l) {
        ActionListener old = buttonListener;
        buttonListener = l;
        firePropertyChange(PROP_BUTTON_LISTENER, old, l);
    }

    public Object[] getClosingOptions() {
        return closingOptions;
    }

    public void setClosingOptions(Object[] options) {
        Object[] old = closingOptions;
        closingOptions = options;
        firePropertyChange(PROP_CLOSING_OPTIONS, old, options);
    }
}
