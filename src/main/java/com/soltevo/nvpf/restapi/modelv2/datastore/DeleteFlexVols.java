/*
 * Names the FlexVols to delete together with a datastore type string, and JAXB binds both through
 * the fields. Neither field is checked here, so an empty or null list passes through unchanged.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DeleteFlexVols {

    private String datastoreType;

    private List<String> flexVolNames;

    public String getDatastoreType() {
        return datastoreType;
    }

    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

    public List<String> getFlexVolNames() {
        return flexVolNames;
    }

    public void setFlexVolNames(List<String> flexVolNames) {
        this.flexVolNames = flexVolNames;
    }

}
