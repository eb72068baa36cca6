package com.daltalin.doodlefall.storage;

import java.lang.reflect.Field;

/**
 * Drops the process-wide SettingsStore, so that a test reads the preferences of its own fresh
 * install.
 */
public final class FreshSettings {
	public static void reset() {
		try {
			Field instance = SettingsStore.class.getDeclaredField("instance");
			instance.setAccessible(true);
			// The field is static, so it is set with a null object; renaming it breaks every
			// caller.
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
