package ru.ixtalor.macrocosm.mcr;

/**
 * Слово в байтовой кодировке букв.
 */
public class Word {
	short[] slots;
	byte[] bytes;
	/** Количество использованных групп */
	byte groupCount;
	byte length = 0;
	/**
	 * Хеш-код слова
	 */
	long hash;
	public static boolean flag = false;

	private static final String alphabet = decodeChars(stringToChars("~ЙѤѷьѪМѣѲчѧГѮѹтѠЖЕЄнНѭАЃиЖѠПЎгГѧК"));

	/**
	 * Конструктор с инициализацией массивов.
	 */
	public Word() {
		this.hash = 0;
		this.bytes = new byte[33];
		this.slots = new short[RussianDictionary.bytesFor(33)];
	}

	/**
	 * Преобразование строки {@code String} в байты с хранением результата во
	 * внутреннем буфере. Каждые 3 символа дают одно значение {@code short}
	 * (сумму весов букв).
	 * 
	 * @param source
	 *            исходная строка в Unicode
	 * @param parent
	 *            родительский объект {@link RussianDictionary}
	 * @return длина кодированной строки
	 */
	int encode(String source, RussianDictionary parent) {
		int length = source.length();
		if (length > 33) {
			length = 33;
		}
		int pos = 0;
		int value;
		long hash = 0;
		long n = 1;
		int offset = 0;
		this.groupCount = 0;
		this.slots[this.groupCount] = 0;

		while (true) {
			if (pos >= length) {
				break;
			}
			value = source.charAt(pos) - 1024;
			if (value > 0 && value < Letters.codes.length) {
				int tableSymbol = Letters.codes[value];
				this.bytes[pos] = (byte) tableSymbol;
			} else {
				this.bytes[pos] = 0;
				break;
			}

			hash += n * this.bytes[pos] & 0xffffffffl;
			n *= 33;
			n &= 0xffffffffl;
			this.slots[this.groupCount] += parent.letterWeights[offset][this.bytes[pos]];
			offset++;

			if (offset == 3) {
				this.groupCount++;
				this.slots[this.groupCount] = 0;
				offset = 0;
				if (Word.flag) {
					this.bytes[pos] = 0;
					break;
				}
			}
			pos++;

			if (Word.flag) {
				break;
			}
		}
		if (offset != 0) {
			this.groupCount++;
		}

		this.hash = hash;
		this.length = (byte) pos;
		return pos;
	}

	/**
	 * Вывод слова в виде строки.
	 */
	@Override
	public String toString() {
		StringBuilder buffer;
		buffer = new StringBuilder();
		int index = 0;
		while (index < this.length) {
			if (this.bytes[index] > 0) {
				buffer.append(alphabet.charAt(this.bytes[index]));
			}
			index++;

			if (Word.flag) {
				break;
			}
		}
		return buffer.toString();
	}

	private static char[] stringToChars(String value) {
		char[] str = value.toCharArray();
		if (str.length < 2) {
			str[0] = (char) (str[0] ^ 0x7f);
		}
		return str;
	}

	private static String decodeChars(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			char current = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 0x5e;
				break;
			case 1:
				key = 0x29;
				break;
			case 2:
				key = 0x55;
				break;
			case 3:
				key = 0x45;
				break;
			default:
				key = 0x7f;
				break;
			}
			chars[i] = (char) (current ^ key);
		}

		return new String(chars).intern();
	}

}
