/*
 * Validates descriptor XML against the nvpf-descriptor.xsd schema on the classpath, either as a
 * DOM document from code or as a file from the command line. The schema is compiled once per
 * instance; invalid input raises SAXException, and I/O problems raise a RuntimeException.
 */
package com.soltevo.nvpf.subplugin.tools.descriptor;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class NVPFDescriptorValidator {

	/**
	 * A javax.xml.validation Validator is not thread-safe, so one instance should serve one thread
	 * at a time.
	 */
	private final Validator validator;

	public NVPFDescriptorValidator() {
		try {
			// Selects the W3C XML Schema language for compiling the schema.
			final SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

			final Schema schema = schemaFactory.newSchema(new StreamSource(getClass().getResourceAsStream("/nvpf-descriptor.xsd")));
			this.validator = schema.newValidator();
		} catch (final SAXException e) {
			throw new RuntimeException(e);
		}
	}

	public void validate(final Document document) throws SAXException {
		validate(new DOMSource(document));
	}

	private void validate(final Source source) throws SAXException {
		try {
			validator.validate(source);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Exits with status 1 on a wrong argument count; an invalid file ends main with the
	 * SAXException instead of the success message.
	 */
	public static void main(final String[] args) throws Exception {
		if (args.length != 1) {
			System.err.printf("USAGE:%n\t%s <XML File>%n", NVPFDescriptorValidator.class.getSimpleName());
			System.exit(1);
		}

		final File xmlFile = new File(args[0]);

		new NVPFDescriptorValidator().validate(new StreamSource(xmlFile));
		System.out.printf("XML document '%s' is a valid NVPF descriptor.", xmlFile.getAbsolutePath());
	}

}
