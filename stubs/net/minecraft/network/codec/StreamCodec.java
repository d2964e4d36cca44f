// Stand-in for Minecraft's StreamCodec (net.minecraft.network.codec): an encoder and decoder pair for one type.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
	static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return new StreamCodec<>() {
			@Override
			public V decode(B buffer) {
				return decoder.decode(buffer);
			}

			@Override
			public void encode(B buffer, V value) {
				encoder.encode(buffer, value);
			}
		};
	}

	static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return of((buffer, value) -> encoder.encode(value, buffer), decoder);
	}

	static <B, V> StreamCodec<B, V> unit(V instance) {
		return of((buffer, value) -> {
			if (!value.equals(instance))
				throw new IllegalStateException("Can't encode '" + value + "', expected '" + instance + "'");
		}, buffer -> instance);
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		StreamCodec<B, V> self = this;
		return of((buffer, value) -> self.encode(buffer, from.apply(value)), buffer -> to.apply(self.decode(buffer)));
	}
}
