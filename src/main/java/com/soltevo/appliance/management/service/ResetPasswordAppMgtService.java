/*
 * Checks the request in a fixed order (user type, optional user name, then the new password's
 * presence and length) and then branches. The administrator's password is replaced in the VP
 * credential file; the maint password is verified and rehashed in users.properties of the state.
 * Both branches hold the state's lock across their read and write. Rule violations become
 * status-false responses, while storage or hashing failures throw with the ResetPasswordFailed
 * code.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.credentials.FileCredentialPersistenceManager;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Changes the password of an appliance user: the administrator, or the maintenance user (maint),
 * whose current password must be given and match. The new password needs at least
 * {@value #MIN_PASSWORD_LENGTH} characters and must differ from the current one.
 * <p>
 * The administrator's password is the VASA provider's administrator password, the one
 * ApplianceManagementUserValidator checks with VpApiService.validatePassword: the password of the
 * stored VP credential ({@code vsc vpcredential set}, in the file credential.persistence.file.path).
 * A reset changes it there, under the same key, so the next request is checked against the new
 * one; without a stored VP credential the administrator has no password and the reset is refused.
 * <p>
 * The maint password is kept in users.properties of the state folder as a salted PBKDF2 hash,
 * the appliance's default maint password, {@value #DEFAULT_MAINT_PASSWORD}, at first.
 */
public class ResetPasswordAppMgtService extends AbstractAppMgtService {

    public enum UserType {
        ADMINISTRATOR,
        MAINT
    }

    public static final int MIN_PASSWORD_LENGTH = 8;
    static final String DEFAULT_MAINT_PASSWORD = "admin123";
    static final String MAINT_USER = "maint";
    static final String ADMINISTRATOR_USER = "administrator";
    static final String FILE = "users.properties";
    static final String PASSWORD_SUFFIX = ".password";

    /**
     * Stored hashes record their own iteration count, so changing ITERATIONS affects only new
     * hashes, and existing ones still verify with the count they were made with.
     */
    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Path of the credential file; a new persistence manager is opened on it for each
     * administrator reset.
     */
    private final String credentialFile;
    private UserType userType;
    private String userName;
    private String currentPassword;
    private String newPassword;

    /**
     * @param credentialFile the file of the stored VP credential
     */
    public ResetPasswordAppMgtService(ApplianceState state, String credentialFile) {
        super(state);
        this.credentialFile = credentialFile;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        if (userType == null) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_USERNAME.localize());
        }
        String user = userType == UserType.MAINT ? MAINT_USER : ADMINISTRATOR_USER;
        // A null user name is accepted; otherwise it is trimmed and compared ignoring case, so "
        // MAINT " passes for the maint user.
        if (userName != null && !userName.trim().equalsIgnoreCase(user)) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_USERNAME.localize() + ": " + userName);
        }
        // Blankness is judged after trimming but length on the raw string, so "   abcd   " (ten
        // characters) passes both checks.
        if (newPassword == null || newPassword.trim().isEmpty()) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_BLANK.localize());
        }
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_LENGTH_ERROR.localize());
        }
        // The administrator branch returns here, so the maint file is not read for it.
        if (userType == UserType.ADMINISTRATOR) {
            return resetAdministrator();
        }
        try {
            synchronized (state.lock()) {
                // The defaults carry a freshly salted hash of the default maint password;
                // defaults() turns a hashing failure into an IOException, so it reaches the
                // stateFailure path below.
                Properties users = state.read(FILE, defaults());
                String key = user + PASSWORD_SUFFIX;
                String stored = users.getProperty(key);
                if (currentPassword == null || stored == null || !matches(currentPassword, stored)) {
                    return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD.localize(MAINT_USER));
                }
                // Sameness is tested with matches rather than string equality, because each hash
                // uses a new random salt, so two hashes of one password differ in text.
                if (matches(newPassword, stored)) {
                    return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
                }
                users.setProperty(key, hash(newPassword));
                state.write(FILE, users);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.ResetPasswordFailed, e);
        } catch (GeneralSecurityException e) {
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
                    "Cannot hash the password: " + e.getMessage(), e);
        }
        logger.info("Password of " + user + " changed");
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_PASSWORD_RESET_SUCCESS.localize());
    }

    private ApplianceManagementServiceResponse resetAdministrator() throws ApplianceManagementServiceException {
        FileCredentialPersistenceManager credentials = new FileCredentialPersistenceManager(credentialFile);
        try {
            synchronized (state.lock()) {
                // Only the first stored VP credential is read and rewritten, and its key is reused
                // for the new password.
                List<Credential> stored = credentials.listCredentials(VSphereCredential.VP_CREDENTIAL_TYPE);
                if (stored.isEmpty()) {
                    return refused("The administrator has no password: no VP credential is stored (vsc vpcredential set)");
                }
                Credential current = stored.get(0);
                // getPassword returns the password itself, so a direct equals is enough to refuse
                // an unchanged password.
                if (newPassword.equals(current.getPassword())) {
                    return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
                }
                credentials.addCredential(new Credential(current.getKey(), newPassword), VSphereCredential.VP_CREDENTIAL_TYPE);
            }
        } catch (CredentialPersistenceException e) {
            // Persistence failures are logged with the file path before being rethrown, unlike the
            // maint branch, which goes through stateFailure.
            logger.error("Cannot change the administrator password in " + credentialFile + ": " + e.getMessage(), e);
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
                    "Cannot change the administrator password in " + credentialFile + ": " + e.getMessage(), e);
        }
        logger.info("Password of " + ADMINISTRATOR_USER + " changed");
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_PASSWORD_RESET_SUCCESS.localize());
    }

    private static Properties defaults() throws IOException {
        Properties defaults = new Properties();
        try {
            // A new random salt is drawn on each call, so each call gives a different default hash
            // that still verifies the same default password.
            defaults.setProperty(MAINT_USER + PASSWORD_SUFFIX, hash(DEFAULT_MAINT_PASSWORD));
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot hash the default password: " + e.getMessage(), e);
        }
        return defaults;
    }

    /**
     * @return "pbkdf2:iterations:salt:hash", salt and hash in Base64
     */
    static String hash(String password) throws GeneralSecurityException {
        // A result looks like "pbkdf2:10000:" followed by 24 Base64 characters of salt, a colon
        // and 44 of hash: 16 bytes encode to 24 characters and the 256-bit key is 32 bytes, or 44
        // characters. Base64 has no colon, so matches can split on it.
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        byte[] hash = derive(password, salt, ITERATIONS);
        return "pbkdf2:" + ITERATIONS + ":" + Base64.getEncoder().encodeToString(salt) + ":"
                + Base64.getEncoder().encodeToString(hash);
    }

    static boolean matches(String password, String stored) throws GeneralSecurityException {
        // Anything but exactly four colon-separated parts starting with "pbkdf2" counts as a
        // mismatch, not an error.
        String[] parts = stored.trim().split(":");
        if (parts.length != 4 || !"pbkdf2".equals(parts[0])) {
            return false;
        }
        int iterations;
        byte[] salt;
        byte[] expected;
        try {
            iterations = Integer.parseInt(parts[1]);
            salt = Base64.getDecoder().decode(parts[2]);
            expected = Base64.getDecoder().decode(parts[3]);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // The salt and count come from the stored string; MessageDigest.isEqual compares all bytes
        // without stopping at the first difference.
        return MessageDigest.isEqual(expected, derive(password, salt, iterations));
    }

    private static byte[] derive(String password, byte[] salt, int iterations) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, KEY_BITS);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } finally {
            // Wipes the spec's internal copy of the password characters whether or not derivation
            // succeeds.
            spec.clearPassword();
        }
    }
}
