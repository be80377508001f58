/*
 * Holds the spanning-datastore choices that a ProtectionGroup carries: an exclude-all flag, an
 * array of datastore morefs and an include/exclude string. The class links none of these to the
 * others. Each accessor simply stores or returns what it is given.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SpanningEntities
    extends ModelObject
{

    private static final long serialVersionUID = 1L;
    /**
     * This field is package-private rather than private, so classes in this package can read and
     * write it directly without going through the accessors.
     */
    boolean excludeAllSpanningDatastores;
    
    private String[] datastoreMorefs;
    
    private String includeExcludeAll;
    
    public String getIncludeExcludeAll() {
		return includeExcludeAll;
	}

	public void setIncludeExcludeAll(String includeExcludeAll) {
		this.includeExcludeAll = includeExcludeAll;
	}

	public boolean isExcludeAllSpanningDatastores()
    {
        return excludeAllSpanningDatastores;
    }

    public void setExcludeAllSpanningDatastores(boolean excludeAllSpanningDatastores)
    {
        this.excludeAllSpanningDatastores = excludeAllSpanningDatastores;
    }

    
    public String[] getDatastoreMorefs()
    {
        return datastoreMorefs;
    }

    public void setDatastoreMorefs(String[] datastoreMorefs)
    {
        this.datastoreMorefs = datastoreMorefs;
    }
}
