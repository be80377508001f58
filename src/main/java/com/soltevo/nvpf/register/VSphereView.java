/*
 * Holds the VSphereSummary marker interface that the DTOs' JsonView annotations refer to.
 */
package com.soltevo.nvpf.register;

public class VSphereView {
    interface VSphereSummary {}
}
