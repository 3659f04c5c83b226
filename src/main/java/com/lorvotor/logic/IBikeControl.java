/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.lorvotor.logic;

public interface IBikeControl
{
}
