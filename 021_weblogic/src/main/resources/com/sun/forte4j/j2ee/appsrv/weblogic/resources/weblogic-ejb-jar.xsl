<?xml version="1.0" encoding="UTF-8"?>
<!-- Upgrades the plug-in's WebLogic 6.1 settings (weblogic-ejb-jar with its CMP part inside) to the 7.0 weblogic-ejb-jar. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <!-- 7.0 keeps the CMP part in weblogic-cmp-rdbms-jar.xml and has no lifecycle, persistence-type or db-is-shared. -->
  <xsl:template match="weblogic-rdbms-jar|lifecycle|persistence-type|db-is-shared"/>
  <!-- A persistence use takes its storage from the persistence type of the same identifier. -->
  <xsl:template match="persistence-use">
    <xsl:copy>
      <xsl:copy-of select="type-identifier|type-version"/>
      <xsl:copy-of select="../persistence-type[type-identifier = current()/type-identifier]/type-storage"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
