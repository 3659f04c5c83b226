/*
 * Declares an empty class holding no state or behavior.
 */
package com.lorvotor.logic;

public class GridLogic
{
}
