/*
 * Checks that three Bundle accessors, none taking arguments, return their exact English texts: a
 * button label, the question asked after an unexpected exit, and a title.
 */
package org.netbeans.modules.uihandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BundleTest {

    @Test
    void eachAccessorAnswersItsText() {
        assertEquals("Review and Report", Bundle.BTN_ReviewAndReport());
        assertEquals("The IDE ended unexpectedly last time. Would you like to review the collected data and report the problem?",
                Bundle.MSG_AfterRestartReportQuestion());
        assertEquals("Report Problem", Bundle.TTL_AfterRestartReport());
    }
}
