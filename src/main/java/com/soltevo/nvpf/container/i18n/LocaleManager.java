/*
 * Works out the caller's locale from the per-request context and uses it to pick a localized
 * resource. getLocale parses the request's locale string. lookupLocalizedResource turns that
 * locale into an ordered list of keys and asks a LocalizedResourceCollection for each key in turn.
 * The strict variant turns a miss into an exception. Outside a request, or when the request
 * carries no locale, the JVM default locale is used.
 */
package com.soltevo.nvpf.container.i18n;

import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.container.vsphere.request.VSphereClientRequestContext;
import com.soltevo.nvpf.container.vsphere.request.VSphereClientRequestContextContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LocaleManager {
	@Autowired
	private VSphereClientRequestContextContainer vSphereClientRequestContextContainer;
	public Locale getLocale() {
		VSphereClientRequestContext vSphereClientRequestContext = vSphereClientRequestContextContainer.get();
		if (vSphereClientRequestContext == null) return Locale.getDefault();
		
		String locale = vSphereClientRequestContext.getLocale();
		if (locale == null) return Locale.getDefault();

		// Splits on underscores: "en" gives Locale("en"), "en_US" gives Locale("en", "US"), and
		// "ja_JP_JP" fills all three parts; four or more parts reach the default branch and fail.
		String[] split = locale.split("_");
		switch (split.length) {
		case 1: return new Locale(split[0]);
		case 2: return new Locale(split[0], split[1]);
		case 3: return new Locale(split[0], split[1], split[2]);
		default: throw new IllegalStateException("Unexpected format for locale request parameter: " + locale);
		}
	}
	
	public <T> T lookupLocalizedResource(LocalizedResourceCollection<T> localizedResourceCollection) {
		Locale locale = getLocale();
		
		// Keys run from most to least specific, so for de_AT the lookups are "de_AT", "de", then
		// "en", and the first non-null hit wins.
		List<String> searchList = new ArrayList<String>();
		if (!StringUtils.isEmpty(locale.getVariant())) {
			searchList.add(String.format("%s_%s_%s", locale.getLanguage(), locale.getCountry(), locale.getVariant()));
		}		
		if (!StringUtils.isEmpty(locale.getCountry())) {
			searchList.add(String.format("%s_%s", locale.getLanguage(), locale.getCountry()));
		}
		
		searchList.add(locale.getLanguage());
		searchList.add(Locale.ENGLISH.getLanguage()); // fallback locale used if none other are found

		for (String localeKey : searchList) {
			T localizedResource = localizedResourceCollection.lookup(localeKey);
			if (localizedResource != null) return localizedResource;
		}
		
		return null;
	}
	
	public <T> T lookupLocalizedResourceStrict(LocalizedResourceCollection<T> localizedResourceCollection) {
		T localizedResource = lookupLocalizedResource(localizedResourceCollection);
		// getLocale is evaluated again only to build the message, so the message names the locale
		// of the current request.
		if (localizedResource == null) throw new IllegalStateException("No resource defined for locale: " + getLocale());
		return localizedResource;
	}
}
