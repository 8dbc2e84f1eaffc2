package ru.ixtalor.macrocosm.mcr;

/**
 * Набор параметров с начальными значениями.
 */
public class CoderState {
	int bits;
	int step = 1;
	int offset = 0;
	short lo;
	short hi;
	int limit;
	int position;
	int phase;

	/**
	 * Значения по умолчанию
	 */
	public CoderState() {
		this.bits = 1;
		this.limit = 65535;
		this.phase = 1;
		this.lo = 1;
		this.hi = 1;
	}
}
