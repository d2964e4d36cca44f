// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network): a growable byte buffer with Minecraft's wire formats.
package net.minecraft.network;

import java.util.Arrays;
import java.util.UUID;

/**
 * The real class wraps a Netty ByteBuf passed to its constructor; this stub owns an array that
 * starts at 64 bytes and doubles.
 */
public class FriendlyByteBuf {
	private byte[] data;
	private int readerIndex;
	private int writerIndex;

	public FriendlyByteBuf() {
		this(new byte[64], 0);
	}

	private FriendlyByteBuf(byte[] data, int writerIndex) {
		this.data = data;
		this.writerIndex = writerIndex;
	}

	public FriendlyByteBuf writeByte(int value) {
		if (writerIndex == data.length)
			data = Arrays.copyOf(data, data.length * 2);
		data[writerIndex++] = (byte) value;
		return this;
	}

	public byte readByte() {
		if (readerIndex >= writerIndex)
			throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
		return data[readerIndex++];
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		return writeByte(value ? 1 : 0);
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public FriendlyByteBuf writeShort(int value) {
		return writeByte(value >> 8).writeByte(value);
	}

	public short readShort() {
		return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF);
	}

	public FriendlyByteBuf writeInt(int value) {
		return writeShort(value >> 16).writeShort(value);
	}

	public int readInt() {
		return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF;
	}

	public FriendlyByteBuf writeLong(long value) {
		return writeInt((int) (value >> 32)).writeInt((int) value);
	}

	public long readLong() {
		return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
	}

	// VarInt: 7 data bits per byte, low group first, high bit set while more bytes follow (at most 5 bytes).
	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & -128) != 0) {
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		return writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new RuntimeException("VarInt too big");
		} while ((b & 128) != 0);
		return value;
	}

	public FriendlyByteBuf writeUUID(UUID uuid) {
		return writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
	}

	public UUID readUUID() {
		return new UUID(readLong(), readLong());
	}
}
