/*
 * Carries two passwords, a main one and an agent one, both starting as empty strings rather than
 * null.
 */
package com.dornerel.backbox.business.objects.json;

import com.dornerel.backbox.server.sanitization.HidePassword;

public class PasswordsForWizard {

    /**
     * Both fields carry the HidePassword marker from the sanitization package.
     */
    @HidePassword
    private String password = "";
    @HidePassword
    private String agentPassword = "";

    public PasswordsForWizard() {
    }

    public PasswordsForWizard(String password, String agentPassword) {
        this.password = password;
        this.agentPassword = agentPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAgentPassword() {
        return agentPassword;
    }

    public void setAgentPassword(String agentPassword) {
        this.agentPassword = agentPassword;
    }

    @Override
    public String toString() {
        // Prints fixed placeholder text in place of either field, so logging this object shows
        // neither value.
        return "PasswordsForWizard{" +
                "password='safeway_blank'" +
                ", agentPassword='safeway_blank'" +
                '}';
    }
}
