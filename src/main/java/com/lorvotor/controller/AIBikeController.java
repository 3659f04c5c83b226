/*
 * Drives a computer bike once per frame from postUpdate; update does nothing. In PATH_FINDING mode
 * it targets the nearest fuel whose cell holds no bike and gives the bike a path there. When no
 * fuel is available or no path is found, it falls back to a shallow alpha-beta move. ALPHA_BETA
 * mode always uses the deeper search instead.
 */
package com.lorvotor.controller;

import com.badlogic.gdx.math.MathUtils;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Fuel;
import com.lorvotor.logic.Grid;
import com.lorvotor.logic.GridCell;
import com.lorvotor.logic.GridMove;
import com.lorvotor.pathfinding.Path;

import java.util.List;

public class AIBikeController extends IBikeController {

    public enum STRATEGY {
        NONE,
        PATH_FINDING,
        ALPHA_BETA
    }

    /**
     * Starts in PATH_FINDING; no method in this class changes it.
     */
    private STRATEGY _currentStrategy = STRATEGY.PATH_FINDING;

    private int _currentGoalI = 0;
    private int _currentGoalJ = 0;

    /**
     * Recomputed on every path-finding postUpdate before it is read, so its starting value never
     * decides anything.
     */
    private boolean _noPath = true;

    public AIBikeController (Bike bike)
    {
        super (bike);
    }

    public void createRandomPath ()
    {

        Grid parent = getBike().getParent();
        int columns = parent.getColumns();

        _currentGoalI = MathUtils.random(1, parent.getRows()-2);
        _currentGoalJ = MathUtils.random(1, columns-2);
    }


    /**
     * Returns the fuel closest to the bike by straight-line distance on x and y, skipping fuels
     * whose cell already holds a bike. It returns null for an empty list or when every fuel is
     * occupied, and on a tie the first fuel wins because the comparison is strict.
     */
    private Fuel getNearestFuel (List<Fuel> fuels)
    {
        Bike bike = getBike();
        Fuel nearest = null;
        float distance = Float.MAX_VALUE;
        for (int i=0; i<fuels.size(); ++i) {
            Fuel fuel = fuels.get(i);
            GridCell cell = fuel.getCurrentGridCell();
            if (cell._bike != null)
                continue;

            float fuelX = fuel.getX();
            float fuelY = fuel.getY();
            float dx = fuelX - bike.getX();
            float dy = fuelY - bike.getY();
            float dis = (float) Math.sqrt(dx * dx + dy * dy);
            if (dis < distance) {
                distance = dis;
                nearest = fuel;
            }
        }
        return nearest;
    }

    @Override
    public void update (float dt)
    {

    }

    @Override
    public void postUpdate (float dt)
    {
        Bike bike = getBike();

        if (_currentStrategy == STRATEGY.ALPHA_BETA) {
            // Search depth 12 here; the fallback below uses 5.
            GridMove move = bike.createAlphaBeta(12);
            if (move != null) {
                // clearMoves runs before the new direction and move are handed to the bike, and
                // the same order is used in both branches.
                bike.clearMoves();
                bike.setDirI(move.getDirI());
                bike.setDirJ(move.getDirJ());
                bike.doMove(move);
            }
        }
        else if (_currentStrategy == STRATEGY.PATH_FINDING) {
            Fuel nearestFuel = getNearestFuel(getBike().getParent().getFuels());
            if (nearestFuel != null) {
                // The goal is overwritten with the nearest fuel every frame, so the goal picked by
                // createRandomPath does not survive a path-finding update.
                _currentGoalI = nearestFuel.getI();
                _currentGoalJ = nearestFuel.getJ();
                Path path = bike.createPath(_currentGoalI, _currentGoalJ);
                if (path != null) {
                    _noPath = false;
                    bike.clearMoves();
                    bike.doPath(path);
                }
                else {
                    _noPath = true;
                }
            }
            else {
                _noPath = true;
            }

            //if we can not go to fuel..just moves as usual
            if (_noPath) {
                // Fallback with a shallower depth of 5. If it also returns null, the bike keeps
                // whatever moves it already had.
                GridMove move = bike.createAlphaBeta(5);
                if (move != null) {
                    bike.clearMoves();
                    bike.setDirI(move.getDirI());
                    bike.setDirJ(move.getDirJ());
                    bike.doMove(move);
                }
            }
        }
    }
}
