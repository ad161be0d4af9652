/*
 * Holds one site's ID, name, device and user counts, allowed and used backup counts, and retention
 * setting. RetentionManager maps each site's ID to its retention through Collectors.toMap; two
 * sites sharing an ID make that mapping throw, and the exception is caught there, so every device
 * then falls back to its own or the global retention.
 */
package com.dornerel.backbox.business.backup.retention;

import com.dornerel.backbox.business.objects.Retention;

public class RetentionSite
{
  private int id;
  private String name;
  private int numOfDevices;
  private int numOfUsers;
  private int backupsSimpleAllowed;
  private int backupsComplexAllowed;
  private int backupsSimpleUsed;
  private int backupsComplexUsed;
  /**
   * When non-null, it applies to every device of the site that has no retention of its own;
   * otherwise those devices use the global retention.
   */
  private Retention retention;

  public RetentionSite()
  {
  }

  public RetentionSite(int id, String name, int numOfDevices, int numOfUsers, int backupsSimpleAllowed, int backupsComplexAllowed, int backupsSimpleUsed, int backupsComplexUsed, Retention retention)
  {
    this.id = id;
    this.name = name;
    this.numOfDevices = numOfDevices;
    this.numOfUsers = numOfUsers;
    this.backupsSimpleAllowed = backupsSimpleAllowed;
    this.backupsComplexAllowed = backupsComplexAllowed;
    this.backupsSimpleUsed = backupsSimpleUsed;
    this.backupsComplexUsed = backupsComplexUsed;
    this.retention = retention;
  }

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public int getNumOfDevices()
  {
    return numOfDevices;
  }

  public void setNumOfDevices(int numOfDevices)
  {
    this.numOfDevices = numOfDevices;
  }

  public int getNumOfUsers()
  {
    return numOfUsers;
  }

  public void setNumOfUsers(int numOfUsers)
  {
    this.numOfUsers = numOfUsers;
  }

  public int getBackupsSimpleAllowed()
  {
    return backupsSimpleAllowed;
  }

  public void setBackupsSimpleAllowed(int backupsSimpleAllowed)
  {
    this.backupsSimpleAllowed = backupsSimpleAllowed;
  }

  public int getBackupsComplexAllowed()
  {
    return backupsComplexAllowed;
  }

  public void setBackupsComplexAllowed(int backupsComplexAllowed)
  {
    this.backupsComplexAllowed = backupsComplexAllowed;
  }

  public int getBackupsSimpleUsed()
  {
    return backupsSimpleUsed;
  }

  public void setBackupsSimpleUsed(int backupsSimpleUsed)
  {
    this.backupsSimpleUsed = backupsSimpleUsed;
  }

  public int getBackupsComplexUsed()
  {
    return backupsComplexUsed;
  }

  public void setBackupsComplexUsed(int backupsComplexUsed)
  {
    this.backupsComplexUsed = backupsComplexUsed;
  }

  public Retention getRetention()
  {
    return retention;
  }

  public void setRetention(Retention retention)
  {
    this.retention = retention;
  }
}
