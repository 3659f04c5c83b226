/*
 * Base for bike controllers: it holds the bike given at construction and leaves update and
 * postUpdate to subclasses.
 */
package com.lorvotor.controller;

import com.lorvotor.logic.Bike;

public abstract class IBikeController {
    private Bike _bike = null;

    public IBikeController (Bike bike)
    {
        _bike = bike;
    }

    public Bike getBike ()
    {
        return _bike;
    }

    public abstract void update (float dt);
    public abstract void postUpdate (float dt);
}
