/*
 * Resolves message keys against a resource bundle whose locale is picked once at class load from
 * config.properties. Messages are formatted with one shared MessageFormat set to that locale.
 */
package com.telvizo.aws.url;

import com.telvizo.utility.UTFControl;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class Messages {
	private static String config = "config.properties";
	private static final String BUNDLE_NAME = "com.telvizo.aws.url.messages";
	private static MessageFormat formatter;

	private Messages() {
	}

	private static ResourceBundle RESOURCE_BUNDLE;
	static Properties properties = new Properties();
	static {
		String lang_key = null;
		String ctry_key = null;
		Locale locale = null;
		try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(config)) {
			properties.load(in);
			lang_key = properties.getProperty("Language");
			ctry_key = properties.getProperty("country");
			String sys_key = properties.getProperty("USE_SYSTEM_LOCALE");
			// Boolean.valueOf is true only for "true" in any case, so a missing flag or "true"
			// keeps the system default locale. Any other value uses Language and country when both
			// are set, else the default.
			if (sys_key == null || Boolean.valueOf(sys_key)) {
				locale = Locale.getDefault();
			} else {
				if (lang_key != null && ctry_key != null) {
					locale = new Locale(lang_key, ctry_key);
				} else {
					locale = Locale.getDefault();
				}
			}

		} catch (IOException e1) {
			locale = Locale.getDefault();
			e1.printStackTrace();
		}
		try {
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, locale,
					new UTFControl(properties.getProperty("XML_ENCODING")));
		} catch (MissingResourceException me) {
			me.printStackTrace();
			if (lang_key != null && ctry_key != null) {
				locale = new Locale(lang_key, ctry_key);
			}
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, locale,
					new UTFControl(properties.getProperty("XML_ENCODING")));
		}

		formatter = new MessageFormat("");
		formatter.setLocale(locale);
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public static String getString(int key) {
		return getString(key + "");
	}

	/**
	 * Sets the shared formatter's pattern and formats vals with it, so the two steps act on state
	 * common to all callers.
	 */
	public static String applyPattern(String message, Object[] vals) {
		formatter.applyPattern(message);
		return formatter.format(vals);
	}

}
