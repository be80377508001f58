/*
 * Copies an api backup Entity into a new metadata Entity, field by field, so it can be used as a
 * commons-collections Transformer.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.smvi.data.metadata.Entity;
import com.soltevo.smvi.data.metadata.EntityType;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the com.soltevo.nvpf.api entity into Smvi entity.
 * 
 */
public class EntityToSmviEntityTransformer implements Transformer {

	@Override
	public Object transform(Object object) {
		Entity smviEntity = new Entity();

		com.soltevo.nvpf.api.model.backup.Entity entity = (com.soltevo.nvpf.api.model.backup.Entity) object;
		smviEntity.setName(entity.getName());
		// EntityType.valueOf throws IllegalArgumentException when the api type string matches no
		// constant name exactly, and NullPointerException when it is null.
		smviEntity.setType(EntityType.valueOf(entity.getEntityType()));
		smviEntity.setUuid(entity.getUuid());
		smviEntity.setLocalVMWareUuid(entity.getLocalVMWareUuid());    
		return smviEntity;
	}
}
