/*
 * One flexible volume name with the names of the profiles matching it, the element type of
 * FlexVolSCPListResponse's list.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import java.util.ArrayList;
import java.util.List;

public class FlexVolSCPListResponseObject
{
    String flexVolName;

    /**
     * Starts as an empty list, so callers can add names without a null check; passing null to the
     * setter removes that guarantee.
     */
    List<String> matchingScpList=new ArrayList<>();



    public String getFlexVolName() {
        return flexVolName;
    }

    public void setFlexVolName(String flexVolName) {
        this.flexVolName = flexVolName;
    }

    public List<String> getMatchingScpList() {
        return matchingScpList;
    }

    public void setMatchingScpList(List<String> matchingScpList) {
        this.matchingScpList = matchingScpList;
    }

}
