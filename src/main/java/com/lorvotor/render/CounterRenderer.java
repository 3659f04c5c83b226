/*
 * Draws the current number as simple outline shapes inside its box: a green rectangle for 0, a
 * green vertical line for 1, a red horizontal line for 2 and a red vertical line for 3. setNumber
 * only stores the value, and execute reads it inside one Line batch.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class CounterRenderer implements Graphics.ICommand {

    public CounterRenderer(float x, float y, float width, float height) {
        _x = x;
        _y = y;
        _width = width;
        _height = height;
    }

    @Override
    public void execute(ShapeRenderer renderer) {
        renderer.begin(ShapeRenderer.ShapeType.Line);
        // Any other value, including the initial -1 or a 4 sent by Counter, draws nothing.
        if (_number == 0) {
            num0(renderer);
        } else if (_number == 1) {
            num1(renderer);
        } else if (_number == 2) {
            num2(renderer);
        } else if (_number == 3) {
            num3(renderer);
        }
        renderer.end();
    }

    public void num0(ShapeRenderer renderer) {
        renderer.setColor(Color.GREEN);
        renderer.rect(_x + 0, _y + 0, _width, _height);
    }

    public void num1(ShapeRenderer renderer) {
        renderer.setColor(Color.GREEN);
        renderer.line(_x + _width / 2, _y + 0, _x + _width / 2, _y + _height);
    }

    public void num2(ShapeRenderer renderer) {
        renderer.setColor(Color.RED);
        renderer.line(_x + 0, _y + _height / 2, _x + _width, _y + _height / 2);
    }

    public void num3(ShapeRenderer renderer) {
        renderer.setColor(Color.RED);
        renderer.line(_x + _width / 2, _y + 0, _x + _width / 2, _y + _height);
    }

    public void setNumber(int n) {
        _number = n;
    }

    private int _number = -1;
    float _x;
    float _y;
    float _width;
    float _height;

}
