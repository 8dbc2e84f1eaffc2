package ru.ixtalor.macrocosm.mcr;

/**
 * Коды букв по смещению символа от 1024: А–Я и а–я дают 1–32, Ё и ё дают 6
 * (е), остальные символы дают 0.
 */
final class Letters {
	static final byte[] codes = new byte[96];

	static {
		for (int i = 0; i < 32; i++) {
			codes[0x10 + i] = (byte) (i + 1);
			codes[0x30 + i] = (byte) (i + 1);
		}
		// Ё (U+0401) and ё (U+0451) share е's code 6.
		codes[0x01] = 6;
		codes[0x51] = 6;
	}
}
