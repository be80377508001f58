package com.soltevo.nvpf.restapi.modelv2.storagemapping;

import java.io.Serializable;

/**
 * Sort and search settings of the storage mappings listing, bound from the request parameters
 * sortedColumn, ascending, searchText and filterFields. Dozer copies it onto the API model
 * RequestQuery, so the property names are the same as there. Ascending is the default order.
 */
public class RequestQuery implements Serializable {

    /**
     * Changing this value makes RequestQuery instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String sortedColumn;
    /**
     * This starts as true, so a request without the ascending parameter sorts ascending. A plain
     * boolean field would otherwise start as false.
     */
    private boolean ascending = true;
    private String searchText;
    /**
     * This is null, not an empty array, when no filter fields are given.
     */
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

    public String[] getFilterFields() {
        return filterFields;
    }

    public void setFilterFields(String[] filterFields) {
        this.filterFields = filterFields;
    }
}
