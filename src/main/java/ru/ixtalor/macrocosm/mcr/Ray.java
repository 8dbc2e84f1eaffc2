package ru.ixtalor.macrocosm.mcr;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Основной класс: загружает словарь и выводит разбор слов.
 */
public final class Ray {
	private RussianDictionary reader;
	private int result;

	private static final String[] strings = new String[] {
			decodeChars(stringToChars("h=F :c:D&*\"0D ")),
			decodeChars(stringToChars("БѡНѣѡйЕѧѩѣуtПѪѧдДЛѦѩмn")),
			decodeChars(stringToChars("ЖѪБtѤмѧѥЗѤжѬt")),
			decodeChars(stringToChars("МДЖЗѯйѩѧПsжѪЙѤѮиѩЛѭsэЖѥѪѩдtИѡsгѪБѠѦьѢНѦѣтЖѤЛ}")),
			decodeChars(stringToChars("эЖЕѯѫ")),
			decodeChars(stringToChars("o;K'<`11=o;A==k")),
			decodeChars(stringToChars("АѪѥАѭзѪЖѬДйЕПѬѪ,ѤИѤѨдѣДАэЕПѬЖ,ЕОѪѡ")),
			decodeChars(stringToChars("ЭѯЛѦѣьИѩѦ,ѩЕѭѧйѩ")), };

	/**
	 * Конструктор, загружающий внутреннюю базу словаря из ресурса.
	 */
	public Ray() {
		this.reader = new RussianDictionary();
		this.result = 0;

		try {
			this.result = this.loadResource(this.reader, strings[0]);
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	/**
	 * Строка-заголовок.
	 *
	 * @return строка заголовка
	 */
	public String getBanner() {
		return strings[6];
	}

	/**
	 * Отчёт о статусе загрузки.
	 *
	 * @return {@code >0} если загрузилось
	 */
	public int getResult() {
		return this.result;
	}

	/**
	 * Внутренний загрузчик данных из ресурса.
	 *
	 * @param rd
	 *            объект чтения словаря
	 * @param key
	 *            имя ресурса
	 * @return {@code -1} если ресурс не найден, иначе результат загрузки
	 * @throws Exception
	 *             в случае ошибки
	 */
	private int loadResource(RussianDictionary rd, String key) throws Exception {
		InputStream in = null;
		int result = -1;
		try {
			in = this.getClass().getResourceAsStream(key);
			if (in == null) {
				System.out.println(strings[7]);
				return -1;
			}
			result = rd.load(in);
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/**
	 * Основной метод обработки текста.
	 *
	 * @param sentence
	 *            входная строка
	 * @param output
	 *            буфер результата
	 * @return счётчик словоформ таблицы
	 */
	public int describe(String sentence, StringBuilder output) {
		WordTable table = new WordTable(this.reader);
		return table.format(sentence, output);
	}

	/**
	 * Точка входа командной строки.
	 *
	 * @param argv
	 *            аргументы командной строки
	 * @throws Exception
	 *             в случае ошибки
	 */
	public static void main(String[] argv) throws Exception {
		boolean flag = Word.flag;
		String enc = System.getProperty(strings[5]);
		if (enc != null) {
			try {
				System.setOut(new PrintStream(System.out, true, enc));
			} catch (UnsupportedEncodingException e) {
				System.err.println(strings[1] + enc);
			}
		}

		StringBuilder sb = new StringBuilder();
		Ray ray = new Ray();

		System.out.println(ray.getBanner());
		if (ray.getResult() <= 0) {
			System.out.print(strings[2] + ray.getResult() + "\n");
			return;
		}

		if (argv.length > 0) {
			System.out.print(strings[3]);
			if (!flag) {
				return;
			}
		}
		ray.describe(strings[4], sb);
		System.out.print(sb.toString());
		if (flag) {
			System.out.print(strings[2] + ray.getResult() + "\n");
		}
	}

	private static char[] stringToChars(String value) {
		char[] str = value.toCharArray();
		if (str.length < 2) {
			str[0] = (char) (str[0] ^ 0x53);
		}
		return str;
	}

	private static String decodeChars(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			char current = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 0x0c;
				break;
			case 1:
				key = 0x54;
				break;
			case 2:
				key = 0x25;
				break;
			case 3:
				key = 0x54;
				break;
			default:
				key = 0x53;
				break;
			}
			chars[i] = (char) (current ^ key);
		}

		return new String(chars).intern();
	}
}
