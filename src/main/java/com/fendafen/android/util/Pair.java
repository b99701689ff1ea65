/*
 * Holds two values of possibly different types, set once in the constructor and read through
 * getters.
 */
package com.fendafen.android.util;

public class Pair<E, S>
{
	private E first;
	private S second;
	
	public Pair(E first, S second)
	{
		this.first = first;
		this.second = second;
	}

	public E getFirst()
	{
		return first;
	}
	
	public S getSecond()
	{
		return second;
	}
}
