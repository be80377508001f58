package com.soltevo.nvpf.api.model;

import java.io.Serializable;

/**
 * Sort and search settings of a list request: the column to sort on and its direction, and a
 * text to look for in the named columns. Every field is optional; a new query asks for the list
 * as is.
 */
public class RequestQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sortedColumn;
    /**
     * Defaults to true, so a query that names a sort column but never sets a direction sorts
     * ascending.
     */
    private boolean ascending = true;
    private String searchText;
    private String[] filterFields;

    public String getSortedColumn() {
        return sortedColumn;
    }

    public void setSortedColumn(String sortedColumn) {
        this.sortedColumn = sortedColumn;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Never null: an unset list reads as empty, so callers can loop over it once searchText is
     * set.
     */
    public String[] getFilterFields() {
        // The fallback is a new empty array on each call. An array that was set is returned
        // itself, so writes through it change this query.
        return filterFields == null ? new String[0] : filterFields;
    }

    public void setFilterFields(String[] filterFields) {
        this.filterFields = filterFields;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset list, while getFilterFields gives an empty
        // array for the same state.
        return "{sortedColumn: " + sortedColumn + ", ascending: " + ascending + ", searchText: " + searchText
                + ", filterFields: " + java.util.Arrays.toString(filterFields) + "}";
    }
}
