/*
 * Holds the script list as a serializable result; the list is kept by reference, not copied, and
 * reads back as null until it is set.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.Script;

import java.io.Serializable;
import java.util.List;

/**
 * The scripts on the backup server.
 */
public class ListScriptsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Script> scripts;

    public List<Script> getScripts() {
        return scripts;
    }

    public void setScripts(List<Script> scripts) {
        this.scripts = scripts;
    }

}
