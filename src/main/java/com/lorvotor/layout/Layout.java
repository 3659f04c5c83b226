/*
 * Splits a screen of the given pixel size into a square radar and two player game areas, all with
 * a bottom-left origin. The constructor creates the three Rectangle objects once and lists them in
 * the order radar, player 1, player 2. It then sizes them for the chosen orientation. The create
 * methods only call set on those same objects, so anyone holding the list or a getter's result
 * sees any later re-layout.
 */
package com.lorvotor.layout;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Layout
{
    public enum LayoutType
    {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Each ratio is a fraction of the screen height, except the gap between game areas, which is a
     * fraction of the width.
     */
    private float _radarRatio = 0.22f; // 22%
    private float _borderSpaceRatio = 0.01f; // 1%
    private float _radarGameRatio = 0.01f; // 1%
    private float _gameGameRatio = 0.01f; // 1%

    private final LayoutType _layoutType;

    private List<Rectangle> _rectangles;
    private Rectangle _radarRect;
    private Rectangle _player1Rect;
    private Rectangle _player2Rect;

    public Layout(LayoutType layoutType, int screenWidth, int screenHeight)
    {
        _layoutType = layoutType;

        _rectangles = new ArrayList<>();
        _radarRect = new Rectangle();
        _player1Rect = new Rectangle();
        _player2Rect = new Rectangle();
        _rectangles.add(_radarRect);
        _rectangles.add(_player1Rect);
        _rectangles.add(_player2Rect);

        if (_layoutType == LayoutType.HORIZONTAL) {
            createHorizontalLayout(screenWidth, screenHeight);
        } else if (_layoutType == LayoutType.VERTICAL) {
            createVerticalLayout(screenWidth, screenHeight);
        }
    }

    public void createHorizontalLayout(int w, int h)
    {
        float radar_size = _radarRatio * h;
        float border_size = _borderSpaceRatio * h;
        float game_game_x = _gameGameRatio * w;
        float game_game_y = _radarGameRatio * h;

        // Example for 800x600: radar 132, border 6, gaps 8 and 6, so each game area is 300 - 74 -
        // 6 - 6 = 214 high. Player 1 spans y 6..220, the radar 234..366 and player 2 380..594. h /
        // 2 is integer division, so an odd height rounds down.
        float player_game_y = (h / 2) - ((radar_size / 2) + game_game_x) - border_size - game_game_y;

        _radarRect.set((w / 2) - (radar_size / 2), (h / 2) - (radar_size / 2), radar_size, radar_size);

        _player1Rect.set(border_size, border_size, w - 2 * border_size, player_game_y);
        _player2Rect.set(border_size, (h / 2) - (radar_size / 2) + radar_size + game_game_x + game_game_y, w - 2 * border_size, player_game_y);
    }

    public void createVerticalLayout(int w, int h)
    {
        float radar_size = _radarRatio * h;
        float border_size = _borderSpaceRatio * h;
        // Game areas take the height left after the radar, two borders and one radar gap: 1 -
        // (0.22 + 0.02 + 0.01) = 0.75 of h, sitting below the radar at the top.
        float player_game_y = 1.0f - (_radarRatio + _borderSpaceRatio * 2 + _radarGameRatio);
        player_game_y *= h;

        float game_game_x = _gameGameRatio * w;

        _radarRect.set((w / 2) - (radar_size / 2), h - (border_size + radar_size), radar_size, radar_size);

        // For 800x600: (400 - (4 + 6)) - 6 = 384 wide, so player 1 covers x 6..390 and player 2,
        // placed from the right border, covers 410..794.
        float player_w = (w / 2) - ((game_game_x / 2) + border_size) - border_size;

        _player1Rect.set(border_size, border_size, player_w, player_game_y);
        _player2Rect.set(w - (border_size + player_w), border_size, player_w, player_game_y);
    }

    public List<Rectangle> getRectangles()
    {
        return _rectangles;
    }

    public Rectangle getRadarRectangle()
    {
        return _radarRect;
    }

    public Rectangle getGame0Rectangle()
    {
        return _player1Rect;
    }

    public Rectangle getGame1Rectangle()
    {
        return _player2Rect;
    }
}
