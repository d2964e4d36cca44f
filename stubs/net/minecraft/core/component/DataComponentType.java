// Stand-in for Minecraft's DataComponentType (net.minecraft.core.component): the key type of an item component.
package net.minecraft.core.component;

public interface DataComponentType<T> {
	static <T> Builder<T> builder() {
		return new Builder<>();
	}

	final class Builder<T> {
		public DataComponentType<T> build() {
			return new Simple<>();
		}
	}

	final class Simple<T> implements DataComponentType<T> {
		@Override
		public String toString() {
			Object id = net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
			return id == null ? "unregistered component" : id.toString();
		}
	}
}
