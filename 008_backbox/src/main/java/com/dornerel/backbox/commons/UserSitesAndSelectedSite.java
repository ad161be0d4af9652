/*
 * Mutable holder for two separate lists of IdAndName entries, allSites and sitesIdsAndNames, plus
 * one selected entry. The fields are package-private and are set by plain assignment, so the lists
 * are stored by reference.
 */
package com.dornerel.backbox.commons;

import java.util.List;

/**
 * Data holder class for list of sites user has access to and selected site.
 */
public class UserSitesAndSelectedSite {
  List<IdAndName> allSites;
  List<IdAndName> sitesIdsAndNames;
  IdAndName selectedSite;

  public UserSitesAndSelectedSite() {
  }

  /**
   * This constructor sets only sitesIdsAndNames and selectedSite, so allSites stays null until
   * setAllSites is called.
   */
  public UserSitesAndSelectedSite(final List<IdAndName> sitesIdsAndNames, final IdAndName selectedSite) {
    this.sitesIdsAndNames = sitesIdsAndNames;
    this.selectedSite = selectedSite;
  }

  public List<IdAndName> getAllSites() {
    return allSites;
  }

  public void setAllSites(final List<IdAndName> allSites) {
    this.allSites = allSites;
  }

  public List<IdAndName> getSitesIdsAndNames() {
    return sitesIdsAndNames;
  }

  public void setSitesIdsAndNames(final List<IdAndName> sitesIdsAndNames) {
    this.sitesIdsAndNames = sitesIdsAndNames;
  }

  public IdAndName getSelectedSite() {
    return selectedSite;
  }

  public void setSelectedSite(final IdAndName selectedSite) {
    this.selectedSite = selectedSite;
  }

  @Override
  public String toString() {
    // Prints each list through List.toString and the selected entry through its own toString; null
    // fields print as "null".
    return "UserSitesAndSelectedSite{"
        + "allSites=" + allSites
        + ", sitesIdsAndNames=" + sitesIdsAndNames
        + ", selectedSite=" + selectedSite
        + '}';
  }
}
