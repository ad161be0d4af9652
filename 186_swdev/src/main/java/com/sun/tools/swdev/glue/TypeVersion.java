/*
 * Read-only view of the per-type versions that TypeInfo's combine_with or oldest produces.
 */
package com.sun.tools.swdev.glue;

interface TypeVersion {
    int version_of(GType type);
}
