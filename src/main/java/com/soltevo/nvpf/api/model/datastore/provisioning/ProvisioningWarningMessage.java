package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.util.List;

/**
 * This is a extension of the ProvisioningMessage class. Its main function is act as a Provisioning
 * warning message to be added into the list mapping the warning type to the correspondent message.
 * <br>
 * This class represents a warning message that returns to the client when a controller could not
 * provision objects, like luns, volumes etc.
 */
public class ProvisioningWarningMessage extends ProvisioningMessage {

	private ProvisioningWarningEnum warningEnum;

	/**
	 * Constructor for the class. It has as params a Provisioning warning enum and a list of
	 * arguments.
	 *
	 * @param warningEnum
	 *            The ProvisioningWarningEnum containing the type of warning that occurred during
	 *            the object provisioning.
	 * @param argList
	 *            The list of strings containing the arguments to join into the messages.
	 */
	public ProvisioningWarningMessage(ProvisioningWarningEnum warningEnum,
			List<String> argList) {
		// The list goes to ProvisioningMessage unchanged; this class only adds the warning type on
		// top of it.
		super(argList);

		this.warningEnum = warningEnum;
	}

	/**
	 * Constructor for the class
	 *
	 * @param warningEnum
	 *            The ProvisioningWarningEnum containing the type of warning that occurred during
	 *            the object provisioning.
	 */
	public ProvisioningWarningMessage(ProvisioningWarningEnum warningEnum) {
		// No arguments are passed to the superclass here, so only the no-argument
		// ProvisioningMessage constructor runs and no message tokens are set.
		this.warningEnum = warningEnum;
	}

	/**
	 * Constructor for the class
	 *
	 * @param warningEnum
	 *            The ProvisioningWarningEnum containing the type of warning that occurred during
	 *            the object provisioning.
	 * @param args
	 *            Any number of strings to fill the message tokens.
	 */
	public ProvisioningWarningMessage(ProvisioningWarningEnum warningEnum,
			String... args) {
		// The varargs form also goes to the superclass; a call with no extra strings reaches here
		// with an empty array rather than the single-argument constructor.
		super(args);
		this.warningEnum = warningEnum;
	}

	/**
	 * Get the warning type
	 *
	 * @return the warning type
	 */
	public ProvisioningWarningEnum getwarningEnum() {
		// Returns the same field as getWarningEnum; both spellings of the getter read one value.
		return this.warningEnum;
	}

	/**
	 * Retrieve the ProvisioningWarningEnum having the type of warning that was generated during the
	 * object provisioning.
	 *
	 * @return The ProvisioningWarningEnum.
	 */
	public ProvisioningWarningEnum getWarningEnum() {
		return warningEnum;
	}

	/**
	 * Set the ProvisioningWarningEnum.
	 *
	 * @param warningEnum
	 *            The ProvisioningWarningEnum.
	 */
	public void setWarningEnum(ProvisioningWarningEnum warningEnum) {
		this.warningEnum = warningEnum;
	}

	/**
	 * The message is the enum's toString alone; the arguments held by the superclass are not
	 * merged into it here, and a null warningEnum throws a NullPointerException.
	 */
	@Override
	public String getMessage() {
		return warningEnum.toString();
	}

	@Override
	public String toString() {
		// Goes through getMessage, so it fails on a null warningEnum in the same way.
		return "Provisioning Warning Message: " + this.getMessage();
	}
}
