/*
 * Holds dictionary ending data as parallel arrays indexed by ending number: 25000 entries each for
 * codes, kinds, flags and levels, and 5000 each for slots and ranks.
 */
package ru.ixtalor.macrocosm.mcr;

/**
 * Таблицы окончаний словаря.
 */
public class EndingTables {
	final short[] empty = {};
	/** Коды окончаний */
	short[] codes = new short[25000];
	byte[] kinds = new byte[25000];
	/** Режимы присоединения окончаний */
	byte[] flags = new byte[25000];
	short[] shortSlots = new short[5000];
	byte[] ranks = new byte[5000];
	byte[] levels = new byte[25000];
	{
		// The instance initializer runs on every construction, so entry 0 of ranks, codes and
		// flags is preset before any other code can read it.
		ranks[0] = 1;
		codes[0] = 0;
		flags[0] = 0;
	}
}
