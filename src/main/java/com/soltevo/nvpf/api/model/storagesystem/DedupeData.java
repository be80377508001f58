/*
 * Carries deduplication details as plain values, with a getter and setter pair for each field and
 * no logic of its own. Nothing is parsed, validated or derived, so each getter returns exactly
 * what its setter last stored, or null if that setter was never called. NasDetails holds one of
 * these in its dedupeData field, so these values travel with that larger record.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

public class DedupeData extends ModelObject
{

    private static final long serialVersionUID = -4304098293179534694L;

    private String scan;

    private String dedupeStart;

    /**
     * Enabled state, status, savings and type are all kept as text. Callers compare strings rather
     * than flags or numbers, and no format is enforced here.
     */
    private String dedupenabled;

    private String dedupstatus;

    private String dedupsavings;

    private String deduptype;

    private String deduplastbegin;

    private String deduplastend;

    /**
     * Both sizes are Long wrappers rather than long, so null can stand for a size that was never
     * set, distinct from a stored zero. Unboxing a null into a long would throw
     * NullPointerException.
     */
    private Long dedupsizeshared;

    private Long dedupsizesaved;

    private String dedupschedule;

    public String getScan()
    {
        return scan;
    }

    public void setScan(String scan)
    {
        this.scan = scan;
    }

    public String getDedupeStart()
    {
        return dedupeStart;
    }

    public void setDedupeStart(String dedupeStart)
    {
        this.dedupeStart = dedupeStart;
    }

    public String getDedupenabled()
    {
        return dedupenabled;
    }

    public void setDedupenabled(String dedupenabled)
    {
        this.dedupenabled = dedupenabled;
    }

    public String getDedupstatus()
    {
        return dedupstatus;
    }

    public void setDedupstatus(String dedupstatus)
    {
        this.dedupstatus = dedupstatus;
    }

    public String getDedupsavings()
    {
        return dedupsavings;
    }

    public void setDedupsavings(String dedupsavings)
    {
        this.dedupsavings = dedupsavings;
    }

    public String getDeduptype()
    {
        return deduptype;
    }

    public void setDeduptype(String deduptype)
    {
        this.deduptype = deduptype;
    }

    public String getDeduplastbegin()
    {
        return deduplastbegin;
    }

    public void setDeduplastbegin(String deduplastbegin)
    {
        this.deduplastbegin = deduplastbegin;
    }

    public String getDeduplastend()
    {
        return deduplastend;
    }

    public void setDeduplastend(String deduplastend)
    {
        this.deduplastend = deduplastend;
    }

    public Long getDedupsizeshared()
    {
        return dedupsizeshared;
    }

    public void setDedupsizeshared(Long dedupsizeshared)
    {
        this.dedupsizeshared = dedupsizeshared;
    }

    public Long getDedupsizesaved()
    {
        return dedupsizesaved;
    }

    public void setDedupsizesaved(Long dedupsizesaved)
    {
        this.dedupsizesaved = dedupsizesaved;
    }

    public String getDedupschedule()
    {
        return dedupschedule;
    }

    public void setDedupschedule(String dedupschedule)
    {
        this.dedupschedule = dedupschedule;
    }

}
