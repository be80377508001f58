/*
 * Flattens an api-model HostDetails tree into a HostFullDetails. transform treats each direct
 * child's name as a "key:value" pair, switches on the key and copies the trimmed value into the
 * matching field, parsing it as a boolean or Long where the target needs one. Two keys instead
 * read their own child nodes by fixed position into an NfsSettingsMap or a qFullSettingsMap and
 * attach it. Unlisted keys are ignored, and blank values leave the field at its default. It keeps
 * no fields, so one instance can be reused across calls.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import com.soltevo.nvpf.api.model.host.HostDetails;

import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;

public class HostDetailsToHostFullDetailsTransformer implements Transformer {

    @Override
    public HostFullDetails transform(Object o) {

        // A non-HostDetails argument throws ClassCastException; a null one fails at the
        // getChildren call below.
        HostDetails item = (HostDetails) o;
        HostDetails temp = new HostDetails();
        // Both maps are created once per call and shared by every loop pass, so a repeated
        // settings-map node writes into the same object.
        NfsSettingsMap nfssettingsmap = new NfsSettingsMap();
        qFullSettingsMap qfullsettingsmap = new qFullSettingsMap();
        HostFullDetails hostFullDetails = new HostFullDetails();
        // With no children, whether null or empty, the result keeps every default: null strings,
        // maps and build, and false flags.
        if ((item.getChildren() !=null) && (item.getChildren().size()>0)) {
            for (int iCount = 0; iCount < item.getChildren().size(); iCount++) 
            {
                temp = item.getChildren().get(iCount);
                // each child name has the form "key:value"
                String[] key  = temp.getName().split(":", 2);
                // Matching is exact and case-sensitive; a repeated scalar key overwrites the
                // earlier value.
                switch (key[0]) {
                case "ipaddress":
                      if (StringUtils.isNotBlank(key[1])) {
                          hostFullDetails.setIpAddress(key[1].trim());
                          }
                      break;
                case "moref":
                    if (StringUtils.isNotBlank(key[1])) {
                        // replace removes every occurrence of "HostSystem:", so the example above
                        // becomes "host-12".
                        hostFullDetails.setMoref(key[1].replace("HostSystem:","").trim());
                        }
                    break;
                case "adaptersettings":
                    if (StringUtils.isNotBlank(key[1])) {
                        // parseBoolean yields true only for "true" in any letter case; any other
                        // text, such as "yes", gives false.
                        hostFullDetails.setAdapterSettings(Boolean.parseBoolean(key[1].trim()));
                     }
                    break;
                case "skipped":
                    if (StringUtils.isNotBlank(key[1])) {
                        // The "skipped" key is stored as hostMonitoringDisabled.
                        hostFullDetails.setHostMonitoringDisabled(Boolean.parseBoolean(key[1].trim()));
                    }
                    break;
                case "mpiosettings":
                    if (StringUtils.isNotBlank(key[1])) {
                        hostFullDetails.setMpioSettings(Boolean.parseBoolean(key[1].trim()));
                     }
                    break;
                case "updating":
                    if (!StringUtils.isBlank(key[1])) {
                        // The "updating" key is stored as the discovery-in-progress flag.
                        hostFullDetails.setDiscoveryInprogress(Boolean.parseBoolean(key[1].trim()));
                     }
                    break;
                case "patchcompatible":
                    if (StringUtils.isNotBlank(key[1])) {
                        hostFullDetails.setPatchCompatible(Boolean.parseBoolean(key[1].trim()));
                    }
                    break;
                case "nfssettings":
                    if (StringUtils.isNotBlank(key[1])) {
                        hostFullDetails.setNfsSettings(Boolean.parseBoolean(key[1].trim()));
                    }
                    break;
                case "qfullsettings":
                    if (StringUtils.isNotBlank(key[1])) {
                        hostFullDetails.setqFullSettings(Boolean.parseBoolean(key[1].trim()));
                     }
                    break;
                case "version":
                    if (StringUtils.isNotBlank(key[1])) {
                        hostFullDetails.setVersion(key[1].trim());
                     }
                    break;
                case "nfssettingsmap":
                    // Fields come from child position, not child name, so the children must be in
                    // this order: maxVolumes_nfs41, tcpIpHeapSize, heartbeatFrequency,
                    // tcpIpHeapMax, maxQueueDepth, maxVolumes, heartbeatTimeout,
                    // heartbeatMaxFailures. Once there are two or more children, positions 0 to 7
                    // are all read, so at least eight are needed. Each outer pass rereads the same
                    // eight, so the result equals a single pass.
                    for (int i = 0; i < temp.getChildren().size(); i++) {
                        if (temp.getChildren().size()>1) {
                            // The pattern splits on the colon and both parentheses, and -1 keeps
                            // trailing empty parts. Element 1 is the value, so "a:32" and "a(32)"
                            // both give 32. Non-numeric text throws NumberFormatException and ends
                            // the whole transform.
                            String[] nfs = temp.getChildren().get(0).getName().split("[:()]", -1);
                            if (StringUtils.isNotBlank(nfs[1])) {
                                nfssettingsmap.setMaxVolumes_nfs41(Long.valueOf(nfs[1].trim()));
                                }
                            nfs = temp.getChildren().get(1).getName().split("[:()]", -1);
                            if (StringUtils.isNotBlank(nfs[1])) {
                                nfssettingsmap.setTcpIpHeapSize(Long.valueOf(nfs[1].trim()));
                                }
                           nfs = temp.getChildren().get(2).getName().split("[:()]", -1);
                           if (StringUtils.isNotBlank(nfs[1])) {
                               nfssettingsmap.setHeartbeatFrequency(Long.valueOf(nfs[1].trim()));
                               }
                           nfs = temp.getChildren().get(3).getName().split("[:()]", -1);
                           if (StringUtils.isNotBlank(nfs[1])) {
                               nfssettingsmap.setTcpIpHeapMax(Long.valueOf(nfs[1].trim()));
                                 }
                           nfs = temp.getChildren().get(4).getName().split("[:()]", -1);
                           if (StringUtils.isNotBlank(nfs[1])) {
                                nfssettingsmap.setMaxQueueDepth(Long.valueOf(nfs[1].trim()));
                               }
                          nfs = temp.getChildren().get(5).getName().split("[:()]", -1);
                          if (StringUtils.isNotBlank(nfs[1])) {
                              nfssettingsmap.setMaxVolumes(Long.valueOf(nfs[1].trim()));
                              }
                          nfs = temp.getChildren().get(6).getName().split("[:()]", -1);
                          if (StringUtils.isNotBlank(nfs[1])) {
                              nfssettingsmap.setHeartbeatTimeout(Long.valueOf(nfs[1].trim()));
                              }
                          nfs = temp.getChildren().get(7).getName().split("[:()]", -1);
                          if (StringUtils.isNotBlank(nfs[1])) {
                              nfssettingsmap.setHeartbeatMaxFailures(Long.valueOf(nfs[1].trim()));
                                }
                        }
                    }
                        // Attached whenever the node appears, even with fewer than two children;
                        // in that case every value stays 0.
                        hostFullDetails.setCurrentNfsSettings(nfssettingsmap);
                    break;
                case "qfullsettingsmap":
                    // Each pass tests whether child i contains a colon but then reads positions 0
                    // to 3 (hardwareAcceleratedLocking, enableBlockDelete, qFullThreshold,
                    // qFullSampleSize), so at least four children are needed once any child has a
                    // colon.
                    for (int i = 0; i < temp.getChildren().size(); i++) {
                        String[] values = temp.getChildren().get(i).getName().split(":");
                        if (values.length>1) {
                            String[] qfull = temp.getChildren().get(0).getName().split("[:()]", -1);
                            if (StringUtils.isNotBlank(qfull[1])) {
                                qfullsettingsmap.setHardwareAcceleratedLocking(Long.valueOf(qfull[1].trim()));
                             }
                            qfull = temp.getChildren().get(1).getName().split("[:()]", -1); 
                            if (StringUtils.isNotBlank(qfull[1])) {
                                qfullsettingsmap.setEnableBlockDelete(Long.valueOf(qfull[1].trim()));
                              }
                           qfull = temp.getChildren().get(2).getName().split("[:()]", -1); 
                           if (StringUtils.isNotBlank(qfull[1])) {
                               qfullsettingsmap.setqFullThreshold(Long.valueOf(qfull[1].trim()));
                              }
                           qfull = temp.getChildren().get(3).getName().split("[:()]", -1);
                           if (StringUtils.isNotBlank(qfull[1])) {
                               qfullsettingsmap.setqFullSampleSize(Long.valueOf(qfull[1].trim()));
                            }
                        }
                    }
                        // Attached even when no child had a colon, which leaves all four values at
                        // 0.
                        hostFullDetails.setCurrentQFullSettings(qfullsettingsmap);
                    break;
                case "name":
                    if (StringUtils.isNotBlank(key[1])) {
                         hostFullDetails.setName(key[1].trim());
                         }
                    break;
                case "build":
                    if (StringUtils.isNotBlank(key[1])) {
                    // Build is parsed as a Long; a non-numeric value throws NumberFormatException
                    // for the whole call.
                    hostFullDetails.setBuild(Long.valueOf(key[1].trim()));
                     }     
                    break;
                default:
                    break;
                }
            }
        }
        
                return hostFullDetails;
    }
}
