/*
 * Pairs an AuthenticationTemplate with an array of device IDs so that both travel in one request
 * object.
 */
package com.dornerel.backbox.business.objects;

import java.util.Arrays;

public class AuthenticationTemplateRequest {

    private AuthenticationTemplate template;
    private int[] deviceIds;

    /**
     * Creates an empty template so that getTemplate is not null, but leaves deviceIds null until
     * it is set.
     */
    public AuthenticationTemplateRequest() {
        template = new AuthenticationTemplate();
    }

    public AuthenticationTemplateRequest(AuthenticationTemplate template, int[] deviceIds) {
        this.template = template;
        this.deviceIds = deviceIds;
    }

    public AuthenticationTemplate getTemplate() {
        return template;
    }

    public void setTemplate(AuthenticationTemplate template) {
        this.template = template;
    }

    public int[] getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(int[] deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the IDs, or null if none were set; the template prints with its
        // secrets masked.
        return "AuthenticationTemplateRequest{" +
                "template=" + template +
                ", deviceIds=" + Arrays.toString(deviceIds) +
                '}';
    }
}
