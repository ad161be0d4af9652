<?xml version="1.0" encoding="UTF-8"?>
<!-- Upgrades the CMP part of the plug-in's WebLogic 6.1 settings (inside weblogic-ejb-jar) to the 7.0 weblogic-rdbms-jar. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/">
    <weblogic-rdbms-jar><xsl:apply-templates select="*/weblogic-rdbms-jar/*"/></weblogic-rdbms-jar>
  </xsl:template>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <!-- 7.0 holds a bean's table and its field maps in a table-map, -->
  <xsl:template match="weblogic-rdbms-bean">
    <xsl:copy>
      <xsl:copy-of select="ejb-name|data-source-name"/>
      <xsl:if test="table-name|field-map">
        <table-map><xsl:copy-of select="table-name|field-map"/></table-map>
      </xsl:if>
      <xsl:copy-of select="*[not(self::ejb-name or self::data-source-name or self::table-name or self::field-map)]"/>
    </xsl:copy>
  </xsl:template>
  <!-- and a relationship role's column maps in a relationship-role-map. -->
  <xsl:template match="weblogic-relationship-role">
    <xsl:copy>
      <xsl:copy-of select="relationship-role-name|group-name"/>
      <xsl:if test="column-map">
        <relationship-role-map><xsl:copy-of select="column-map"/></relationship-role-map>
      </xsl:if>
      <xsl:copy-of select="db-cascade-delete"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
