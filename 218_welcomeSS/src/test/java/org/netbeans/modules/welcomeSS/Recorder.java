package org.netbeans.modules.welcomeSS;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.javahelp.Help;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.modules.ModuleInfo;
import org.openide.modules.SpecificationVersion;
import org.openide.util.HelpCtx;

/** The help viewer, dialogs and a module of the tests: they keep what they are asked to show. */
public class Recorder {

    /**
     * Shared by every recorder class and every test; MainPanelTest empties it before each test.
     */
    static final List<String> SHOWN = new ArrayList<>();

    /** Keeps the topic and the status text shown while it opens. */
    public static class HelpViewer extends Help {
        @Override
        public void showHelp(HelpCtx ctx) {
            // Adds the help ID with the status text current at the call, as "id (status)", so a
            // test can see what the status line said while help opened.
            SHOWN.add(ctx.getHelpID() + " (" + StatusDisplayer.getDefault().getStatusText() + ")");
        }
    }

    /**
     * notify records only the title and answers CLOSED_OPTION without showing anything;
     * createDialog throws.
     */
    public static class Dialogs extends DialogDisplayer {
        @Override
        public Object notify(NotifyDescriptor descriptor) {
            SHOWN.add(descriptor.getTitle());
            return NotifyDescriptor.CLOSED_OPTION;
        }

        @Override
        public Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    /** A module that the tests turn on and off. */
    public static class Module extends ModuleInfo {
        /**
         * Starts off false, so the module counts as disabled until a test turns it on.
         */
        private boolean enabled;

        void setEnabled(boolean on) {
            enabled = on;
            // Passes !on as the old value, so old and new never match.
            firePropertyChange(PROP_ENABLED, !on, on);
        }

        @Override
        public String getCodeNameBase() {
            // The code name base MainPanelTest attaches its SetupButton to.
            return "org.netbeans.modules.cnd";
        }

        @Override
        public String getCodeName() {
            return getCodeNameBase();
        }

        @Override
        public SpecificationVersion getSpecificationVersion() {
            return null;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public Object getAttribute(String attr) {
            return null;
        }
    }
}
