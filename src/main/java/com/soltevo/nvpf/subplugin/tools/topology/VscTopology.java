package com.soltevo.nvpf.subplugin.tools.topology;

/** Track the current topology such as IP address for VP etc.
 *  Updates will be done to the model as needed by the listener.
 */
public interface VscTopology {

    /** Return the current IP address/name to connect to VP
     * @return host name
     */
    String getVpConnectAddress();

    /** Get the Virtual Storage Console username.
     * @return username
     */
    String getVpUsername();

    /** Get the Virtual Storage Console password.
     * @return password
     */
    String getVpPassword();

    /** Protocol for communicating with the NetApp Virtual Storage Console webserver
     * @return protocol
     */
    String getVpProtocol();
    
    /** Port on which the NetApp Virtual Storage webserver is listening
     * @return port
     */
    int getVpPort();
    
    /** Constructs the base URL for the Virtual Storage Console webserver, in the form
     * protocol://address:port/.
     * @return String containing the base URL
     */
    String constructBaseVPUrl();
    
    /** Constructs the internal/local URL for generating support bundle directly.
     * 
     * @return String containing URL that generates support bundle
     */
    String constructVPSupportBundleUrl();
    
    /** Constructs the internal/local URL for logging in through the webserver.
     * 
     * @return String containing the login page URL
     */
    String constructVPLoginPageUrl();
    
    /** Constructs the internal/local URL for logging in through spring security.
     * 
     * @return String containing the spring security check URL
     */
    String constructVPSpringSecurityPageUrl();
    
    
    /** Update the information from what was last seen for VP that was allowed to connect.
     * @param connectAddress Can be a host name or IP address
     * @param username Username to connect to VP with
     * @param password Password to connect to VP with
     */
    void updateVpInformation(String connectAddress, String username, String password);
    
    /** Add a listener that will be notified when the VP / topology state has changed.
     * @param listener Listener that receives notification when a property is updated
     */
    void addListener(VscTopologyListener listener);
}
