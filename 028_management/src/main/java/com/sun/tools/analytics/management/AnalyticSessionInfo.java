package com.sun.tools.analytics.management;

import java.util.Date;

/**
 *
 * Used for holding additional properies of a Analytics session.
 *
 */
@SuppressWarnings("PublicInnerClass")
public final class AnalyticSessionInfo {
    private final String projectName;
    private final int sessionNumber;
    private final Date startDate;

    /**
     * Arguments are stored as given, with no null checks; the getters hand back these same values,
     * including the same Date instance.
     */
    public AnalyticSessionInfo(final String projectName, final int sessionNumber, final Date startDate) {
        this.projectName = projectName;
        this.sessionNumber = sessionNumber;
        this.startDate = startDate;
    }

    /**
     * @return Project name
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * @return Session number
     */
    public int getSessionNumber() {
        return sessionNumber;
    }

    /**
     * @return the Session start date
     */
    public Date getSessionStartDate() {
        return startDate;
    }
}
