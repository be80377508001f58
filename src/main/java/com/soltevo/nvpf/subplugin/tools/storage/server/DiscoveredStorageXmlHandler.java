/*
 * Reads and writes the discovered controller list as an XML file through JAXB, converting between
 * stored Controller objects and ControllerDTOs with the Dozer mapper and keeping passwords
 * AES-encrypted and Base64-encoded on disk. Reading unmarshals the file and decrypts each
 * password; writing encrypts each password, marshals to a temporary file and then swaps it into
 * place. The file path is static and doubles as the lock, so the path set through any instance
 * applies to all, and both setters must be called before reading or writing.
 */
package com.soltevo.nvpf.subplugin.tools.storage.server;

import com.soltevo.nvpf.subplugin.tools.storage.client.ControllerDTO;
import com.soltevo.nvpf.subplugin.tools.storage.client.DiscoveredStorageException;
import com.soltevo.nvpf.subplugin.tools.storage.server.data.Controller;
import com.soltevo.nvpf.subplugin.tools.storage.server.data.DiscoveredControllers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.dozer.Mapper;
import org.springframework.util.Assert;

/**
 * DiscoveredStorageXmlHandler will handle the transformation from xml to Java objects for
 * the discovered storage information.
 */
public class DiscoveredStorageXmlHandler {
	private Mapper beanMapper;
	/**
	 * The same File object is the monitor that keeps reads apart from the delete-and-move in
	 * setDiscoveredControllers.
	 */
	private static File discoveredStorageXmlFile;
	// 128-bit AES key used for the stored controller passwords
	private static byte[] keyBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
	private static final int MODE_ENCRYPT= Cipher.ENCRYPT_MODE;
	private static final int MODE_DECRYPT= Cipher.DECRYPT_MODE;

	/**
	 * Return the set of discovered controllers.
	 */
	public List<ControllerDTO> getDiscoveredControllers() throws DiscoveredStorageException {
		// Spring's Assert throws IllegalArgumentException when no path is set; a file that does
		// not exist yet yields an empty immutable list.
		Assert.notNull(getDiscoveredStorageXmlFile(), "discoveredStorageXmlFile not set");
		if(!getDiscoveredStorageXmlFile().exists()) return Collections.emptyList();

		try {
			// Read the discovered controllers from the discovered xml file
			final JAXBContext context = JAXBContext.newInstance(DiscoveredControllers.class);
			final Unmarshaller unmarshaller = context.createUnmarshaller();

			DiscoveredControllers discoveredControllers = null;
			// Holding the file's monitor keeps this read from landing between the delete and the
			// move of a concurrent write.
			synchronized (getDiscoveredStorageXmlFile()) {
				discoveredControllers = (DiscoveredControllers) unmarshaller
						.unmarshal(getDiscoveredStorageXmlFile());
			}
			return createControllerDTOs(discoveredControllers.getControllers());
		} catch (final JAXBException e) {
			throw new DiscoveredStorageException(e);
		}
	}

	/**
	 * Encrypts the controller passwords and writes the controllers to the discovered storage xml file.
	 *
	 * @param controllerDTOs the controllers to store
	 */
	public void setDiscoveredControllers(List<ControllerDTO> controllerDTOs) throws DiscoveredStorageException {
		Assert.notNull(getDiscoveredStorageXmlFile(), "discoveredStorageXmlFile not set");

		// Passwords are encrypted inside the caller's own DTOs, so the passed list afterwards
		// holds encrypted values; null passwords stay null, blank ones become an empty string.
		for(ControllerDTO controller : controllerDTOs) {
			String passwd = controller.getPassword();
			if(passwd != null) {
				controller.setPassword(crypt(passwd,MODE_ENCRYPT));
			}
		}

		final DiscoveredControllers discoveredControllers = new DiscoveredControllers();
		List<Controller> controllers = createControllers(controllerDTOs);
		discoveredControllers.setControllers(controllers);
		File tempDiscoveredControllersFile = null;
		try {
			// Marshalling into a temp file first means a JAXB or IO failure leaves the existing
			// file untouched.
			tempDiscoveredControllersFile = File.createTempFile("controllers", "xml");
			final JAXBContext context = JAXBContext.newInstance(DiscoveredControllers.class);
			final Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(discoveredControllers, tempDiscoveredControllersFile);

			// Replace the discovered storage xml file with the temp file.
			synchronized (getDiscoveredStorageXmlFile()) {
				// The old file is deleted first because FileUtils.moveFile fails when the
				// destination already exists.
				if(getDiscoveredStorageXmlFile().exists()) {
					boolean deleted = getDiscoveredStorageXmlFile().delete();
					assert deleted;
				}
				FileUtils.moveFile(tempDiscoveredControllersFile,  getDiscoveredStorageXmlFile());
			}
		}catch (JAXBException e) {
			throw new DiscoveredStorageException(e);
		} catch (IOException e) {
			throw new DiscoveredStorageException(e);
		} finally {
			// If storing the temp file failed, delete it here.
			if(null != tempDiscoveredControllersFile && tempDiscoveredControllersFile.exists()) {
				// After a successful move the temp file is gone, so this only deletes it when
				// marshalling or the move failed.
				boolean deleted = tempDiscoveredControllersFile.delete();
				assert deleted;
			}
		}
	}

	/**
	 * @param beanMapper the beanMapper to set
	 */
	public void setBeanMapper(Mapper beanMapper) {
		this.beanMapper = beanMapper;
	}

	/**
	 * Each mapped DTO gets its password decrypted; a null or blank stored password comes back as
	 * an empty string, and one decryption failure aborts the whole read.
	 */
	private List<ControllerDTO> createControllerDTOs(List<Controller> controllers) throws DiscoveredStorageException {
		List<ControllerDTO> controllerDTOs = new ArrayList<ControllerDTO>();

		for(Controller controller : controllers) {
			ControllerDTO controllerDTO =
					this.beanMapper.map(controller, ControllerDTO.class);
			String password = controllerDTO.getPassword();
			controllerDTO.setPassword(crypt(password,MODE_DECRYPT));
			controllerDTOs.add(controllerDTO);
		}

		return controllerDTOs;
	}

	private List<Controller> createControllers(List<ControllerDTO> controllerDTOs) {
		List<Controller> controllers = new ArrayList<Controller>();

		for(ControllerDTO controllerDTO : controllerDTOs) {
			Controller controller =
					this.beanMapper.map(controllerDTO, Controller.class);
			controllers.add(controller);
		}

		return controllers;
	}

	/**
	 * @param discoveredStorageXmlFile the discoveredStorageXmlFile to set
	 */
	public void setDiscoveredStorageXmlFile(File discoveredStorageXmlFile) {
		setFile(discoveredStorageXmlFile);
	}

	private static void setFile(File file) {
		discoveredStorageXmlFile = file;
	}

	private static File getDiscoveredStorageXmlFile() {
		return discoveredStorageXmlFile;
	}

	/**
	 * ENCRYPT_MODE runs AES over the text and Base64-encodes the bytes; DECRYPT_MODE decodes
	 * Base64 and then runs AES, so decrypting an encrypted value returns the original text. Null
	 * or blank input skips the cipher and returns an empty string.
	 */
	public String crypt(String data, int mode) throws DiscoveredStorageException {
		String result = null;

		if(null != data && ! data.trim().equals("")){
			try{
				SecretKeySpec keySpec= new SecretKeySpec(keyBytes,"AES");
				Cipher c= Cipher.getInstance("AES");
				c.init(mode, keySpec);

				if(Cipher.ENCRYPT_MODE == mode) {
					byte[] encDataBytes= c.doFinal(data.getBytes());
					byte[] encBase64= Base64.encodeBase64(encDataBytes);
					result= new String(encBase64);
				}
				else if(Cipher.DECRYPT_MODE == mode) {
					byte[] deBase64 = Base64.decodeBase64(data.getBytes());
					byte[] decDataBytes = c.doFinal(deBase64);
					result = new String(decDataBytes);
				}
				else {
					// Because this is thrown inside the try, the catch below wraps it again,
					// adding the file path to the message.
					throw new DiscoveredStorageException("Failed to crypt controllers info.  Invalid mode.");
				}
				return result;
			}
			catch(Exception e){
				throw new DiscoveredStorageException("Failed to crypt controllers info for " + getDiscoveredStorageXmlFile() + " " + e.getMessage());
			}
		}
		return "";
	}
}
