/*
 * Holds a named role and its list of permissions, and can be serialized. validate checks the name,
 * then the list, then each permission in turn, and stops at the first problem. On a problem it
 * returns a response built with false and a message. When everything passes it returns one built
 * with true and an empty message.
 */
package com.dornerel.backbox.business.objects.roles;

import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;

import java.io.Serializable;
import java.util.List;

public class BackBoxRole implements Serializable {

  private static final long serialVersionUID = 450L;

  private int id;
  private String roleName;
  private List<BackBoxPermission> permissions;

  public BackBoxRole() {

  }

  /**
   * Keeps the caller's list object itself rather than a copy, so later changes to that list show
   * in this role; id stays 0 until setId runs.
   */
  public BackBoxRole(String roleName, List<BackBoxPermission> permissions) {
    this.roleName = roleName;
    this.permissions = permissions;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public List<BackBoxPermission> getPermissions() {
    return permissions;
  }

  public void setPermissions(List<BackBoxPermission> permissions) {
    this.permissions = permissions;
  }

  public BackBoxResponse validate() {
    // if a multiple validation error occurred, return the first one we encountered

    if (roleName == null || roleName.equals("")) {
      // Reached only for null or exactly empty names; a name made only of spaces passes this
      // check.
      return new BackBoxResponse(false, "Invalid role name - cannot be blank", null);
    }

    if (permissions == null || permissions.isEmpty()) {
      return new BackBoxResponse(false, "No permissions specified", null);
    }

    for (BackBoxPermission permission : permissions) {

      if (permission == null || !permission.validate()) {

        // A null permission would throw on getAction, and a null action or section would print as
        // null, so all three cases get the generic message instead of the detailed one.
        if (permission == null || permission.getAction() == null || permission.getSection() == null) {
          return new BackBoxResponse(false, "Invalid permission", null);
        }
        return new BackBoxResponse(false, "Invalid permission for action: " + permission.getAction() + " in section: " + permission.getSection(), null);
      }
    }

    // Reached only when the name is set, the list is non-empty and every entry's own validate
    // returned true.
    return new BackBoxResponse(true, "", null);
  }

  @Override
  public String toString() {
    return "BackBoxRole{" +
            "id=" + id +
            ", roleName='" + roleName + '\'' +
            ", permissions=" + permissions +
            '}';
  }
}
