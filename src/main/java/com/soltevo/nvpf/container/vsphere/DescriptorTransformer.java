package com.soltevo.nvpf.container.vsphere;

import org.w3c.dom.Document;

/**
 * The <code>DescriptorTransformer</code> interface defines a contract 
 * for transforming an XML descriptor document.
 * 
 */
public interface DescriptorTransformer {

    /**
     * Transform the supplied XML Document.
     * 
     * @param input The xml to be transformed
     * @param prefix The context path used for the transformation
     * @return the Document, with transformation applied
     */
    public Document transform(final Document input, final String prefix);

}
