package ru.ixtalor.macrocosm.mcr;

/**
 * Маркерный интерфейс.
 */
public interface Cell {
}
