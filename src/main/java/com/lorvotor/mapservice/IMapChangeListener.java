/*
 * Empty marker type that MapHandler stores in per-identifier listener lists.
 */
package com.lorvotor.mapservice;

public interface IMapChangeListener
{
}
