/*
 * Serializable holder of one entity list; the setter assigns the caller's list as it is, so later
 * changes to that list are seen through the getter.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Entities found by an entity lookup, with their morefs.
 */
public class EntityListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Entity> entityList;

    public List<Entity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<Entity> entityList) {
        this.entityList = entityList;
    }

}
