package com.soltevo.nvpf;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("nvpf-extension-messages-netapp")
public enum DynamicMsgKey implements MessageKey {

    VSPHERE_EXTENSION_SUMMARY("vsphere.extension.summary"),

    COPYRIGHT("copyright"),

    VSPHERE_EXTENSION_PRIVILEGE_GROUP_LABEL("vsphere.extension.privilegeGroup.label"),

    VSPHERE_EXTENSION_DESCRIPTION("vsphere.extension.description"),

    VSPHERE_EXTENSION_SUBJECT_NAME("vsphere.extension.subjectName"),

    VSPHERE_EXTENSION_VENDOR("vsphere.extension.vendor"),

    VSPHERE_EXTENSION_COMMAND_MENU_TEXT("vsphere.extension.command.menuText"),

    VSPHERE_EXTENSION_PRIVILEGE_GROUP_SUMMARY("vsphere.extension.privilegeGroup.summary"),

    VSPHERE_EXTENSION_NAME("vsphere.extension.name"),

    VSPHERE_EXTENSION_LABEL("vsphere.extension.label"),

    VSPHERE_EXTENSION_TAB_NAME("vsphere.extension.tab.name"),

    VSPHERE_EXTENSION_PRIVILEGE_VIEW_LABEL("vsphere.extension.privilegeView.label"),

    VSPHERE_EXTENSION_PRIVILEGE_VIEW_SUMMARY("vsphere.extension.privilegeView.summary");

    private final String propertyName;

    private DynamicMsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Walks every constant in declaration order and compares property names exactly and
     * case-sensitively; for example "vsphere.extension.name" yields VSPHERE_EXTENSION_NAME, while
     * an unknown or null name throws IllegalArgumentException.
     */
    public static DynamicMsgKey parseKey(String propertyName) {
        for (DynamicMsgKey testKey : DynamicMsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + DynamicMsgKey.class.getName()
                + " for property name " + propertyName);
    }

}
