/*
 * Carries the result of a privilege check: a map from a string key to a MorefPrivileges entry,
 * which records the required, satisfied and unsatisfied privileges of one managed entity. It adds
 * only this map to VscApiResponse, and the getter and setter expose it under the property name
 * morefToPrivilegesMap.
 */
package com.soltevo.nvpf.restapi.model.vcenterprivilege;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetVcenterPrivilegeValidationResponse extends VscApiResponse {

    /**
     * Starts as an empty HashMap, so a response built with the no-argument constructor returns an
     * empty map rather than null.
     */
    Map<String, MorefPrivileges> morefToPrivilegeID_Map = new HashMap<String, MorefPrivileges>();

    public GetVcenterPrivilegeValidationResponse() {
    }

    /**
     * Stores the given map itself, not a copy, so later changes by the caller show in this
     * response; passing null replaces the default empty map with null.
     */
    public GetVcenterPrivilegeValidationResponse(
        Map<String, MorefPrivileges> morefToPrivilegeID) {
        this.morefToPrivilegeID_Map = morefToPrivilegeID;
    }

    /**
     * @return the morefToPrivilegeID_Map
     */
    public Map<String, MorefPrivileges> getMorefToPrivilegesMap() {
        return morefToPrivilegeID_Map;
    }

    /**
     * @param moreftoPrivMap
     *             the morefToPrivilegeID_Map
     */
    public void setMorefToPrivilegesMap(
        final Map<String, MorefPrivileges> moreftoPrivMap) {
        this.morefToPrivilegeID_Map = moreftoPrivMap;
    }
}
