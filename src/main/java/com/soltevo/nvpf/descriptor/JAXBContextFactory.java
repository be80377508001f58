package com.soltevo.nvpf.descriptor;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * This class simplifies construction of {@link JAXBContext} instances for different packages used
 * through out the NVPF code base.
 */
public class JAXBContextFactory {
    /**
     * Static factory only, so no instances.
     */
    private JAXBContextFactory() {
    }

    /**
     * Every package whose classes must marshal or unmarshal through the shared context has to be
     * listed here.
     */
    private static final String[] PACKAGES = {
            "com.soltevo.nvpf.descriptor"
    };

    /**
     * Builds a colon-separated context path from PACKAGES. JAXBContext.newInstance splits it on
     * ':', and each listed package must hold an ObjectFactory or a jaxb.index for its classes to
     * be bound.
     */
    public static JAXBContext newJAXBContext() throws JAXBException {
        StringBuilder contextPath = new StringBuilder();
        for (String vdiskPackage : PACKAGES) {
            contextPath.append(vdiskPackage);
            contextPath.append(":");
        }

        return JAXBContext.newInstance(contextPath.toString());
    }
}
