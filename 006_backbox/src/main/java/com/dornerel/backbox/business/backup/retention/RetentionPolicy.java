/*
 * Holds how many daily, weekly and monthly backups to keep, built from the three counts directly
 * or parsed from a string such as "7D4W12M". Parsing splits on the letters D, W and M in turn:
 * "7D4W12M" gives 7 daily, then "4W12M" gives 4 weekly, then "12M" gives 12 monthly. A string
 * without those letters or with non-numeric parts throws NumberFormatException or
 * ArrayIndexOutOfBoundsException.
 */
package com.dornerel.backbox.business.backup.retention;

public class RetentionPolicy
{
  private int dailyBackups;
  private int weeklyBackups;
  private int monthlyBackups;

  public RetentionPolicy(int dailyBackups, int weeklyBackups, int monthlyBackups)
  {
    this.dailyBackups = dailyBackups;
    this.weeklyBackups = weeklyBackups;
    this.monthlyBackups = monthlyBackups;
  }

  public RetentionPolicy(String retentionPolicyStr)
  {
    this.dailyBackups = Integer.parseInt(retentionPolicyStr.split("D")[0]);
    this.weeklyBackups = Integer.parseInt(retentionPolicyStr.split("D")[1].split("W")[0]) ;
    this.monthlyBackups = Integer.parseInt(retentionPolicyStr.split("D")[1].split("W")[1].split("M")[0]);
  }

  public int getDailyBackups()
  {
    return dailyBackups;
  }

  public void setDailyBackups(int dailyBackups)
  {
    this.dailyBackups = dailyBackups;
  }

  public int getWeeklyBackups()
  {
    return weeklyBackups;
  }

  public void setWeeklyBackups(int weeklyBackups)
  {
    this.weeklyBackups = weeklyBackups;
  }

  public int getMonthlyBackups()
  {
    return monthlyBackups;
  }

  public void setMonthlyBackups(int monthlyBackups)
  {
    this.monthlyBackups = monthlyBackups;
  }
}
