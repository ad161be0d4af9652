/*
 * Wraps a list of DynamicFieldsConfiguration objects in one bean, for code that needs a single
 * object rather than a bare list.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

public class DynamicFieldsConfigurationWrapper {

    private List<DynamicFieldsConfiguration> dynamicFieldsConfigurationList;

    public DynamicFieldsConfigurationWrapper() {}

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter; the empty constructor leaves it null.
     */
    public DynamicFieldsConfigurationWrapper(List<DynamicFieldsConfiguration> dynamicFieldsConfigurationList) {
        this.dynamicFieldsConfigurationList = dynamicFieldsConfigurationList;
    }

    public List<DynamicFieldsConfiguration> getDynamicFieldsConfigurationList() {
        return dynamicFieldsConfigurationList;
    }

    public void setDynamicFieldsConfigurationList(List<DynamicFieldsConfiguration> dynamicFieldsConfigurationList) {
        this.dynamicFieldsConfigurationList = dynamicFieldsConfigurationList;
    }

    @Override
    public String toString() {
        return "DynamicFieldsConfigurationWrapper{" +
                "dynamicFieldsConfigurationList=" + dynamicFieldsConfigurationList +
                '}';
    }
}
