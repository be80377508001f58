package com.soltevo.nvpf.container.vsphere;

import java.util.List;

import org.springframework.stereotype.Component;
import org.w3c.dom.Document;

/**
 * <p>The <code>DescriptorCompositeTransformer</code> class passes a supplied
 *  document to each contained <code>DescriptorTransformer</code> in turn, feeding
 *  each result into the next one, and returns the final document.</p>
 * 
 */
@Component("descriptorTransformer")
public class DescriptorCompositeTransformer implements DescriptorTransformer {

    private List<DescriptorTransformer> transformers;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Document transform(final Document input, final String contextPath) {
        Document result = input;
        // Order matters: each transformer sees the output of the previous one, and the
        // transformers list must be set before use or iteration throws NullPointerException.
        for (DescriptorTransformer transformer : transformers) {
            result = transformer.transform(result, contextPath);
        }
        return result;
    }

    
    
    public List<DescriptorTransformer> getTransformers() {
        return transformers;
    }

    public void setTransformers(List<DescriptorTransformer> transformers) {
        this.transformers = transformers;
    }

}
