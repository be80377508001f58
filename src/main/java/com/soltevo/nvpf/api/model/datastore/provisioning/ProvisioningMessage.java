/*
 * Holds a provisioning message as optional text plus an argument list; subclasses such as
 * ProvisioningErrorMessage override getMessage to return an enum key instead of the stored text.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvisioningMessage implements Serializable {

    /**
     * SerialVersionUID for this class.
     */
    private static final long serialVersionUID = -7023822323677229488L;

    private List<String> argList;

    private String message;

    public ProvisioningMessage(List<String> argList) {
        this.argList = argList;
    }
    
    public ProvisioningMessage() {
    }
    
    /**
     * Copies the varargs into a new ArrayList; a null or empty array leaves argList null rather
     * than empty, so readers must check for null.
     */
    public ProvisioningMessage(String... args) {
        if (args != null && args.length > 0) {
            this.argList = new ArrayList<String>();
            for (String arg : args) {
                this.argList.add(arg);
            }
        }
    }

    public List<String> getArgList() {
        return argList;
    }

    public void setArgList(List<String> argList) {
        this.argList = argList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
