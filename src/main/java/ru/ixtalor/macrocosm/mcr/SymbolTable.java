package ru.ixtalor.macrocosm.mcr;

/**
 * Хеш-таблица с цепочками переполнения.
 */
public class SymbolTable {
	int nextIndex;
	RussianDictionary source;
	short[] nextShorts;
	byte[] nextBytes;
	short[] tagShorts;
	byte[] tagBytes;

	/**
	 * Конструктор, создающий таблицу требуемой размерности.
	 * 
	 * @param sourceDict
	 *            словарь
	 */
	public SymbolTable(RussianDictionary sourceDict) {
		this.nextIndex = 65535;
		this.source = sourceDict;
		this.tagBytes = new byte[365535];
		this.tagShorts = new short[365535];
		this.nextBytes = new byte[365535];
		this.nextShorts = new short[365535];
	}

	/**
	 * Функция хеширования, основанная на умножении на 33.
	 * 
	 * @param key
	 *            строка байтов
	 * @param size
	 *            длина
	 * @return индекс в таблице
	 */
	short hash(byte[] key, byte size) {
		long hash = 0;
		long n = 1;
		int i = 0;
		while (i < size && key[i] != 0) {
			hash += n * key[i] & 0xffffffffl;
			n *= 33;
			n &= 0xffffffffl;
			i++;
			if (Word.flag) {
				break;
			}
		}
		return (short) hash;
	}

	/**
	 * Помещение значения в таблицу.
	 * 
	 * @param key
	 *            короткое значение ключа
	 * @param value
	 *            значение кода
	 * @return само значение или {@code 0}, если таблица заполнена
	 */
	long insert(short key, int value) {
		int keyInt = key & 0xffff;
		int newValue = 0;
		PackedSlot ss = new PackedSlot(0);
		if (this.nextIndex > 365533) {
			return 0;
		}

		long currentSlot;
		int slotIndex;
		if (this.nextBytes[keyInt] == 0 && this.nextShorts[keyInt] == 0 && this.tagBytes[keyInt] == 0
				&& this.tagShorts[keyInt] == 0) {
			slotIndex = keyInt;
			this.nextBytes[slotIndex] = 0;
			this.nextShorts[slotIndex] = 0;
			newValue = value;
			ss.setValue(newValue);
			this.tagBytes[slotIndex] = ss.high;
			this.tagShorts[slotIndex] = ss.low;
			return newValue;
		}

		slotIndex = key & 0xffff;
		currentSlot = slotIndex;
		int address = 0;

		// проход до конца цепочки
		do {
			address = (int) currentSlot;
			currentSlot = PackedSlot.pack(nextBytes[address], nextShorts[address]);
		} while (currentSlot != 0);

		this.nextIndex++;
		ss.setValue(this.nextIndex);
		this.nextBytes[address] = ss.high;
		this.nextShorts[address] = ss.low;
		ss.setValue(value);
		this.tagBytes[this.nextIndex] = ss.high;
		this.tagShorts[this.nextIndex] = ss.low;
		return value;
	}
}
