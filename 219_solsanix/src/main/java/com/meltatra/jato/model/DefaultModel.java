package com.meltatra.jato.model;

import com.meltatra.jato.RequestContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of named values with a cursor. Writing a value while the cursor stands on no row
 * appends a row first.
 */
public class DefaultModel implements DatasetModel, Serializable {

    /** The rows and cursor of one set of data. */
    protected static class State implements Serializable {
        public State() {
        }

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        int location = -1;
        int locationOffset;
    }

    protected State state = new State();

    /** Called by the model manager each time a request takes the model; does nothing here. */
    public void setRequestContext(RequestContext requestContext) {
    }

    private Map<String, Object> currentRow() {
        if (state.location < 0 || state.location >= state.rows.size()) {
            return null;
        }
        return state.rows.get(state.location);
    }

    public Object getValue(String name) {
        Map<String, Object> row = currentRow();
        return row == null ? null : row.get(name);
    }

    public void setValue(String name, Object value) {
        if (currentRow() == null) {
            appendRow();
        }
        currentRow().put(name, value);
    }

    /** Adds an empty row at the end and moves the cursor to it. */
    public void appendRow() {
        state.rows.add(new HashMap<String, Object>());
        state.location = state.rows.size() - 1;
    }

    /** Drops all rows. */
    public void clear() {
        state.rows.clear();
        state.location = -1;
        state.locationOffset = 0;
    }

    /** The rows themselves, one map of values a row. */
    public List getRowList() {
        return state.rows;
    }

    public int getLocation() {
        return state.location;
    }

    public void setLocation(int location) throws ModelControlException {
        if (location < -1 || location >= state.rows.size()) {
            throw new ModelControlException("Location " + location + " is outside 0.." + (state.rows.size() - 1));
        }
        state.location = location;
    }

    public int getLocationOffset() {
        return state.locationOffset;
    }

    public void setLocationOffset(int offset) {
        state.locationOffset = offset;
    }

    public int getSize() {
        return state.rows.size();
    }

    /** Adds empty rows or drops rows from the end until the model holds size rows. */
    public void setSize(int size) {
        while (state.rows.size() < size) {
            state.rows.add(new HashMap<String, Object>());
        }
        while (state.rows.size() > size) {
            state.rows.remove(state.rows.size() - 1);
        }
        state.location = Math.min(state.location, size - 1);
    }

    public void beforeFirst() throws ModelControlException {
        state.location = -1;
    }

    public boolean first() throws ModelControlException {
        state.location = state.rows.isEmpty() ? -1 : 0;
        return !state.rows.isEmpty();
    }

    public boolean next() throws ModelControlException {
        if (state.location + 1 >= state.rows.size()) {
            state.location = state.rows.size();
            return false;
        }
        state.location++;
        return true;
    }

    public boolean previous() throws ModelControlException {
        if (state.location <= 0) {
            state.location = -1;
            return false;
        }
        state.location--;
        return true;
    }

    public boolean last() throws ModelControlException {
        state.location = state.rows.size() - 1;
        return !state.rows.isEmpty();
    }
}
