/*
 * Pairs a history id with two maps of string keys to SHA-256 strings, one recorded originally and
 * one computed now, so that callers can compare them. It holds data only and does no hashing or
 * comparison itself.
 */
package com.dornerel.backbox.business.objects;

import java.util.Map;

public class SHA256Verification {
    private int historyId;
    /**
     * Both maps are stored and returned by reference and are null after the no-argument
     * constructor.
     */
    private Map<String,String> originalSHA256;
    private Map<String,String> currentSHA256;

    public SHA256Verification(){
    }

    public SHA256Verification(int historyId, Map<String, String> originalSHA256, Map<String, String> currentSHA256) {
        this.historyId = historyId;
        this.originalSHA256 = originalSHA256;
        this.currentSHA256 = currentSHA256;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public Map<String, String> getOriginalSHA256() {
        return originalSHA256;
    }

    public void setOriginalSHA256(Map<String, String> originalSHA256) {
        this.originalSHA256 = originalSHA256;
    }

    public Map<String, String> getCurrentSHA256() {
        return currentSHA256;
    }

    public void setCurrentSHA256(Map<String, String> currentSHA256) {
        this.currentSHA256 = currentSHA256;
    }

    @Override
    public String toString() {
        return "SHA256Verification{" +
                "historyId=" + historyId +
                ", originalSHA256=" + originalSHA256 +
                ", currentSHA256=" + currentSHA256 +
                '}';
    }
}
