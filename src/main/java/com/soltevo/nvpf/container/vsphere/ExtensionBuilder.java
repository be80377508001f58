/*
 * Assembles the extension registration object that describes this server to vSphere. Its identity,
 * company and version come from the message bundle, and one server entry and one client entry both
 * point at the descriptor XML under the main web app URL. The resource, task and privilege lists
 * are derived from the subplugin inventory. Each helper walks subPluginInventory.getSubPlugins()
 * on its own, so a task or privilege ID in a list only matches the key of its localized label and
 * summary because both sides format IDs with the same transformer call. Localized entries are
 * grouped per locale by one ExtensionResourceInfoListBuilder per module, with languages read from
 * configuration.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.BuildMsgKey;
import com.soltevo.nvpf.DynamicMsgKey;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.container.subplugin.SubPlugin;
import com.soltevo.nvpf.container.subplugin.SubPluginInventory;
import com.soltevo.nvpf.descriptor.VSpherePrivilegeGroup;
import com.soltevo.nvpf.descriptor.VSpherePrivilegeType;
import com.soltevo.nvpf.descriptor.VSphereResource;
import com.soltevo.nvpf.descriptor.VSphereTaskType;
import com.soltevo.nvpf.subplugin.tools.PrivilegeTypeIdTransformer;
import com.soltevo.nvpf.subplugin.tools.TaskTypeIdTransformer;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.vmware.vijava.vim25.Description;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionClientInfo;
import com.vmware.vijava.vim25.ExtensionPrivilegeInfo;
import com.vmware.vijava.vim25.ExtensionResourceInfo;
import com.vmware.vijava.vim25.ExtensionServerInfo;
import com.vmware.vijava.vim25.ExtensionTaskTypeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class ExtensionBuilder {

    /**
     * Configuration key for the comma-separated list of languages that every resource module
     * should cover.
     */
    private static final String NVPF_SUPPORTED_LANGUAGES = "nvpf.supported.languages";

    /**
     * Configuration key for the language that resources are written in and that other supported
     * languages fall back to.
     */
    private static final String NVPF_DEFAULT_LANGUAGE = "nvpf.default.language";

    /**
     * Module names handed to ExtensionResourceInfoListBuilder; MODULE_AUTH also decides the
     * "privilege." prefix in getResourceId.
     */
    private static final String MODULE_AUTH = "auth";

    private static final String MODULE_EXTENSION = "extension";

    private static final String MODULE_TASK = "task";

    @Autowired
    private ServerProperties serverProperties;

    @Autowired
    private SubPluginInventory subPluginInventory;

    @Autowired
    private TaskTypeIdTransformer taskTypeIdTransformer;

    @Autowired
    private PrivilegeTypeIdTransformer taskPrivilegedTransformer;

    @Autowired
    private ConfigBundle configBundle;

    /**
     * A new Extension and new nested objects are created on each call, and the heartbeat time is
     * stamped at build time, so two calls never return identical objects even with an unchanged
     * inventory.
     */
    public Extension build() {

        String company = MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_VENDOR);
        // The descriptor URL is the main web app base URL, a slash, and the descriptor file name;
        // the server and client entries both use it.
        String descriptorURL = String.format("%s/%s", serverProperties.getMainWebAppBaseURL(),
                "vSphereExtensionDescriptor.xml");
        String version = MessageBundle.localizeMessage(BuildMsgKey.FRAMEWORK_VERSION);

        // This one Description instance is shared by the extension, the server entry and the
        // client entry, so a later change to it shows in all three.
        Description description = new Description();
        description.setLabel(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_LABEL));
        description.setSummary(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_SUMMARY));

        ExtensionServerInfo extensionServerInfo = new ExtensionServerInfo();
        extensionServerInfo.setAdminEmail(new String[] {
                "root@localhost"
        });
        extensionServerInfo.setUrl(descriptorURL);
        extensionServerInfo.setType("com.vmware.vim.viClientScripts");
        extensionServerInfo.setCompany(company);
        extensionServerInfo.setDescription(description);

        // The client entry repeats the server entry's URL, type, company and description, and
        // additionally carries the framework version.
        ExtensionClientInfo extensionClientInfo = new ExtensionClientInfo();
        extensionClientInfo.setUrl(descriptorURL);
        extensionClientInfo.setType("com.vmware.vim.viClientScripts");
        extensionClientInfo.setCompany(company);
        extensionClientInfo.setDescription(description);
        extensionClientInfo.setVersion(version);

        Extension extension = new Extension();
        extension.setDescription(description);
        extension.setKey(VSphereExtensionConstants.EXTENSION_KEY);
        extension.setVersion(version);
        extension.setSubjectName(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_SUBJECT_NAME));
        extension.setServer(new ExtensionServerInfo[] {
                extensionServerInfo
        });
        extension.setClient(new ExtensionClientInfo[] {
                extensionClientInfo
        });
        extension.setLastHeartbeatTime(Calendar.getInstance());
        extension.setCompany(company);
        extension.setResourceList(getResourceList());
        // The task and privilege lists are built from the same inventory walk and the same ID
        // formatting as the resources in getResourceList, so each ID listed here has label and
        // summary keys under the matching resource ID.
        extension.setTaskList(getTaskList());
        extension.setPrivilegeList(getPrivilegeList());

        return extension;
    }

    /**
     * Prefixes a key with the extension key and a dot, so "label" becomes EXTENSION_KEY +
     * ".label"; only the extension-module description keys use it.
     */
    private String getExtensionKey(String key) {
        return VSphereExtensionConstants.EXTENSION_KEY + "." + key;
    }

    /**
     * Concatenates the module lists in the order extension description, task types, privileges;
     * each module builder yields one ExtensionResourceInfo per locale, so the array holds at most
     * one entry per locale per module.
     */
    private ExtensionResourceInfo[] getResourceList() {
        List<ExtensionResourceInfo> resourceInfos = new LinkedList<ExtensionResourceInfo>();
        // add extension description resource info
        resourceInfos.addAll(getDescriptionResourceInfos());
        // add task type resource info
        resourceInfos.addAll(getTaskTypeResourceInfos());
        // add privilege type resource info
        resourceInfos.addAll(getPrivilegeResourceInfos());
        return resourceInfos.toArray(new ExtensionResourceInfo[resourceInfos.size()]);
    }

    private List<ExtensionResourceInfo> getDescriptionResourceInfos() {

        String labelMessage = MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_LABEL);
        String summaryMessage = MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_SUMMARY);

        // Every key here is added only under the default language; at build time the builder
        // copies these pairs into each other supported language, so all locales expose the same
        // four keys.
        ExtensionResourceInfoListBuilder resourceInfoBuilder = new ExtensionResourceInfoListBuilder(MODULE_EXTENSION);
        resourceInfoBuilder.setDefaultLanguage(getDefaultLanguage());
        resourceInfoBuilder.setSupportedLanguages(getSupportedLanguages());
        resourceInfoBuilder.addKeyValue(getDefaultLanguage(), getExtensionKey("label"),
                labelMessage);
        resourceInfoBuilder.addKeyValue(getDefaultLanguage(),
                getExtensionKey("summary"), summaryMessage);
        // The server-type label and summary reuse the extension's own label and summary text.
        resourceInfoBuilder.addKeyValue(getDefaultLanguage(),
                getExtensionKey("server.com.vmware.vim.viClientScripts.label"), labelMessage);
        resourceInfoBuilder.addKeyValue(getDefaultLanguage(),
                getExtensionKey("server.com.vmware.vim.viClientScripts.summary"), summaryMessage);

        return resourceInfoBuilder.build();
    }

    /**
     * For every task type of every subplugin, adds one label and summary pair per VSphereResource,
     * that is per locale the resource declares, under the formatted task ID with no prefix.
     */
    private List<ExtensionResourceInfo> getTaskTypeResourceInfos() {

        ExtensionResourceInfoListBuilder resourceInfoBuilder = new ExtensionResourceInfoListBuilder(MODULE_TASK);
        resourceInfoBuilder.setDefaultLanguage(getDefaultLanguage());
        resourceInfoBuilder.setSupportedLanguages(getSupportedLanguages());

        for (SubPlugin subPlugin : subPluginInventory.getSubPlugins()) {
            for (VSphereTaskType taskType : subPlugin.getTaskTypes()) {
                // Must format the ID exactly as getTaskList does, or task IDs and their resource
                // keys stop matching.
                String taskTypeId = taskTypeIdTransformer.formatTaskTypeId(subPlugin.getKey(), taskType.getId());
                for (VSphereResource taskTypeResource : taskType.getResource()) {
                    resourceInfoBuilder.addResource(getResourceId(MODULE_TASK, taskTypeId), taskTypeResource);
                }
            }
        }

        return resourceInfoBuilder.build();
    }

    /**
     * One ExtensionTaskTypeInfo per declared task type across all subplugins, in inventory order;
     * only the task ID is set, and the localized text is found through the task module resources.
     */
    private ExtensionTaskTypeInfo[] getTaskList() {
        List<ExtensionTaskTypeInfo> taskTypeInfos = new ArrayList<ExtensionTaskTypeInfo>();
        for (SubPlugin subPlugin : subPluginInventory.getSubPlugins()) {
            for (VSphereTaskType taskType : subPlugin.getTaskTypes()) {
                String taskTypeId = taskTypeIdTransformer.formatTaskTypeId(subPlugin.getKey(), taskType.getId());
                ExtensionTaskTypeInfo taskTypeInfo = new ExtensionTaskTypeInfo();
                taskTypeInfo.setTaskID(taskTypeId);
                taskTypeInfos.add(taskTypeInfo);
            }
        }

        return taskTypeInfos.toArray(new ExtensionTaskTypeInfo[taskTypeInfos.size()]);
    }

    /**
     * Auth-module resources are keyed "privilege." + ID: one label and summary pair per privilege
     * type resource, then the fixed main group and view privilege entries.
     */
    private List<ExtensionResourceInfo> getPrivilegeResourceInfos() {

        ExtensionResourceInfoListBuilder resourceInfoBuilder = new ExtensionResourceInfoListBuilder(MODULE_AUTH);
        resourceInfoBuilder.setDefaultLanguage(getDefaultLanguage());
        resourceInfoBuilder.setSupportedLanguages(getSupportedLanguages());

        for (SubPlugin subPlugin : subPluginInventory.getSubPlugins()) {
            for (VSpherePrivilegeType privType : subPlugin.getPrivilegeTypes()) {
                String privTypeId = taskPrivilegedTransformer.formatPrivilageTypeId(privType.getGroup(),
                        privType.getId());
                for (VSphereResource privTypeResource : privType.getResource()) {
                    resourceInfoBuilder.addResource(getResourceId(MODULE_AUTH, privTypeId), privTypeResource);
                }
                for (VSpherePrivilegeGroup privGroup : subPlugin.getPrivilegeGroups()) {
                    String privGroupId = VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP + "." + privGroup.getId();
                    for (VSphereResource privGroupResource : privGroup.getResource()) {
                        resourceInfoBuilder.addResource(getResourceId(MODULE_AUTH, privGroupId), privGroupResource);
                    }
                }
            }
        }

        // The main group and view privilege resources exist only in the default language until the
        // builder copies them into the other supported languages; their IDs match the group name
        // and privilege ID set in getPrivilegeList.
        resourceInfoBuilder.addResource(getResourceId(MODULE_AUTH, VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP),
                getMainPrivilegeGroupResource());
        resourceInfoBuilder.addResource(getResourceId(MODULE_AUTH, VSphereExtensionConstants.EXTENSION_VIEW_PRIVILEGE_ID),
                getMainPrivilegeViewResource());

        return resourceInfoBuilder.build();
    }

    /**
     * Default-language label and summary for the extension's top privilege group, taken from the
     * message bundle.
     */
    protected VSphereResource getMainPrivilegeGroupResource() {
        VSphereResource mainGroup = new VSphereResource();
        mainGroup.setLabel(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_PRIVILEGE_GROUP_LABEL));
        mainGroup.setSummary(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_PRIVILEGE_GROUP_SUMMARY));
        mainGroup.setLocale(getDefaultLanguage());
        return mainGroup;
    }

    /**
     * Default-language label and summary for the view privilege that getPrivilegeList always
     * appends.
     */
    protected VSphereResource getMainPrivilegeViewResource() {
        VSphereResource mainView = new VSphereResource();
        mainView.setLabel(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_PRIVILEGE_VIEW_LABEL));
        mainView.setSummary(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_PRIVILEGE_VIEW_SUMMARY));
        mainView.setLocale(getDefaultLanguage());
        return mainView;
    }

    /**
     * Privileges with a non-empty group are placed in a subgroup named EXTENSION_PRIVILEGE_GROUP +
     * "." + group, so group "admin" gives EXTENSION_PRIVILEGE_GROUP + ".admin"; a null or empty
     * group falls back to the main group.
     */
    private ExtensionPrivilegeInfo[] getPrivilegeList() {
        List<ExtensionPrivilegeInfo> privTypeInfos = new ArrayList<ExtensionPrivilegeInfo>();
        for (SubPlugin subPlugin : subPluginInventory.getSubPlugins()) {
            for (VSpherePrivilegeType privType : subPlugin.getPrivilegeTypes()) {
                String privTypeId = taskPrivilegedTransformer.formatPrivilageTypeId(privType.getGroup(),
                        privType.getId());

                ExtensionPrivilegeInfo privTypeInfo = new ExtensionPrivilegeInfo();
                privTypeInfo.setPrivID(privTypeId);
                if ((privType.getGroup() != null) && (privType.getGroup().length() > 0)) {
                    privTypeInfo.setPrivGroupName(VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP + "."
                            + privType.getGroup());
                } else {
                    privTypeInfo.setPrivGroupName(VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP);
                }
                privTypeInfos.add(privTypeInfo);
            }
        }

        // The view privilege is appended after all subplugin privileges, so the array holds at
        // least this one entry even with no subplugins.
        ExtensionPrivilegeInfo viewPrivilege = new ExtensionPrivilegeInfo();
        viewPrivilege.setPrivGroupName(VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP);
        viewPrivilege.setPrivID(VSphereExtensionConstants.EXTENSION_VIEW_PRIVILEGE_ID);
        privTypeInfos.add(viewPrivilege);

        return privTypeInfos.toArray(new ExtensionPrivilegeInfo[privTypeInfos.size()]);
    }

    /**
     * Only the auth module gets the prefix: ("auth", "g.x") returns "privilege.g.x", while
     * ("task", "t") returns "t" unchanged.
     */
    private String getResourceId(String module, String id) {
        if (module.equals(MODULE_AUTH)) {
            id = "privilege." + id;
        }
        return id;
    }

    /**
     * Read from configuration on every call, with no caching; when it is null the builders skip
     * the fallback copy, because their list of non-default languages stays empty.
     */
    private String getDefaultLanguage() {
        return configBundle.getProperty(NVPF_DEFAULT_LANGUAGE);
    }

    /**
     * Spring returns an empty array for a null property, which gives an empty list; Arrays.asList
     * is fixed-size, so the builder copies it before removing the default language.
     */
    private List<String> getSupportedLanguages() {
        return Arrays.asList(StringUtils.commaDelimitedListToStringArray(configBundle
                .getProperty(NVPF_SUPPORTED_LANGUAGES)));
    }

}
