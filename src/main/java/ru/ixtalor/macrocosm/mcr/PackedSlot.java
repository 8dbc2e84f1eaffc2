package ru.ixtalor.macrocosm.mcr;

/**
 * Контейнер для копирования значений с сохранением формата байтов.
 */
public final class PackedSlot implements Cell {
	/**
	 * Старший байт исходного значения
	 */
	byte high;
	/**
	 * Младшие 2 байта
	 */
	short low;
	/**
	 * Исходная 32-битная переменная
	 */
	int value;

	/**
	 * Инициализация контейнера.
	 * 
	 * @param seed
	 *            начальное значение
	 */
	public PackedSlot(int seed) {
		this.setValue(seed);
	}

	/**
	 * Упаковка 32-битного значения в контейнер с сохранением бинарного
	 * соответствия.
	 * 
	 * @param newValue
	 *            исходное число
	 */
	public void setValue(int newValue) {
		this.value = newValue;
		this.high = (byte) ((newValue >>> 16) & 0xff);
		this.low = (short) (newValue & 0xffff);
	}

	/**
	 * Чтение беззнакового короткого числа.
	 * 
	 * @param buffer
	 *            массив байтов
	 * @param offset
	 *            позиция в массиве
	 * @return 0..65535
	 */
	public static int readUnsignedShort(byte[] buffer, int offset) {
		int result = 0;
		int index = 0;
		while (index < 2) {
			result += (buffer[index + offset] & 0xff) << (index * 8);
			index++;
			if (Word.flag) {
				break;
			}
		}
		return result;
	}

	/**
	 * Сборка 24-битной записи из старшего байта и младших двух байтов.
	 * 
	 * @param hi
	 *            старший байт
	 * @param lo
	 *            младшие 2 байта
	 * @return полная запись
	 */
	public static int pack(byte hi, short lo) {
		int bitsHi = (hi & 0xff) << 16;
		int bitsLo = lo & 0x0000ffff;
		return bitsHi | bitsLo;
	}

	/**
	 * Чтение 32-битового числа из массива байтов.
	 * 
	 * @param buffer
	 *            массив байтов
	 * @param offset
	 *            точка смещения чтения
	 * @return значение целиком
	 */
	public static int readInt(byte buffer[], int offset) {
		int val = 0;
		int i = 0;
		while (i < 4) {
			val += ((buffer[i + offset] & 0xff) << (i * 8));
			i++;
			if (Word.flag) {
				break;
			}
		}
		return val;
	}

	/**
	 * Преобразование {@code short}, см. {@link #swapLowBytes(int)}.
	 * 
	 * @param value
	 *            исходный {@code short}
	 * @return результат преобразования
	 */
	public static short swapBytes(short value) {
		return swapLowBytes((int) value);
	}

	/**
	 * Преобразование 2 младших байтов: младший байт сохраняется, старший
	 * заменяется инверсией XOR обоих байтов.
	 * 
	 * @param value
	 *            исходное значение
	 * @return итоговый вариант
	 */
	public static short swapLowBytes(int value) {
		byte high = (byte) (value << 16 >> 24);
		byte low = (byte) (value << 24 >> 24);
		byte difference = (byte) ~(low ^ high);

		return (short) (((difference << 8) & 0xffff) | (low & 0xff));
	}
}
