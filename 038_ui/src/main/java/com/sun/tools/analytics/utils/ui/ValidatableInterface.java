/*
 * Package-private contract with one no-argument method returning boolean.
 */
package com.sun.tools.analytics.utils.ui;

interface ValidatableInterface {

    public boolean validateContent();
}
