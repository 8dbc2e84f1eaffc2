package ru.ixtalor.macrocosm.mcr;

/**
 * Таблица словоформ {@link Word} с признаками.
 */
public final class WordTable {
	/**
	 * Набор слов
	 */
	Word[] words;
	byte[] types;
	byte[] groups;
	byte[] attrs;
	/** Режим склеивания */
	byte[] modes;
	/**
	 * Количество обнаруженных словоформ
	 */
	short count;
	byte flag;
	// RussianDictionary instance
	RussianDictionary source;

	private static final String[] strings = new String[] {
			decodeChars(stringToChars("p⁼c")),
			decodeChars(stringToChars("t")),
			decodeChars(stringToChars("ZѷѳУОѤѐѰџѥj")),
			decodeChars(stringToChars("ѰјѴђААіѱY")),
			decodeChars(stringToChars("ѱѓѽёАjH")),
			decodeChars(stringToChars("t")),
			decodeChars(stringToChars("~H")), };

	/**
	 * Основной конструктор
	 * 
	 * @param parent
	 *            исходный объект
	 */
	public WordTable(RussianDictionary parent) {
		this.count = 0;
		this.flag = 0;
		this.source = parent;
		this.words = new Word[200];
		this.types = new byte[200];
		this.groups = new byte[200];
		this.attrs = new byte[200];
		this.modes = new byte[200];
		this.reset();
	}

	/**
	 * Сброс таблицы
	 */
	public void reset() {
		this.count = 0;
		this.flag = 0;
	}

	/**
	 * Основной форматирующий метод. Выявляет слова, индексирует и пишет в
	 * выделенный буфер.
	 * 
	 * @param text
	 *            входная строка
	 * @param buffer
	 *            ёмкий буфер
	 * @return количество словоформ в этой таблице
	 */
	public int format(String text, StringBuilder buffer) {
		long[] codes = new long[200];
		byte[] startPositions = new byte[200];
		int cnt = 0;

		this.reset();
		cnt = this.source.analyzeString(text, codes, startPositions);
		buffer.delete(0, buffer.length());
		buffer.append(strings[4]).append(text).append(strings[1]);
		buffer.append(strings[3]).append(cnt).append("\n");

		int i = 0;
		while (i < cnt) {
			WordTable table = this.source.lookup(codes[i], startPositions[i], false, false);
			buffer.append("").append(i + 1).append(strings[6]).append(table.words[0].toString()).append(strings[0])
					.append(this.source.suffixes.typeName(table.types[0] & 0xff)).append("")
					.append(this.source.suffixes.groupName(table.types[0] & 0xff, table.groups[0] & 0xff))
					.append(strings[5]);

			i++;
			if (Word.flag) {
				break;
			}
		}
		buffer.append(strings[2]);

		// Вывод деталей по каждому слову из предложения
		int l = 0;
		while (l < cnt) {
			if (l <= 0 || codes[l] != codes[l - 1] || Word.flag) {
				WordTable tt = this.source.lookup(codes[l], startPositions[l], false, true);
				buffer.append("\n");

				int e = 0;
				while (e < tt.count) {
					buffer.append(e + 1).append("").append(tt.words[e].toString()).append(strings[0])
							.append(this.source.suffixes.typeName(tt.types[e] & 0xff)).append("")
							.append(this.source.suffixes.groupName(tt.types[e] & 0xff, tt.groups[e] & 0xff))
							.append(strings[5]);
					e++;
					if (Word.flag) {
						break;
					}
				}
			}

			l++;
			if (Word.flag) {
				break;
			}
		}

		return cnt;
	}

	/**
	 * Добавляет индексное слово с выявленной формой и окончанием
	 * 
	 * @param wordIndex
	 *            указатель на слово в таблице ядра
	 * @param tailIndex
	 *            номер окончания
	 * @param ss
	 *            заготовка для данных
	 * @param parent
	 *            {@link RussianDictionary} экземпляр
	 * @return всегда 0
	 */
	public final int addWord(int wordIndex, int tailIndex, byte[] ss, RussianDictionary parent) {
		byte[] suffix = new byte[33];
		byte[] joinSuffix = new byte[33];
		this.types[this.count] = parent.tags[wordIndex];
		this.groups[this.count] = parent.wordTable.kinds[tailIndex];
		this.attrs[this.count] = parent.wordTable.levels[tailIndex];
		this.modes[this.count] = parent.wordTable.flags[tailIndex];
		parent.readCode(parent.wordTable.codes[tailIndex], suffix);
		int rv3 = RussianDictionary.stringLength(suffix);

		if (this.modes[this.count] == 2 || this.modes[this.count] == 3) {
			parent.readCode(parent.reflexiveEndings[parent.wordTable.flags[tailIndex]], joinSuffix);

			// append joinSuffix to suffix
			int up = 0;
			while (joinSuffix[up] != 0) {
				suffix[rv3 + up] = joinSuffix[up];
				up++;
			}
			rv3 = rv3 + up;
			suffix[rv3] = 0;

		} else if (this.modes[this.count] == 1) {
			int xc = RussianDictionary.stringLength(ss) - 1;
			byte k = ss[xc];

			ss[xc] = suffix[0];
			suffix[0] = k;
		}

		// construct new word
		this.words[this.count] = new Word();
		System.arraycopy(ss, 0, this.words[this.count].bytes, 0, parent.kinds[wordIndex]);
		System.arraycopy(suffix, 0, this.words[this.count].bytes, parent.kinds[wordIndex], rv3);

		// length after merge
		this.words[this.count].length = (byte) (parent.kinds[wordIndex] + rv3);
		this.count++;
		return 0;
	}

	/**
	 * Добавляет пустое слово при отсутствии суффикса
	 * 
	 * @param wordIndex
	 *            индекс слова
	 * @param tailIndex
	 *            индекс суффикса
	 * @param parent
	 *            {@link RussianDictionary} экземпляр
	 * @return всегда 0
	 */
	public final int addNull(int wordIndex, int tailIndex, RussianDictionary parent) {
		this.types[this.count] = parent.tags[wordIndex];
		this.groups[this.count] = parent.wordTable.kinds[tailIndex];
		this.attrs[this.count] = parent.wordTable.levels[tailIndex];
		this.modes[this.count] = parent.wordTable.flags[tailIndex];
		this.words[this.count] = new Word();
		this.words[this.count].bytes[0] = 0;
		this.words[this.count].length = 0;
		this.count++;
		return 0;
	}

	private static char[] stringToChars(String value) {
		char[] str = value.toCharArray();
		if (str.length < 2) {
			str[0] = (char) (str[0] ^ 0x2e);
		}
		return str;
	}

	private static String decodeChars(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			char current = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 0x50;
				break;
			case 1:
				key = 0x68;
				break;
			case 2:
				key = 0x43;
				break;
			case 3:
				key = 0x63;
				break;
			default:
				key = 0x2e;
				break;
			}
			chars[i] = (char) (current ^ key);
		}

		return new String(chars).intern();
	}
}
