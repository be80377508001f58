package com.soltevo.nvpf.subplugin.tools.storage.server.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the discovered storage XML file:
 *
 * <pre>
 * &lt;discoveredControllers&gt;
 *   &lt;controller&gt;&lt;ipAddress&gt;10.0.0.1&lt;/ipAddress&gt;&lt;password&gt;...&lt;/password&gt;&lt;/controller&gt;
 * &lt;/discoveredControllers&gt;
 * </pre>
 */
@XmlRootElement(name = "discoveredControllers")
@XmlAccessorType(XmlAccessType.FIELD)
public class DiscoveredControllers {

    /**
     * Each entry is a repeated controller element directly under the root, with no wrapper
     * element.
     */
    @XmlElement(name = "controller")
    private List<Controller> controllers;

    public DiscoveredControllers() {
    }

    /**
     * Never null: a file without controllers reads as an empty list.
     */
    public List<Controller> getControllers() {
        // Returns the live list, so adding to it changes what gets marshalled.
        if (controllers == null) {
            controllers = new ArrayList<Controller>();
        }
        return controllers;
    }

    public void setControllers(List<Controller> controllers) {
        this.controllers = controllers;
    }

}
