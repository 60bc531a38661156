// Stand-in for NeoForge's ModConfigSpec: the config values by name, each holding its default until set.
package net.neoforged.neoforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
	private final Map<String, ConfigValue<?>> values;

	private ModConfigSpec(Map<String, ConfigValue<?>> values) {
		this.values = values;
	}

	// Sets a value by name from its text, as the config file gives it.
	public void set(String name, String text) {
		// Not in NeoForge's spec; here a name that was never defined throws a
		// NullPointerException.
		values.get(name).set(text);
	}

	public abstract static class ConfigValue<T> {
		T value;

		/**
		 * Gives the default before any load here; NeoForge's get throws an IllegalStateException
		 * until the config is loaded.
		 */
		public T get() {
			return value;
		}

		abstract void set(String text);
	}

	public static class DoubleValue extends ConfigValue<Double> {
		private final double defaultValue, min, max;

		DoubleValue(double defaultValue, double min, double max) {
			value = this.defaultValue = defaultValue;
			this.min = min;
			this.max = max;
		}

		void set(String text) {
			double parsed = Double.parseDouble(text);
			// A value outside the range falls back to the default, as the config loader does.
			value = parsed >= min && parsed <= max ? parsed : defaultValue;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(boolean defaultValue) {
			value = defaultValue;
		}

		void set(String text) {
			value = Boolean.parseBoolean(text);
		}
	}

	public static class Builder {
		private final Map<String, ConfigValue<?>> values = new HashMap<>();

		// Sections and comments only lay out the config file, which the stand-in does not write.
		public Builder push(String path) {
			return this;
		}

		public Builder pop() {
			return this;
		}

		public Builder comment(String comment) {
			return this;
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(name, new DoubleValue(defaultValue, min, max));
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(name, new BooleanValue(defaultValue));
		}

		private <V extends ConfigValue<?>> V add(String name, V value) {
			values.put(name, value);
			return value;
		}

		public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> constructor) {
			return Pair.of(constructor.apply(this), new ModConfigSpec(values));
		}
	}
}
