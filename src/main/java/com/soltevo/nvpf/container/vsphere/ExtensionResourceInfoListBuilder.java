/*
 * Collects localized key/value pairs for one module, grouped by locale in a multimap, and turns
 * them into one ExtensionResourceInfo per locale. Callers set the default and supported languages,
 * add pairs or label/summary resources, and then call build(). Before grouping, build() copies
 * into each non-default supported language every default-language pair whose key that language
 * lacks, so those locales expose the same keys. Locales and pairs come out in hash iteration
 * order, not insertion order.
 */
package com.soltevo.nvpf.container.vsphere;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.descriptor.VSphereResource;
import com.vmware.vijava.vim25.ExtensionResourceInfo;
import com.vmware.vijava.vim25.KeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class ExtensionResourceInfoListBuilder {

    private static final String LABEL_KEY = "label";

    private static final String SUMMARY_KEY = "summary";

    private static final NALogger logger = NALogger.getLogger();

    /**
     * Must be set before build(); while it is null, no fallback copying happens.
     */
    private String defaultLanguage;

    private List<String> supportedLanguages;

    private final String module;

    /**
     * Keyed by locale string; a locale that is not among the supported languages still gets its
     * own info, but it gets no fallback pairs.
     */
    private Multimap<String, KeyValue> localeToKeyValuesMap = HashMultimap.create();

    public ExtensionResourceInfoListBuilder(final String module) {
        this.module = module;
    }

    /**
     * add {@link KeyValue} to {@link ExtensionResourceInfo}
     */
    public void addKeyValue(final String locale, final String key, final String value) {
        KeyValue keyValue = new KeyValue();
        keyValue.setKey(key);
        keyValue.setValue(value);
        localeToKeyValuesMap.put(locale, keyValue);
    }

    /**
     * add label and summary key values of the resource
     */
    public void addResource(final String resourceId, final VSphereResource resource) {
        logger.internal("adding " + module + " resource. id: %s locale: %s label: %s module: %s", resourceId, //
                resource.getLocale(), resource.getLabel(), module);
        // Keys become resourceId + ".label" and resourceId + ".summary", so "privilege.g.x" yields
        // "privilege.g.x.label" and "privilege.g.x.summary".
        addKeyValue(resource.getLocale(), resourceId + "." + LABEL_KEY, resource.getLabel());
        addKeyValue(resource.getLocale(), resourceId + "." + SUMMARY_KEY, resource.getSummary());
    }

    /**
     * build List<ExtensionResourceInfo>
     */
    public List<ExtensionResourceInfo> build() {

        assert module != null;
        // The fill changes the map itself, but a second build() adds nothing, because after the
        // first one no keys are missing.
        addDefaultResources();

        List<ExtensionResourceInfo> infos = new ArrayList<ExtensionResourceInfo>();

        for (String locale : localeToKeyValuesMap.keySet()) {
            infos.add(createExtensionResourceInfo(locale, this.module, localeToKeyValuesMap.get(locale)));
        }

        return infos;
    }

    /**
     * add default language resources to missing key values
     */
    private void addDefaultResources() {
        // Example: with default "en" and supported [en, de], where en has a.label and a.summary
        // and de has only a.label, de receives en's a.summary object itself, not a copy. A
        // supported language with no pairs receives all default pairs and its own info.
        for (final String language : getNonDefaultSupportedLanguages()) {
            localeToKeyValuesMap.putAll(language, getMissingKeyValues(language));
        }
    }

    private ExtensionResourceInfo createExtensionResourceInfo(final String locale, final String module,
            final Collection<KeyValue> data) {
        ExtensionResourceInfo info = new ExtensionResourceInfo();
        info.setData(data.toArray(new KeyValue[data.size()]));
        info.setLocale(locale);
        info.setModule(module);
        return info;
    }

    /**
     * get missing key values
     */
    private Collection<KeyValue> getMissingKeyValues(final String language) {
        // Multimap get returns an empty collection for an absent locale, so a default language
        // with no pairs leaves nothing to copy.
        Collection<KeyValue> defaultLanguageKeyValues = localeToKeyValuesMap.get(defaultLanguage);
        Collection<KeyValue> keyValues = localeToKeyValuesMap.get(language);
        return subtractByKey(defaultLanguageKeyValues, keyValues);
    }

    /**
     * get supportedLanguages - defaultLanguage
     */
    private List<String> getNonDefaultSupportedLanguages() {

        List<String> nonDefaultLanguages = new ArrayList<String>();

        // Copied into an ArrayList because the supplied list may be fixed-size; remove drops only
        // the first occurrence of the default.
        if (defaultLanguage != null && supportedLanguages != null) {
            nonDefaultLanguages.addAll(supportedLanguages);
            nonDefaultLanguages.remove(defaultLanguage);
        }

        return nonDefaultLanguages;
    }

    /**
     * coll1 - coll2
     */
    private Collection<KeyValue> subtractByKey(final Collection<KeyValue> coll1, final Collection<KeyValue> coll2) {
        // Keeps each pair of coll1 whose key equals no key in coll2, scanning coll2 once per
        // element; select returns a new collection, so the caller's putAll does not modify what it
        // iterates.
        return CollectionUtils.select(coll1, new Predicate() {
            public boolean evaluate(final Object obj) {
                return !hasKey(coll2, ((KeyValue) obj).getKey());
            }

            private boolean hasKey(final Collection<KeyValue> keyValues, final String key) {
                return CollectionUtils.exists(keyValues, new Predicate() {
                    public boolean evaluate(final Object obj) {
                        return ((KeyValue) obj).getKey().equals(key);
                    }
                });
            }
        });
    }

    /**
     * @param defaultLanguage the defaultLanguage to set
     */
    public void setDefaultLanguage(final String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * @param supportedLanguages the supportedLanguages to set
     */
    public void setSupportedLanguages(final List<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }
}
