package com.lorvotor.alphabeta;

/**
 * A game move type. It has to be used in conjunction with a Position class.
 * Keep in mind, that this class gets instantiated a lot. Therefor make sure,
 * that this class is as small and lightweight as possible.
 */
public interface Move { }
