/*
 * Holds three counts, set together by the constructor or one by one through setters. The class
 * keeps no total, so a chart that needs one sums the three: for example, 5, 2 and 1 make 8. No
 * setter rejects negative values.
 */
package com.dornerel.backbox.business.objects.mobile;

/**
 * Counts of the latest results by status for a mobile dashboard chart.
 */
public class DashboardChartData {

    private int success;
    private int failure;
    private int suspect;

    public DashboardChartData() {
    }

    public DashboardChartData(int success, int failure, int suspect) {
        this.success = success;
        this.failure = failure;
        this.suspect = suspect;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getFailure() {
        return failure;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public int getSuspect() {
        return suspect;
    }

    public void setSuspect(int suspect) {
        this.suspect = suspect;
    }
}
