package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

/**
 * The data source settings a CMP bean's data source property offers for its default mapping.
 */
interface DatabaseConfiguration {
}
