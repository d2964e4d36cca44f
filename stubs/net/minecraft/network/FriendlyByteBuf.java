// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network): a growable byte buffer with Minecraft's wire formats.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf {
	private byte[] data;
	private int readerIndex;
	private int writerIndex;

	public FriendlyByteBuf() {
		this(new byte[64], 0);
	}

	public FriendlyByteBuf(byte[] bytes) {
		this(Arrays.copyOf(bytes, Math.max(bytes.length, 1)), bytes.length);
	}

	private FriendlyByteBuf(byte[] data, int writerIndex) {
		this.data = data;
		this.writerIndex = writerIndex;
	}

	public int readableBytes() {
		return writerIndex - readerIndex;
	}

	public boolean isReadable() {
		return readableBytes() > 0;
	}

	public int readerIndex() {
		return readerIndex;
	}

	public int writerIndex() {
		return writerIndex;
	}

	public byte[] array() {
		return Arrays.copyOfRange(data, readerIndex, writerIndex);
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

	public short readUnsignedByte() {
		return (short) (readByte() & 0xFF);
	}

	public FriendlyByteBuf writeBytes(byte[] bytes) {
		for (byte b : bytes)
			writeByte(b);
		return this;
	}

	public FriendlyByteBuf readBytes(byte[] target) {
		for (int i = 0; i < target.length; i++)
			target[i] = readByte();
		return this;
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

	public FriendlyByteBuf writeFloat(float value) {
		return writeInt(Float.floatToIntBits(value));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	public FriendlyByteBuf writeDouble(double value) {
		return writeLong(Double.doubleToLongBits(value));
	}

	public double readDouble() {
		return Double.longBitsToDouble(readLong());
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

	public FriendlyByteBuf writeVarLong(long value) {
		while ((value & -128L) != 0L) {
			writeByte((int) (value & 127L) | 128);
			value >>>= 7;
		}
		return writeByte((int) value);
	}

	public long readVarLong() {
		long value = 0L;
		int shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (long) (b & 127) << shift;
			shift += 7;
			if (shift > 70)
				throw new RuntimeException("VarLong too big");
		} while ((b & 128) != 0);
		return value;
	}

	public FriendlyByteBuf writeUUID(UUID uuid) {
		return writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
	}

	public UUID readUUID() {
		return new UUID(readLong(), readLong());
	}

	public FriendlyByteBuf writeUtf(String text) {
		return writeUtf(text, 32767);
	}

	public FriendlyByteBuf writeUtf(String text, int maxLength) {
		if (text.length() > maxLength)
			throw new RuntimeException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		return writeBytes(bytes);
	}

	public String readUtf() {
		return readUtf(32767);
	}

	public String readUtf(int maxLength) {
		int length = readVarInt();
		if (length < 0 || length > maxLength * 3)
			throw new RuntimeException("The received encoded string buffer length is invalid: " + length);
		byte[] bytes = new byte[length];
		readBytes(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.length() > maxLength)
			throw new RuntimeException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
		return text;
	}

	public FriendlyByteBuf writeIdentifier(Identifier id) {
		return writeUtf(id.toString());
	}

	public Identifier readIdentifier() {
		return Identifier.parse(readUtf(32767));
	}

	public <E extends Enum<E>> FriendlyByteBuf writeEnum(E value) {
		return writeVarInt(value.ordinal());
	}

	public <E extends Enum<E>> E readEnum(Class<E> type) {
		return type.getEnumConstants()[readVarInt()];
	}
}
