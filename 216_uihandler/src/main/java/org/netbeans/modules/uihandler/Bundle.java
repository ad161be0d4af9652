/*
 * Static accessors return localized button, question and title strings for an after-restart report
 * prompt, each read through NbBundle by a matching key.
 */
package org.netbeans.modules.uihandler;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Private so the class is never instantiated.
     */
    private Bundle() {}

    static String BTN_ReviewAndReport() {
        return NbBundle.getMessage(Bundle.class, "BTN_ReviewAndReport");
    }

    static String MSG_AfterRestartReportQuestion() {
        return NbBundle.getMessage(Bundle.class, "MSG_AfterRestartReportQuestion");
    }

    static String TTL_AfterRestartReport() {
        return NbBundle.getMessage(Bundle.class, "TTL_AfterRestartReport");
    }
}
