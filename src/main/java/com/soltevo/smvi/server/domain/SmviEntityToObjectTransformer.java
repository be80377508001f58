/*
 * Builds an api Entity holding only the name and moref of a metadata Entity, leaving its type and
 * uuid unset.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.Entity;

import org.apache.commons.collections.Transformer;

public class SmviEntityToObjectTransformer implements Transformer {

	@Override
	public Object transform(Object object) {
		Entity entity = new Entity();

		com.soltevo.smvi.data.metadata.Entity smviEntity = (com.soltevo.smvi.data.metadata.Entity)object;
		entity.setName(smviEntity.getName());
		entity.setMoref(smviEntity.getMoref());
		return entity;
	}
}
