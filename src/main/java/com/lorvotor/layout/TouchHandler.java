/*
 * Turns libGDX touch input into callbacks for the layout's radar and two game areas, with
 * coordinates local to the area that was hit. touchDown flips the y axis, hit-tests each rectangle
 * and notifies every registered listener of each hit; for a game area it also marks a press as
 * pending. touchUp then reports a release for each game area with a pending press, using the
 * release position even when it lies outside that area. Every input method returns false, leaving
 * the event unconsumed for other input processors.
 */
package com.lorvotor.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class TouchHandler implements InputProcessor
{
    public interface ITouchListener
    {
        void onTouchGame0(float x, float y, float nx, float ny);
        void onTouchUpGame0(float x, float y, float nx, float ny);
        void onTouchGame1(float x, float y, float nx, float ny);
        void onTouchUpGame1(float x, float y, float nx, float ny);

        void onTouchRadar(float x, float y, float nx, float ny);
    }

    private class RectHitResult
    {
        /**
         * Pixel offsets from the rectangle's bottom-left corner, plus the same offsets as
         * fractions of its width and height.
         */
        public float local_x;
        public float local_x_normed;
        public float local_y;
        public float local_y_normed;
    }

    private final Layout _layout;

    private List<ITouchListener> _touchListener = null;

    /**
     * -1 means no press is pending on that game area; otherwise it holds the button of the last
     * press inside it.
     */
    private int _button_player0 = -1;
    private int _button_player1 = -1;

    public TouchHandler(Layout layout) {
        _layout = layout;
        _touchListener = new ArrayList<>();
    }

    public void addTouchListener(ITouchListener listener) {
        _touchListener.add(listener);
    }

    public void removeTouchListener(ITouchListener listener) {
        _touchListener.remove(listener);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        int windowHeight = Gdx.app.getGraphics().getHeight();

        // flip to a bottom-left origin like the layout rectangles
        screenY = windowHeight - screenY;

        // The three checks are independent, so one touch notifies every area whose rectangle
        // contains it.
        RectHitResult radarResult = hitTest(_layout.getRadarRectangle(), screenX, screenY);
        if (radarResult != null) {
            // Walking the list backwards means a listener that removes itself during its callback
            // does not make the loop skip the next one.
            for (int i = _touchListener.size() - 1; i >= 0; --i) {
                _touchListener.get(i).onTouchRadar(radarResult.local_x, radarResult.local_y, radarResult.local_x_normed, radarResult.local_y_normed);
            }
        }

        RectHitResult game0Result = hitTest(_layout.getGame0Rectangle(), screenX, screenY);
        if (game0Result != null) {
            _button_player0 = button;

            for (int i = _touchListener.size() - 1; i >= 0; --i) {
                _touchListener.get(i).onTouchGame0(game0Result.local_x, game0Result.local_y, game0Result.local_x_normed, game0Result.local_y_normed);
            }
        }

        RectHitResult game1Result = hitTest(_layout.getGame1Rectangle(), screenX, screenY);
        if (game1Result != null) {
            _button_player1 = button;

            for (int i = _touchListener.size() - 1; i >= 0; --i) {
                _touchListener.get(i).onTouchGame1(game1Result.local_x, game1Result.local_y, game1Result.local_x_normed, game1Result.local_y_normed);
            }
        }

        return false;
    }

    private RectHitResult hitTest(Rectangle rect, float x, float y)
    {
        if (rect.contains(x, y)) {
            RectHitResult result = new RectHitResult();

            result.local_x = x - rect.x;
            result.local_y = y - rect.y;

            // Example: for rect (6, 6, 788, 214) and a touch at (400, 113), local is (394, 107)
            // and normed is (0.5, 0.5).
            result.local_x_normed = (1.0f / rect.width) * result.local_x;
            result.local_y_normed = (1.0f / rect.height) * result.local_y;

            return result;
        }
        return null;
    }

    public void update(float deltaTime) {

    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        if (_button_player0 != -1) {
            // Reset before the listeners run, so each pending press produces exactly one release
            // event.
            _button_player0 = -1;

            int windowHeight = Gdx.app.getGraphics().getHeight();

            Rectangle rect = _layout.getGame0Rectangle();
            float local_x = screenX - rect.x;
            // Repeats the y flip from touchDown; a release outside the area yields negative local
            // values or normed values above 1.
            float local_y = windowHeight - screenY - rect.y;

            float local_x_normed = (1.0f / rect.width) * local_x;
            float local_y_normed = (1.0f / rect.height) * local_y;

            for (int i = _touchListener.size() - 1; i >= 0; --i) {
                _touchListener.get(i).onTouchUpGame0(local_x, local_y, local_x_normed, local_y_normed);
            }
        }

        if (_button_player1 != -1) {
            _button_player1 = -1;

            int windowHeight = Gdx.app.getGraphics().getHeight();

            Rectangle rect = _layout.getGame1Rectangle();
            float local_x = screenX - rect.x;
            float local_y = windowHeight - screenY - rect.y;

            float local_x_normed = (1.0f / rect.width) * local_x;
            float local_y_normed = (1.0f / rect.height) * local_y;

            for (int i = _touchListener.size() - 1; i >= 0; --i) {
                _touchListener.get(i).onTouchUpGame1(local_x, local_y, local_x_normed, local_y_normed);
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
