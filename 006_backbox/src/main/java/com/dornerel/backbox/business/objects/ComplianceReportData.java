/*
 * Bundles what a compliance report needs into one object: a title, a nested map of history
 * records, and three nested maps of integer success percentages at increasing depth. It computes
 * nothing. The maps arrive fully built through the constructor or setters and are handed back by
 * reference, so the code that builds them and the code that reads them share the same map
 * instances.
 */
package com.dornerel.backbox.business.objects;

import java.util.Map;

/**
 * ComplianceReportData.java
 *
 * Holds the title, the history data and the success percentages of a compliance report.
 *
 */

public class ComplianceReportData {
    private String reportTitle;
    /**
     * Four levels of lookup, three String keys and then an Integer key, lead to one
     * ComplianceHistoryForReport; a reader walks get(a).get(b).get(c).get(n), and an absent key at
     * any level yields null at that step.
     */
    private Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> complianceReportData;
    /**
     * Two String keys lead to an Integer percentage; categorySuccessPercentages needs three String
     * keys and signatureSuccessPercentages four before reaching the Integer.
     */
    private Map<String, Map<String, Integer>> complianceSuccessPercentages;
    private Map<String, Map<String, Map<String, Integer>>> categorySuccessPercentages;
    private Map<String, Map<String, Map<String, Map<String, Integer>>>> signatureSuccessPercentages;

    /**
     * Leaves all five fields null, so every getter returns null until its setter runs.
     */
    public ComplianceReportData() {
    }

    /**
     * Stores each map reference directly without copying, so later changes the caller makes to
     * these maps show through the getters.
     */
    public ComplianceReportData(String reportTitle, Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> complianceReportData,
                                Map<String, Map<String, Integer>>  complianceSuccessPercentages, Map<String, Map<String, Map<String, Integer>>> categorySuccessPercentages,
                                Map<String, Map<String, Map<String, Map<String, Integer>>>> signatureSuccessPercentages) {
        this.reportTitle = reportTitle;
        this.complianceReportData = complianceReportData;
        this.complianceSuccessPercentages = complianceSuccessPercentages;
        this.categorySuccessPercentages = categorySuccessPercentages;
        this.signatureSuccessPercentages = signatureSuccessPercentages;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> getComplianceReportData() {
        return complianceReportData;
    }

    public void setComplianceReportData(Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> complianceReportData) {
        this.complianceReportData = complianceReportData;
    }

    public Map<String, Map<String, Integer>> getComplianceSuccessPercentages() {
        return complianceSuccessPercentages;
    }

    public void setComplianceSuccessPercentages(Map<String, Map<String, Integer>> complianceSuccessPercentages) {
        this.complianceSuccessPercentages = complianceSuccessPercentages;
    }

    public Map<String, Map<String, Map<String, Integer>>> getCategorySuccessPercentages() {
        return categorySuccessPercentages;
    }

    public void setCategorySuccessPercentages(Map<String, Map<String, Map<String, Integer>>> categorySuccessPercentages) {
        this.categorySuccessPercentages = categorySuccessPercentages;
    }

    public Map<String, Map<String, Map<String, Map<String, Integer>>>> getSignatureSuccessPercentages() {
        return signatureSuccessPercentages;
    }

    public void setSignatureSuccessPercentages(Map<String, Map<String, Map<String, Map<String, Integer>>>> signatureSuccessPercentages) {
        this.signatureSuccessPercentages = signatureSuccessPercentages;
    }

    /**
     * Relies on each map's own toString, which prints every nested entry, so this text grows with
     * the size of the whole report.
     */
    @Override
    public String toString() {
        return "ComplianceReportData{" +
                "reportTitle='" + reportTitle + '\'' +
                ", complianceReportData=" + complianceReportData +
                ", complianceSuccessPercentages=" + complianceSuccessPercentages +
                ", categorySuccessPercentages=" + categorySuccessPercentages +
                ", signatureSuccessPercentages=" + signatureSuccessPercentages +
                '}';
    }
}
