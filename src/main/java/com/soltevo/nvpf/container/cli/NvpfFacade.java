/*
 * Exposes the administrative commands of the vsc command-line tool: storing vCenter, server and VP
 * credentials, unregistering the vSphere extension, and generating an SSL keystore. Annotations
 * bind each method to a command and sub-command and its parameters to options. Credential
 * passwords are read interactively from standard input. The SSL passwords may instead come as
 * options or be generated. Checked failures are rethrown wrapped in RuntimeException, so every
 * command fails with an unchecked exception carrying the original as its cause.
 */
package com.soltevo.nvpf.container.cli;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.input.InputPrompt;
import com.soltevo.common.cli.input.PasswordInputPrompt;
import com.soltevo.common.cli.invocation.AbstractCliInvocable;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.nvpf.api.VasaRegistrationServiceImpl;
import com.soltevo.nvpf.container.NvpfCredentialStore;
import com.soltevo.nvpf.container.ssl.NvpfSslSetupCommand;
import com.soltevo.nvpf.container.ssl.NvpfSslSetupContext;
import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.container.vsphere.VSphereExtensionUnregistrationManager;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Top level command line interface facade.
 * 
 * 
 */
@Component
public class NvpfFacade extends AbstractCliInvocable {
    /**
     * Formatted with the kind of password, private key or keystore, that conflicted with
     * generate-passwords.
     */
    private static final String ERROR_PASSWORD_SPECIFIED = "Password generation was specified but a %s password " +
            "was also specified.";

    /**
     * Takes the extension key and the vCenter service URL; the URL prints as null when the
     * credential could not be read.
     */
    private static final String ERROR_VCENTER_REGISTRATION = "Failed to unregister extension(key: %s)" +
            " from  vCenter server %s.";

    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;
    
    @Autowired
    private NvpfCredentialStore nvpfCredentialStore;
    
    @Autowired
    private VSphereExtensionUnregistrationManager vSphereExtensionUnregistrationManager;
    
    @Autowired
    private NvpfSslSetupCommand nvpfSslSetupCommand;

    /**
     * Used only to test a vCenter credential by connecting with it before it is saved.
     */
    @Autowired
    private ServiceInstanceProvider serviceInstanceProvider;

    /**
     * Sets the vCenter server credential. The credential is validated before it is stored.
     *
     * @param host the vCenter server host name.
     * @param username the vCenter server username.
     * @param port the vCenter server port
     */
    @CliCommand(command = "vcentercredential", subCommand = "set")
    public void serverCredentialSet(
            @CliParameter(option = "host", validators = ValidatorType.NOT_NULL) String host,
            @CliParameter(option = "username", validators = ValidatorType.NOT_NULL) String username,
            @CliParameter(option = "port") Integer port) {
        // Validation runs before storing, so a wrong password or unreachable host throws and
        // nothing is saved. A null port selects the constructor without a port, leaving that
        // choice to VSphereCredential.
        try {
            InputPrompt passwordPrompt = new PasswordInputPrompt(System.in, System.out);
            String password = passwordPrompt.prompt(MessageBundle.localizeMessage(MsgKey.CLI_PROMPT_SERVER_PASSWORD));
            VSphereCredential vSphereCredential = null;
            if (null == port) {
              vSphereCredential = new VSphereCredential(host, username, password);
            } else {
              vSphereCredential = new VSphereCredential(host, username, password, port);
            }
            // first check valid credential or not
            serviceInstanceProvider.validate(vSphereCredential.getServiceURL(), vSphereCredential.getUsername(), vSphereCredential.getPassword());
            // store credential
            vSphereCredentialStore.setVSphereCredential(vSphereCredential);
        }
        catch (Exception e) {
            // Catches every exception, validation and storage errors included.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the NVPF credential
     */
    @CliCommand(command = "servercredential", subCommand = "set")
    public void nvpfCredentialSet() {
        InputPrompt passwordPrompt = new PasswordInputPrompt(System.in, System.out);
        try {
            String password = passwordPrompt.prompt(MessageBundle.localizeMessage(MsgKey.CLI_PROMPT_NVPF_PASSWORD));
            // Stored exactly as typed, with no check against any server.
            nvpfCredentialStore.setCredential(password);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the VP credential
     */
    @CliCommand(command = "vpcredential", subCommand = "set")
    public void vpCredentialSet(@CliParameter(option = "host", validators = ValidatorType.NOT_NULL) String host) {
        try {
            InputPrompt passwordPrompt = new PasswordInputPrompt(System.in, System.out);
            String password = passwordPrompt.prompt(MessageBundle.localizeMessage(MsgKey.CLI_PROMPT_SERVER_PASSWORD));
            // Only host and password vary here; the username is fixed to administrator and the
            // port to the VASA provider port.
            VSphereCredential vpCredential = new VSphereCredential(host, "administrator", password, VasaRegistrationServiceImpl.VASA_PROVIDER_PORT);
            vSphereCredentialStore.setVPCredential(vpCredential);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unregister NVPF extension from vCenter
     */
    @CliCommand(command = "vsphere", subCommand = "unregister")
    public void unregisterExtensions() {
        // Declared outside the try so the error message can include the service URL if it was read
        // before the failure.
        VSphereCredential credential = null;
        try {
            // Fetched before unregistering and deleted only after unregistration returns, so a
            // failure leaves the stored credential in place. Only CredentialPersistenceException
            // is translated; other exceptions propagate unchanged.
            credential = vSphereCredentialStore.getVSphereCredential();
            vSphereExtensionUnregistrationManager.unregisterExtension();
            vSphereCredentialStore.deleteVSphereCredential(credential);
        } catch (CredentialPersistenceException exception) {
            throw new RuntimeException(String.format(ERROR_VCENTER_REGISTRATION, VSphereExtensionConstants.EXTENSION_KEY,
                    credential == null ? null : credential.getServiceURL()));
        }
    }

    /**
     * Generates an SSL server self signed cert and keystore.
     *
     * @param generatePasswords indicates to use auto password generation. Specifying a password together
     * with this option is an error.
     * @param keyPass the key password
     * @param keyStorePass the keystore password
     * @param keyStoreFilePath the file path of the keystore
     * @param days the days for the cert to be good
     * @param commonName the common name for the cert
     */
    @CliCommand(command = "ssl", subCommand = "setup")
    public void setupSsl(
            @CliParameter(option = "generate-passwords") boolean generatePasswords,
            @CliParameter(option = "keypass") String keyPass,
            @CliParameter(option = "keystorepass") String keyStorePass,
            @CliParameter(option = "keystore") String keyStoreFilePath,
            @CliParameter(option = "days") Integer days,
            @CliParameter(option = "cn") String commonName) {

        try {
            // With generate-passwords, any supplied password is rejected. Otherwise each missing
            // or empty password is prompted for repeatedly, keystore password first, until a
            // non-empty value is typed.
            if (generatePasswords) {
                if (!StringUtils.isEmpty(keyPass)) {
                    throw new RuntimeException(String.format(ERROR_PASSWORD_SPECIFIED, "private key"));
                }
                if (!StringUtils.isEmpty(keyStorePass)) {
                    throw new RuntimeException(String.format(ERROR_PASSWORD_SPECIFIED, "keystore"));
                }
            }
            else {
                InputPrompt pp = new PasswordInputPrompt(System.in, System.out);

                while (StringUtils.isEmpty(keyStorePass)) {
                    keyStorePass = pp.prompt(MessageBundle.localizeMessage(MsgKey.CLI_PROMPT_SSL_KEYSTORE_PASSWORD));
                }

                while (StringUtils.isEmpty(keyPass)) {
                    keyPass = pp.prompt(MessageBundle.localizeMessage(MsgKey.CLI_PROMPT_SSL_KEY_PASSWORD));
                }
            }

            // Keystore path, days and common name are passed through as given, null included. With
            // generate-passwords, both password fields are null or empty here.
            NvpfSslSetupContext setupContext = new NvpfSslSetupContext();
            setupContext.keyPass(keyPass)
                    .keyStorePass(keyStorePass)
                    .keyStorePath(keyStoreFilePath)
                    .days(days)
                    .commonName(commonName);
            nvpfSslSetupCommand.execute(setupContext);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected String getExecutableName() {
        return "vsc";
    }

    public int exitCode() {
        // A constant 0; the commands in this class report failure by throwing.
        return 0;
    }
}
