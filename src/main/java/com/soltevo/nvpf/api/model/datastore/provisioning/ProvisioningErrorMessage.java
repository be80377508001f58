package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.util.List;

/**
 * A message whose text comes from its enum key; the message field it inherits is never read here.
 */
public class ProvisioningErrorMessage extends ProvisioningMessage {

    private ProvisioningErrorEnum errorEnum;

    /**
     * ProvisioningErrorMessage
     * @param errorEnum The errorEnum.
     * @param argList The args.
     */
    public ProvisioningErrorMessage(ProvisioningErrorEnum errorEnum, List<String> argList) {
        // The list is stored as given, not copied.
        super(argList);
        this.errorEnum = errorEnum;
    }
    
    /**
     * ProvisioningErrorMessage
     * @param errorEnum The errorEnum.
     */
    public ProvisioningErrorMessage(ProvisioningErrorEnum errorEnum) {
        // argList stays null with this constructor.
        this.errorEnum = errorEnum;
    }
    
    /**
     * ProvisioningErrorMessage
     * @param errorEnum The errorEnum.
     * @param args The args.
     */
    public ProvisioningErrorMessage(ProvisioningErrorEnum errorEnum, String... args) {
        // Passing no args, or a null array, also leaves argList null.
        super(args);
        this.errorEnum = errorEnum;
    }
    
    public ProvisioningErrorEnum getErrorEnum() {
        return errorEnum;
    }
    
    public void setErrorEnum(ProvisioningErrorEnum errorEnum) {
        this.errorEnum = errorEnum;
    }
    
    /**
     * Retrieves the message String for this message object. This is done using the
     *   message string from the errorEnum object.
     *   
     * @return  String of the message key of the errorEnum.
     */
    @Override
    public String getMessage() {
        // Throws NullPointerException if errorEnum is null. A constant with no switch case gives
        // "".
        return errorEnum.toString();
    }
    
}
