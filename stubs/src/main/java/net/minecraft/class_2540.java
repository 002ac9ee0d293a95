// Stand-in for Minecraft 1.21.10's PacketByteBuf (class_2540): real bytes in a Netty buffer; UUIDs as two
// longs, VarInts in 7-bit groups, booleans as one byte.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.UUID;

public class class_2540 {
	private final ByteBuf buf = Unpooled.buffer();

	public class_2540 method_10797(UUID uuid) {
		buf.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
		return this;
	}

	public UUID method_10790() {
		return new UUID(buf.readLong(), buf.readLong());
	}

	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			buf.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buf.writeByte(value);
		return this;
	}

	public int method_10816() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = buf.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	public class_2540 method_52964(boolean value) {
		buf.writeBoolean(value);
		return this;
	}

	public boolean readBoolean() {
		return buf.readBoolean();
	}
}
