package com.soltevo.smvi.data.credential;

import java.io.Serializable;

/**
 * A user name and password sent to the backup server: the vSphere user a call is made for, or a
 * storage system's login.
 */
public class UserCredential implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    /**
     * Held in plain text and, since the field is not transient, written out when the object is
     * serialized.
     */
    private String password;

    /**
     * No-argument constructor, for code that fills the fields through setters.
     */
    public UserCredential() {
    }

    public UserCredential(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
