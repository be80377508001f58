package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.Entity;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the Smvi entity into its equivalent com.soltevo.nvpf.api Entity object.
 * 
 */
public class SmviEntityToEntityTransformer implements Transformer {

	@Override
	public Object transform(Object object) {
		Entity entity = new Entity();

		com.soltevo.smvi.data.metadata.Entity smviEntity = (com.soltevo.smvi.data.metadata.Entity) object;
		entity.setName(smviEntity.getName());
		// The type must be set, or toString throws NullPointerException; the local VMware uuid is
		// not copied.
		entity.setEntityType(smviEntity.getType().toString());
		entity.setMoref(smviEntity.getMoref());
		entity.setUuid(smviEntity.getUuid());
		return entity;
	}
}
