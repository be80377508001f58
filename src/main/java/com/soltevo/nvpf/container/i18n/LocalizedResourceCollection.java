/*
 * Maps a locale key such as "en_US" to a resource; LocaleManager treats a null return as a miss
 * and tries the next key.
 */
package com.soltevo.nvpf.container.i18n;

public interface LocalizedResourceCollection<T> {
	T lookup(String localeKey);
}
