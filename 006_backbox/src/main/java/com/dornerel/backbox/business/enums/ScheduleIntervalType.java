/*
 * Ways a schedule repeats: fixed interval, daily, weekly or monthly.
 */
package com.dornerel.backbox.business.enums;

public enum ScheduleIntervalType {
    INTERVAL,
    DAILY,
    WEEKLY,
    MONTHLY
}
