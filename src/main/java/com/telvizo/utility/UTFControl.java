package com.telvizo.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads a bundle's .properties file in the given encoding instead of ISO-8859-1.
 */
public class UTFControl extends ResourceBundle.Control {
	private String encoding;

	public UTFControl(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
			throws IOException {
		String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
		try (InputStream in = loader.getResourceAsStream(resourceName)) {
			// A missing file gives null, so getBundle goes on to the parent locale.
			if (in == null) {
				return null;
			}
			return new PropertyResourceBundle(new InputStreamReader(in, encoding));
		}
	}
}
