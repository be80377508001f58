package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Changes the password of an appliance user: the administrator, or the maintenance user (maint),
 * whose current password must be given and match. The new password needs at least
 * {@value #MIN_PASSWORD_LENGTH} characters and must differ from the current one.
 * <p>
 * Passwords are kept in users.properties of the state folder as salted PBKDF2 hashes. At first
 * only maint has one: the appliance's default maint password, {@value #DEFAULT_MAINT_PASSWORD}.
 * The administrator has none until the first reset (the REST layer checks the administrator's
 * credentials itself before this service runs).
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

    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserType userType;
    private String userName;
    private String currentPassword;
    private String newPassword;

    public ResetPasswordAppMgtService(ApplianceState state) {
        super(state);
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
        if (userName != null && !userName.trim().equalsIgnoreCase(user)) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_USERNAME.localize() + ": " + userName);
        }
        if (newPassword == null || newPassword.trim().isEmpty()) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_BLANK.localize());
        }
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            return refused(MsgKey.APP_MANAGEMENT_PASSWORD_LENGTH_ERROR.localize());
        }
        try {
            synchronized (state.lock()) {
                Properties users = state.read(FILE, defaults());
                String key = user + PASSWORD_SUFFIX;
                String stored = users.getProperty(key);
                if (userType == UserType.MAINT) {
                    if (currentPassword == null || stored == null || !matches(currentPassword, stored)) {
                        return refused(MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD.localize(MAINT_USER));
                    }
                }
                if (stored != null && matches(newPassword, stored)) {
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

    private static Properties defaults() throws IOException {
        Properties defaults = new Properties();
        try {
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
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        byte[] hash = derive(password, salt, ITERATIONS);
        return "pbkdf2:" + ITERATIONS + ":" + Base64.getEncoder().encodeToString(salt) + ":"
                + Base64.getEncoder().encodeToString(hash);
    }

    static boolean matches(String password, String stored) throws GeneralSecurityException {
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
        return MessageDigest.isEqual(expected, derive(password, salt, iterations));
    }

    private static byte[] derive(String password, byte[] salt, int iterations) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, KEY_BITS);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } finally {
            spec.clearPassword();
        }
    }
}
