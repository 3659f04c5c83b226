/*
 * Runs a two-player split-screen bike game on a libGDX stage. The constructor loads sounds, builds
 * the grid, two bikes, a view focused on each bike and a radar overview, and wires the touch,
 * grid-event and countdown listeners. All game drawing sits inside a group placed between two
 * actors that start and finish post-processor capture, so the whole frame passes through
 * curvature, CRT and bloom. update(delta) is the per-frame driver: it tops up fuels, ages collect
 * effects, counts down the restart delay after a crash, and advances the stage, grid, counter,
 * sounds and views; draw(delta) then clears the screen and draws the stage. Each bike starts under
 * an AI controller with a blinking prompt, and a touch in a player's area (or Space for the first
 * player) swaps in a user controller until resetGame restores the AI.
 */
package com.lorvotor.mapservice;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lorvotor.Globals;
import com.lorvotor.assets.Assets;
import com.lorvotor.controller.AIBikeController;
import com.lorvotor.controller.UserBike3Controller;
import com.lorvotor.helper.TextActor;
import com.lorvotor.layout.Layout;
import com.lorvotor.layout.TouchHandler;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.CollectEffect;
import com.lorvotor.logic.Fuel;
import com.lorvotor.logic.Grid;
import com.lorvotor.logic.IGridListener;
import com.lorvotor.logic.INumberCounterListener;
import com.lorvotor.logic.Menu;
import com.lorvotor.postprocessing.PostProcessor;
import com.lorvotor.postprocessing.PostProcessorListener;
import com.lorvotor.postprocessing.effects.Bloom;
import com.lorvotor.postprocessing.effects.CrtMonitor;
import com.lorvotor.postprocessing.effects.Curvature;
import com.lorvotor.postprocessing.effects.Vignette;
import com.lorvotor.postprocessing.effects.Wave;
import com.lorvotor.postprocessing.effects.Zoomer;
import com.lorvotor.postprocessing.filters.Combine;
import com.lorvotor.postprocessing.filters.CrtScreen;
import com.lorvotor.postprocessing.filters.RadialBlur;
import com.lorvotor.render.BikeRenderer;
import com.lorvotor.render.CollectEffectRenderer;
import com.lorvotor.render.Counter;
import com.lorvotor.render.CounterRenderer;
import com.lorvotor.render.FuelsRenderer;
import com.lorvotor.render.Graphics;
import com.lorvotor.render.GridOverview;
import com.lorvotor.render.GridOverviewRenderer;
import com.lorvotor.render.GridRenderer;
import com.lorvotor.render.GridView;
import com.lorvotor.render.MenuRenderer;
import com.lorvotor.render.PauseRenderer;
import com.lorvotor.render.Shape;
import com.lorvotor.render.TrailRenderer;
import com.lorvotor.sound.SoundObject;
import com.lorvotor.utils.ShaderLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Also receives post-processor callbacks (beforeRenderToScreen), and its key handlers fill
 * _keyDowns, which update reads for held keys.
 */
public class Level implements InputProcessor, PostProcessorListener {
    /**
     * Root group added to the stage; it holds the capture bracket, and the constructor replaces
     * this initial instance before use.
     */
    private Group _mainGroup = new Group();
    /**
     * Keycodes currently held: added in keyDown, removed in keyUp, polled each frame in update for
     * Space and B.
     */
    public HashSet<Integer> _keyDowns = new HashSet<Integer>();
    public boolean _reenableRewind = true;
    public Stage _stage = null;
    private Shape _shape = null;
    private Shape _debugShape = null;
    private final boolean _enableShader = true;
    /**
     * Read by beforeRenderToScreen; only enableBlending and disableBlending change it, and it
     * starts false.
     */
    private boolean _blending;
    /**
     * Built first in the constructor because the beginCapture and endCapture actors call into it
     * on every stage draw.
     */
    public PostProcessor _postProcessor;

    // post-processing effects
    public Curvature _curvature;
    public Zoomer _zoomer;
    public Vignette _vignette;
    public CrtMonitor _crt;
    public Bloom _bloom;
    public Wave _wave;
    private boolean enable_crt_lines = true;
    /**
     * Set only when the countdown finishes; pauseGame and resumeGame refuse to act while it is
     * false.
     */
    private boolean _gameStarted = false;
    /**
     * Set by the crash listener; while true, update counts _restartTimer down and then calls
     * resetGame.
     */
    private boolean _gameOver = false;
    private TouchHandler _touchHandler = null;
    private MenuRenderer _menuRenderer = null;
    private PauseRenderer _pauseRenderer = null;
    private Menu _menu = null;
    private boolean _run = false;
    private boolean _enableMenu = false;
    private boolean _autoGridRotation = true;
    /**
     * Seconds left before an automatic reset; restart() only loads it, and update decrements it
     * only while _gameOver is true.
     */
    private float _restartTimer = 0.0f;
    /**
     * Target fuel count kept on the grid by handleFuelPlacement; it grows with collected fuels, up
     * to 6, and resetGame sets it back to 1.
     */
    private int _maxFuels = 1;

    /**
     * Non-null exactly while that bike is player-driven; the touch and Space handlers test for
     * null so they only swap once.
     */
    private UserBike3Controller _userBikeController0 = null;
    private UserBike3Controller _userBikeController1 = null;
    /**
     * Non-null while that bike is AI-driven; the matching "Press To Play" prompt is shown in the
     * same state.
     */
    private AIBikeController _aiBikeController0 = null;
    private AIBikeController _aiBikeController1 = null;
    /**
     * Created lazily by showBitmapFont1 and showBitmapFont2, and set back to null when removed so
     * they can be built again.
     */
    private TextActor _textActor_press1;
    private TextActor _textActor_press2;
    /**
     * Counts down at twice real time, so it reaches zero every 0.5 s and handleBitmapFonts flips
     * the prompts then.
     */
    private float _pressToPlayTick = 1.0f;
    /**
     * Alternates between 1 and -1; the prompts are visible for the half-second after a flip that
     * happened while it was 1.
     */
    private int _pressToPlayDir = 1;
    /**
     * Reference design size in pixels; the constructor compares the real screen against it to get
     * _scale.
     */
    private final float _nativeWidth = 480f;
    private final float _nativeHeight = 800f;
    private SoundObject _soundObject_start = null;
    private SoundObject _soundObject_crash = null;
    private SoundObject _soundObject_timer0 = null;
    private SoundObject _soundObject_timer1 = null;
    private SoundObject _soundObject_timer2 = null;
    private SoundObject _soundObject_collect = null;
    private Music _music = null;
    private InputMultiplexer _inputMultiplexer;
    /**
     * One list object shared with every CollectEffectRenderer; resetGame clears it rather than
     * replacing it, so the renderers keep seeing the live list.
     */
    private List<CollectEffect> _effects;
    private SpriteBatch _batch;
    /**
     * Larger of the width and height ratios of screen to the 480x800 design size; used for bikes,
     * grid, line spacing and text.
     */
    private float _scale;
    /**
     * Grid line spacing in screen pixels, 36 design units times _scale.
     */
    private float _lineDistance;
    /**
     * Everything added here is drawn between beginCapture and endCapture and therefore gets the
     * post effects.
     */
    private Group _baseGroup;
    private Layout _layout;
    private Grid _grid;
    private GridView _gridView1;
    private GridView _gridView2;
    private GridOverview _gridViewOverview;
    private Counter _counter;

    /**
     * Builds the whole scene in a required order: post-processing before the capture actors, the
     * grid before the grid views, and the grid views (which register the bikes) before the
     * controllers that look bikes up by index.
     */
    public Level(String name, final InputMultiplexer multiplexer) {
        _inputMultiplexer = multiplexer;
        final int screenWidth = Gdx.app.getGraphics().getWidth();
        final int screenHeight = Gdx.app.getGraphics().getHeight();
        // Must run first; actors beginCapture and endCapture below call begin() and end() on
        // _postProcessor during every stage draw.
        initPostShading();
        // Each of the six sound objects gets the same configuration here, and each must be
        // advanced with act(delta) in update.
        _soundObject_start = new SoundObject(Assets.GetInstance().get("sounds/explosion0.wav"));
        _soundObject_start.setIgnorePlaying(true);
        _soundObject_start.useSoundClamp(true);
        _soundObject_start.setMaxSoundPlayTime(0.1f);
        _soundObject_crash = new SoundObject(Assets.GetInstance().get("sounds/crash0.wav"));
        _soundObject_crash.setIgnorePlaying(true);
        _soundObject_crash.useSoundClamp(true);
        _soundObject_crash.setMaxSoundPlayTime(0.1f);
        _soundObject_timer0 = new SoundObject(Assets.GetInstance().get("sounds/timer0.wav"));
        _soundObject_timer0.setIgnorePlaying(true);
        _soundObject_timer0.useSoundClamp(true);
        _soundObject_timer0.setMaxSoundPlayTime(0.1f);
        _soundObject_timer1 = new SoundObject(Assets.GetInstance().get("sounds/timer1.wav"));
        _soundObject_timer1.setIgnorePlaying(true);
        _soundObject_timer1.useSoundClamp(true);
        _soundObject_timer1.setMaxSoundPlayTime(0.1f);
        _soundObject_timer2 = new SoundObject(Assets.GetInstance().get("sounds/timer2.wav"));
        _soundObject_timer2.setIgnorePlaying(true);
        _soundObject_timer2.useSoundClamp(true);
        _soundObject_timer2.setMaxSoundPlayTime(0.1f);
        _soundObject_collect = new SoundObject(Assets.GetInstance().get("sounds/collect0.wav"));
        _soundObject_collect.setIgnorePlaying(true);
        _soundObject_collect.useSoundClamp(true);
        _soundObject_collect.setMaxSoundPlayTime(0.1f);

        // The soundtrack starts as soon as the level is constructed, looping at 40% volume.
        _music = Assets.GetInstance().get("music/soundtrack0.wav");
        _music.setVolume(0.4f);
        _music.setLooping(true);
        _music.play();

        _effects = new ArrayList<CollectEffect>();

        _batch = new SpriteBatch();

        // FillViewport keeps the screen's aspect ratio and may crop rather than letterbox; the
        // world size equals the screen size in pixels.
        FillViewport viewport = new FillViewport(screenWidth, screenHeight);
        _stage = new Stage(viewport, _batch);

        // @fixme map texture size to canvas and set scaling in terms of texture scaling
        _mainGroup = new Group();
        _mainGroup.setWidth(_nativeWidth);
        _mainGroup.setHeight(_nativeHeight);
        _stage.addActor(_mainGroup);

        // Example: a 1080x1920 screen gives scaleX 2.25 and scaleY 2.4, so _scale is 2.4 and
        // _lineDistance becomes 36 * 2.4 = 86.4.
        float scaleX = screenWidth / _nativeWidth;
        float scaleY = screenHeight / _nativeHeight;

        // @fixme use better method
        _scale = Math.max(scaleX, scaleY);

        float size = 36;

        _lineDistance = size * _scale;

        // Full-screen actor whose Graphics object collects the draw commands for every view, the
        // counter, the pause overlay and the menu.
        _shape = new Shape();
        _shape.setWidth(screenWidth);
        _shape.setHeight(screenHeight);
        Graphics graphics = _shape.graphics();

        Actor beginCapture = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch is ended first so sprites queued by earlier actors are flushed before
                // capture begins, then reopened for the actors that follow.
                batch.end();
                begin();
                batch.begin();
            }
        };

        _baseGroup = new Group();

        // Mirror of beginCapture: stops capture and renders the processed frame. The batch is
        // restarted because the stage expects it still open.
        Actor endCapture = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.end();
                end();
                batch.begin();
            }
        };

        // apply shader
        _mainGroup.addActor(beginCapture);
        // Child order is draw order: beginCapture, then _baseGroup, then endCapture. Anything
        // added to _mainGroup outside this bracket skips the post effects.
        _mainGroup.addActor(_baseGroup);
        _mainGroup.addActor(endCapture);

        _baseGroup.addActor(_shape);

        // A portrait screen (width smaller than height) uses the HORIZONTAL layout, and any other
        // screen uses VERTICAL.
        Layout.LayoutType layoutType = screenWidth < screenHeight ? Layout.LayoutType.HORIZONTAL : Layout.LayoutType.VERTICAL;
        Layout layout = _layout = new Layout(layoutType, screenWidth, screenHeight);
        TouchHandler touchHandler = new TouchHandler(_layout);
        // Touch regions come from the layout: the radar toggles pause, and each game area hands
        // its bike to a human player.
        touchHandler.addTouchListener(new TouchHandler.ITouchListener() {
            public void onTouchUpGame1(float x, float y, float nx, float ny) {
            }

            public void onTouchUpGame0(float x, float y, float nx, float ny) {
            }

            public void onTouchRadar(float x, float y, float nx, float ny) {
                togglePauseGame();
            }

            public void onTouchGame0(float x, float y, float nx, float ny) {
                // Only acts while the player controller is absent: removing the AI clears the
                // bike's moves and hides the prompt, and the extra disable call is a no-op here.
                if (_userBikeController0 == null) {
                    enableAIController0(false);
                    enableUserController0(false); //disable others first
                    enableUserController0(true);
                }
            }

            public void onTouchGame1(float x, float y, float nx, float ny) {
                if (_userBikeController1 == null) {
                    enableAIController1(false);
                    enableUserController1(false); //disable others first
                    enableUserController1(true);
                }
            }
        });
        _touchHandler = touchHandler;

        // _mainGroup is never scaled here, so its scale stays at the libGDX default of 1 and the
        // tile size is 20.
        float tileSize = 20f * _mainGroup.getScaleX();
        // A 32 by 32 grid; the same listener handles crashes and fuel pickups for both bikes.
        Grid grid = _grid = new Grid(32, 32, (int) tileSize, _scale);
        grid.addGridListener(new IGridListener() {
            public void onCrash(Bike bike, Bike bike2) {
                // Freezes the grid, counts a win on the first bike argument, and schedules
                // resetGame two seconds later through _restartTimer.
                _gameOver = true;
                _grid.pause();
                bike._wins++;
                _soundObject_crash.play();
                restart(2.0f);
            }

            public void onCatched(Bike bike, Fuel fuel) {
                // One extra fuel slot per 5 fuels collected: 12 collected gives 3, and 25 or more
                // caps it at 6. Below 5 the value is left as it was.
                if (_grid.getNumFuelsCollected() >= 25) {
                    _maxFuels = 6;
                } else if (_grid.getNumFuelsCollected() >= 20) {
                    _maxFuels = 5;
                } else if (_grid.getNumFuelsCollected() >= 15) {
                    _maxFuels = 4;
                } else if (_grid.getNumFuelsCollected() >= 10) {
                    _maxFuels = 3;
                } else if (_grid.getNumFuelsCollected() >= 5) {
                    _maxFuels = 2;
                }
                // The collecting bike gets a longer trail, and the effect is placed at the
                // collected fuel's position.
                bike.addTrail();
                createCollectEffect(fuel.getX(), fuel.getY());
                _soundObject_collect.play();
            }

            public void onCrashBike(Bike bike, Bike bike2) {
            }

            public void onCrashWall(Bike bike, Bike bike2) {
            }
        });
        // The grid stays paused until the countdown's onFinished calls play, so bikes do not move
        // during the countdown.
        grid.pause();

        // setup bikes
        Bike bike0 = new Bike(0, Color.RED, _scale);
        Bike bike1 = new Bike(1, Color.YELLOW, _scale);

        // The touch handler is added to the input multiplexer before any player controller, so it
        // comes earlier in the multiplexer's order.
        _inputMultiplexer.addProcessor(touchHandler);

        graphics.AddCommand(new Graphics.ICommand() {
            public void execute(ShapeRenderer shapeRenderer) {
            }
        });

        // grid view 1
        Rectangle rectangle = layout.getGame0Rectangle();
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        float h = rectangle.height;
        Color color = bike0.getColor();
        // Each grid view is drawn in its layout rectangle with the grid colored like its focus
        // bike.
        _gridView1 = createGridView(graphics, x, y, w, h, bike0, bike1, color);
        _gridView1.setFocusBike(bike0);
        // Both player views keep a fixed orientation.
        _gridView1.setAutoGridRotation(false);

        // grid view 2
        Rectangle rectangle2 = layout.getGame1Rectangle();
        _gridView2 = createGridView(graphics, rectangle2.x, rectangle2.y, rectangle2.width, rectangle2.height, bike0, bike1, bike1.getColor());
        _gridView2.setFocusBike(bike1);
        _gridView2.setAutoGridRotation(false);

        // grid view 3
        Rectangle rectangle3 = layout.getRadarRectangle();
        // Radar view of the whole grid; its bounds are reused below for the counter and pause
        // overlays, and touches there toggle pause.
        _gridViewOverview = createGridOverView(graphics, rectangle3.getX(), rectangle3.getY(), rectangle3.getWidth(), rectangle3.getHeight());

        // menu
        MenuRenderer menuRenderer = new MenuRenderer(screenWidth / 2, screenHeight / 2, screenWidth * 0.8f, screenHeight * 0.8f);
        _menuRenderer = menuRenderer;

        Menu menu = new Menu(menuRenderer);
        // The menu is an input processor too, so it receives input alongside the touch handler and
        // player controllers.
        _inputMultiplexer.addProcessor(menu);
        _menu = menu;

        // show counter (start the game)
        GridOverviewRenderer gridOverviewRenderer = _gridViewOverview.getGridOverviewRenderer();
        // Drawn over the radar area, so the countdown appears inside the overview.
        CounterRenderer counterRenderer = new CounterRenderer(gridOverviewRenderer.getX(), gridOverviewRenderer.getY(), gridOverviewRenderer.getWidth(), gridOverviewRenderer.getHeight());
        Counter counter = new Counter(counterRenderer);
        counter.addNumberCounterListener(new INumberCounterListener() {
            // Ticks 3, 2 and 1 each play a different timer sound; other tick values play nothing.
            public void onTick(int tick) {
                if (tick == 3) {
                    _soundObject_timer0.play();
                } else if (tick == 2) {
                    _soundObject_timer1.play();
                } else if (tick == 1) {
                    _soundObject_timer2.play();
                }
            }

            public void onFinished() {
                // Ends the countdown: enables pausing, starts the grid and plays the start sound.
                _gameStarted = true;
                _grid.play();
                _soundObject_start.play();
            }
        });
        counter.start();
        counter.revert(true);
        _counter = counter;

        // Shares the radar bounds and is hidden until pauseGame shows it.
        PauseRenderer pauseRenderer = new PauseRenderer(gridOverviewRenderer.getX(), gridOverviewRenderer.getY(), gridOverviewRenderer.getWidth(), gridOverviewRenderer.getHeight());
        _pauseRenderer = pauseRenderer;
        pauseRenderer.show(false);

        // These overlays are queued after both grid views and the radar, so they follow them in
        // the command list.
        graphics.AddCommand(counterRenderer);
        graphics.AddCommand(pauseRenderer);
        graphics.AddCommand(menuRenderer);
        graphics.AddCommand(new Graphics.ICommand() {
            public void execute(ShapeRenderer shapeRenderer) {
            }
        });

        // Only when _enableMenu is true: the menu is shown and both countdown and grid are held.
        // It is false as constructed, so this block is skipped.
        if (_enableMenu) {
            menuRenderer.show();
            _counter.pause();
            _grid.pause(true);
        }

        // Each AI controller is disabled then enabled so a fresh controller is attached and the
        // prompt shown; the bikes were registered with the grid by createGridView above.
        enableAIController0(false);
        enableAIController0(true);
        enableAIController1(false);
        enableAIController1(true);
    }

    private void handleBitmapFonts(float delta) {
        // Example: at 60 fps each frame takes about 0.033 off, so the tick reaches zero after
        // about 0.5 s and the prompts blink with a one-second period.
        _pressToPlayTick -= delta * 2.0f;
        if (_pressToPlayTick <= 0.0f) {
            _pressToPlayTick = 1.0f;
            if (_textActor_press1 != null) {
                _textActor_press1.setVisible(_pressToPlayDir == 1);
            }
            if (_textActor_press2 != null) {
                _textActor_press2.setVisible(_pressToPlayDir == 1);
            }
            _pressToPlayDir = -_pressToPlayDir;
        }
    }

    /**
     * Idempotent in both directions: showing again keeps the existing actor, and hiding a missing
     * actor does nothing.
     */
    private void showBitmapFont1(boolean visible) {
        if (visible) {
            if (_textActor_press1 == null) {
                BitmapFont font = Assets.GetInstance().GetBitmapFont();
                _textActor_press1 = new TextActor(font);
                Rectangle game0Rectangle = _layout.getGame0Rectangle();
                TextActor actor = _textActor_press1;
                actor.setAlignment(Align.center);
                actor.setTouchable(Touchable.disabled);
                // Origin at the centre of the game area, so scaling happens around the text's
                // placement point.
                actor.setOrigin(game0Rectangle.width / 2.0f, game0Rectangle.height / 2.0f);
                actor.setX(game0Rectangle.x + game0Rectangle.width / 2.0f);
                actor.setY(game0Rectangle.y + game0Rectangle.height / 2.0f);
                actor.setText("Press To Play");
                actor.setScale(_scale);
                // Added to _baseGroup so the prompt also gets the post effects.
                _baseGroup.addActor(actor);
                // Starts in step with the current blink phase rather than always visible.
                _textActor_press1.setVisible(_pressToPlayDir == 1);
            }
        } else {
            if (_textActor_press1 != null) {
                _textActor_press1.remove();
                _textActor_press1 = null;
            }
        }
    }

    private void showBitmapFont2(boolean visible) {
        if (visible) {
            if (_textActor_press2 == null) {
                BitmapFont font = Assets.GetInstance().GetBitmapFont();
                _textActor_press2 = new TextActor(font);
                Rectangle game1Rectangle = _layout.getGame1Rectangle();
                TextActor actor = _textActor_press2;
                actor.setAlignment(Align.center);
                actor.setOrigin(game1Rectangle.width / 2.0f, game1Rectangle.height / 2.0f);
                actor.setTouchable(Touchable.disabled);
                // Placed a quarter width further right than the first prompt and flipped
                // vertically with a negative Y scale below.
                actor.setX(game1Rectangle.x + game1Rectangle.width / 2.0f + game1Rectangle.width / 4f);
                actor.setY(game1Rectangle.y + game1Rectangle.height / 2.0f);
                actor.setText("Press To Play");
                actor.setScale(_scale);
                actor.setScaleY(_scale * -1.0f);
                _baseGroup.addActor(actor);
                _textActor_press2.setVisible(_pressToPlayDir == 1);
            }
        } else {
            if (_textActor_press2 != null) {
                _textActor_press2.remove();
                _textActor_press2 = null;
            }
        }
    }

    /**
     * Attaches or detaches the AI on bike 0 (the first bike the grid holds) and shows or hides its
     * prompt to match; returns the controller, or null after disabling.
     */
    private AIBikeController enableAIController0(boolean state) {
        if (state) {
            if (_aiBikeController0 == null) {
                Bike bike0 = _grid.getBikes().get(0);
                _aiBikeController0 = new AIBikeController(bike0);
                bike0.setBikeController(_aiBikeController0);
            }
            showBitmapFont1(true);
        } else {
            if (_aiBikeController0 != null) {
                Bike bike0 = _grid.getBikes().get(0);
                bike0.removeBikeController();
                // Moves queued by the AI are cleared, so the next controller starts from an empty
                // queue.
                bike0.clearMoves();
                _aiBikeController0 = null;
            }
            showBitmapFont1(false);
        }
        return _aiBikeController0;
    }

    private AIBikeController enableAIController1(boolean state) {
        if (state) {
            if (_aiBikeController1 == null) {
                Bike bike1 = _grid.getBikes().get(1);
                _aiBikeController1 = new AIBikeController(bike1);
                bike1.setBikeController(_aiBikeController1);
            }
            showBitmapFont2(true);
        } else {
            if (_aiBikeController1 != null) {
                Bike bike1 = _grid.getBikes().get(1);
                bike1.removeBikeController();
                bike1.clearMoves();
                _aiBikeController1 = null;
            }
            showBitmapFont2(false);
        }
        return _aiBikeController1;
    }

    /**
     * Gives bike 0 to a WASD player with touch input; the controller joins both the multiplexer
     * and the touch handler, and disabling undoes both so no stale listener stays registered.
     */
    private UserBike3Controller enableUserController0(boolean state) {
        if (state) {
            if (_userBikeController0 == null) {
                Bike bike0 = _grid.getBikes().get(0);
                UserBike3Controller keyboardBikeController = new UserBike3Controller(bike0);
                keyboardBikeController.setControlType(UserBike3Controller.ControlType.ABSOLUTE);
                keyboardBikeController.setAsFlip(false);
                keyboardBikeController.UP_KEY = Keys.W;
                keyboardBikeController.DOWN_KEY = Keys.S;
                keyboardBikeController.LEFT_KEY = Keys.A;
                keyboardBikeController.RIGHT_KEY = Keys.D;
                keyboardBikeController._useMouse = false;
                keyboardBikeController._useTouch = true;

                _inputMultiplexer.addProcessor(keyboardBikeController);
                _touchHandler.addTouchListener(keyboardBikeController);
                _userBikeController0 = keyboardBikeController;
                bike0.setBikeController(_userBikeController0);
                // Clears moves queued by the previous controller before the player takes over.
                bike0.clearMoves();

                showBitmapFont1(false);
            }
        } else {
            if (_userBikeController0 != null) {
                _inputMultiplexer.removeProcessor(_userBikeController0);
                _touchHandler.removeTouchListener(_userBikeController0);
                Bike bike0 = _grid.getBikes().get(0);
                // Disabling leaves the bike with no controller; only resetGame re-attaches an AI.
                bike0.removeBikeController();
                _userBikeController0 = null;
            }
        }
        return _userBikeController0;
    }

    /**
     * Mirror of enableUserController0 for bike 1 using the arrow keys, with the flip option set.
     */
    private UserBike3Controller enableUserController1(boolean state) {
        if (state) {
            if (_userBikeController1 == null) {
                Bike bike1 = _grid.getBikes().get(1);
                UserBike3Controller keyboardBikeController = new UserBike3Controller(bike1);
                keyboardBikeController.setControlType(UserBike3Controller.ControlType.ABSOLUTE);
                keyboardBikeController.setAsFlip(true);
                keyboardBikeController.UP_KEY = Keys.UP;
                keyboardBikeController.DOWN_KEY = Keys.DOWN;
                keyboardBikeController.LEFT_KEY = Keys.LEFT;
                keyboardBikeController.RIGHT_KEY = Keys.RIGHT;
                keyboardBikeController._useMouse = false;
                keyboardBikeController._useTouch = true;

                _inputMultiplexer.addProcessor(keyboardBikeController);
                _touchHandler.addTouchListener(keyboardBikeController);
                _userBikeController1 = keyboardBikeController;
                bike1.setBikeController(_userBikeController1);
                bike1.clearMoves();

                showBitmapFont2(false);
            }
        } else {
            if (_userBikeController1 != null) {
                _inputMultiplexer.removeProcessor(_userBikeController1);
                _touchHandler.removeTouchListener(_userBikeController1);
                Bike bike1 = _grid.getBikes().get(1);
                bike1.removeBikeController();
                _userBikeController1 = null;
            }
        }
        return _userBikeController1;
    }

    /**
     * Adds an effect to the shared list so every grid view's effect renderer draws it; update ages
     * it and removes it when done.
     */
    protected void createCollectEffect(float x, float y) {
        CollectEffect effect = new CollectEffect();
        effect.setPosition(x, y);
        // Ages at 9 units per second through reduceTime in handleCollectEffects.
        effect._speed = 9f;
        effect.setParent(_grid); //@TRICK we set this effect as child for the grid object
        effect.setColor(Color.WHITE);
        _effects.add(effect);
    }

    /**
     * Only arms the timer; the reset itself happens in update once the timer runs out while
     * _gameOver is true.
     */
    protected void restart(float delay) {
        _restartTimer = delay;
    }

    public Group getMainGroup() {
        return _mainGroup;
    }

    private void initPostShading() {
        // Assigned before any effect below is constructed.
        ShaderLoader.BasePath = "shaders/";

        boolean isDesktop = Gdx.app.getType() == Application.ApplicationType.Desktop;

        _blending = false;

        // The desktop flag is also used below to pick the zoomer's blur quality.
        _postProcessor = new PostProcessor(false, true, isDesktop);
        _postProcessor.setListener(this);

        PostProcessor.EnableQueryStates = false;
        // Bloom works at 40% of the screen size; for example 1080x1920 gives a 432x768 bloom
        // buffer.
        _bloom = new Bloom((int) (Gdx.graphics.getWidth() * 0.4f), (int) (Gdx.graphics.getHeight() * 0.4f));
        _bloom.setBaseIntesity(2.5f);

        // screen curvature warp
        _curvature = new Curvature();
        _curvature.setZoom(1f);

        // CRT monitor simulation: contrast, phosphor vibrance, scanlines and tint
        int crtEffects = CrtScreen.Effect.TweakContrast.v | CrtScreen.Effect.PhosphorVibrance.v
                | CrtScreen.Effect.Scanlines.v | CrtScreen.Effect.Tint.v;
        final int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        _crt = new CrtMonitor(width, height, false, false, CrtScreen.RgbMode.ChromaticAberrations, crtEffects);

        _vignette = new Vignette(width, height, false);
        _vignette.setIntensity(1f);

        // radial blur zoomer, higher quality on desktop
        _zoomer = new Zoomer(width, height, isDesktop ? RadialBlur.Quality.VeryHigh : RadialBlur.Quality.Low);
        _zoomer.setBlurStrength(-0.1f);
        // Centre of the screen, using integer division.
        _zoomer.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);

        // dismiss the original input and draw only the second input
        if (enable_crt_lines) {
            Combine combine = _crt.getCombinePass();
            combine.setSource1Intensity(0);
            combine.setSource2Intensity(1);
        }

        // Zoomer and vignette are added below but left disabled, so setEnabled can turn them on
        // later without rebuilding the chain.
        _curvature.setEnabled(true);
        _zoomer.setEnabled(false);
        _vignette.setEnabled(false);
        _crt.setEnabled(true);
        _bloom.setEnabled(true);

        // Effects are registered in this order: curvature, zoomer, vignette, CRT, bloom.
        _postProcessor.addEffect(_curvature);
        _postProcessor.addEffect(_zoomer);
        _postProcessor.addEffect(_vignette);
        _postProcessor.addEffect(_crt);
        _postProcessor.addEffect(_bloom);
    }

    /**
     * Returns whatever capture() reports; the caller in beginCapture ignores it.
     */
    public boolean begin() {
        return _postProcessor.capture();
    }

    /**
     * Called by endCapture; draws the captured frame through the enabled effects.
     */
    public void end() {
        _postProcessor.render();
    }

    public void rebind() {
        _postProcessor.rebind();
    }

    public boolean isEnabled() {
        return _postProcessor.isEnabled();
    }

    public boolean isReady() {
        return _postProcessor.isReady();
    }

    public void setEnabled(boolean val) {
        _postProcessor.setEnabled(val);
    }

    /**
     * Pairs the bloom's blend mode with the _blending flag that beforeRenderToScreen checks.
     */
    public void enableBlending() {
        _bloom.enableBlending(GL20.GL_SRC_COLOR, GL20.GL_ONE_MINUS_SRC_COLOR);
        _blending = true;
    }

    public void disableBlending() {
        _bloom.disableBlending();
        _blending = false;
    }

    @Override
    public void beforeRenderToScreen() {
        if (_blending) {
            Gdx.gl20.glEnable(GL20.GL_BLEND);
            Gdx.gl20.glBlendFunc(GL20.GL_SRC_COLOR, GL20.GL_SRC_ALPHA);
        }
    }

    /**
     * Queues the radar renderer as a draw command and wraps it in a GridOverview for updates.
     */
    private GridOverview createGridOverView(Graphics graphics, float x, float y, float width, float height) {
        GridOverviewRenderer gridOverviewRenderer = new GridOverviewRenderer(_grid, x, y, width, height);
        graphics.AddCommand(gridOverviewRenderer);
        return new GridOverview(gridOverviewRenderer);
    }

    /**
     * Builds one view: a grid renderer at the given rectangle plus bike, trail, fuel and effect
     * renderers that all draw through it. Both bikes are also added to the grid here.
     */
    private GridView createGridView(Graphics graphics, float x, float y, float width, float height, final Bike bike0, final Bike bike1, Color color) {
        // _mainGroup's scale stays 1, so the line spacing is _lineDistance truncated to an int.
        float distance = _lineDistance * getMainGroup().getScaleX();
        final GridRenderer gridRenderer = new GridRenderer((int) distance, width, height, color);
        gridRenderer.setX(x);
        gridRenderer.setY(y);
        BikeRenderer bikeRenderer0 = new BikeRenderer(bike0, gridRenderer, _grid.getSpace(), _grid.getSpace());
        BikeRenderer bikeRenderer1 = new BikeRenderer(bike1, gridRenderer, _grid.getSpace(), _grid.getSpace());
        _grid.addBike(bike0);
        _grid.addBike(bike1);
        TrailRenderer trailRenderer0 = new TrailRenderer(gridRenderer) {
            public Bike trackedBike() {
                return bike0;
            }
        };
        TrailRenderer trailRenderer1 = new TrailRenderer(gridRenderer) {
            public Bike trackedBike() {
                return bike1;
            }
        };
        // Draws the trail of the grid's BRICKWALL_BIKE, which is queued before the two bike
        // trails.
        TrailRenderer trailRenderer2 = new TrailRenderer(gridRenderer) {
            public Bike trackedBike() {
                return _grid.BRICKWALL_BIKE;
            }
        };
        FuelsRenderer fuelsRenderer = new FuelsRenderer(_grid.getFuels(), gridRenderer);
        CollectEffectRenderer effectRenderer = new CollectEffectRenderer(_effects, gridRenderer);
        GridView gridView = new GridView(_grid, gridRenderer, bikeRenderer0, bikeRenderer1);

        // Order of queuing: grid, fuels, wall trail, bike trails, bikes, effects.
        graphics.AddCommand(gridRenderer);
        graphics.AddCommand(fuelsRenderer);
        graphics.AddCommand(trailRenderer2);
        graphics.AddCommand(trailRenderer0);
        graphics.AddCommand(trailRenderer1);
        graphics.AddCommand(bikeRenderer0);
        graphics.AddCommand(bikeRenderer1);
        graphics.AddCommand(effectRenderer);
        return gridView;
    }

    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    public void update(float delta) {
        handleBitmapFonts(delta);

        // fuel placement
        handleFuelPlacement(delta);

        // collect effects
        handleCollectEffects(delta);

        // reset speed of bikes
        if (_gridView1 != null) {
            // Speed multipliers are reassigned every frame: 1 for the first view's bike and
            // Globals.SLOW_DOWN_P2 for the second's.
            _gridView1.getFocusBike()._speedMultipler = 1f;
        }
        if (_gridView2 != null) {
            _gridView2.getFocusBike()._speedMultipler = Globals.SLOW_DOWN_P2;
        }

        // restart
        if (_gameOver) {
            // Example: after restart(2.0f) at 60 fps about 120 frames pass before resetGame runs;
            // the timer is clamped to 0 first.
            _restartTimer -= delta;
            if (_restartTimer <= 0) {
                _restartTimer = 0;
                resetGame();
            }
        }

        _stage.act(delta);

        // Space does for player one what a touch in the first game area does.
        if (_keyDowns.contains(Keys.SPACE)) {
            if (_userBikeController0 == null) {
                enableAIController0(false);
                enableUserController0(false); //disable others first
                enableUserController0(true);
            }
        }

        if (Globals.PER_STEP_P2_MODE) {
            // keyDown sets SLOW_DOWN_P2 to 0.4 when B is pressed, but while B stays held this sets
            // it to 1.0 each frame; it runs after the multiplier assignment above, so the change
            // is used on the next frame.
            if (_keyDowns.contains(Keys.B)) {
                Globals.SLOW_DOWN_P2 = 1.0f;
            }
        }

        _touchHandler.update(delta);
        // The grid is updated after the controller swaps and before the views, so the views read
        // this frame's grid state.
        _grid.update(delta);
        _counter.update(delta);

        _soundObject_start.act(delta);
        _soundObject_crash.act(delta);
        _soundObject_timer0.act(delta);
        _soundObject_timer1.act(delta);
        _soundObject_timer2.act(delta);
        _soundObject_collect.act(delta);

        if (_gridView1 != null) {
            _gridView1.update(delta);
        }
        if (_gridView2 != null) {
            _gridView2.update(delta);
        }
        if (_gridViewOverview != null) {
            _gridViewOverview.update(delta);
        }
    }

    private void handleCollectEffects(float delta) {
        // Walks backwards so removing index i does not shift the entries still to be visited.
        for (int i = _effects.size() - 1; i >= 0; i--) {
            CollectEffect effect = _effects.get(i);
            // Each effect advances by _speed times delta and is dropped once reduceTime returns
            // true.
            if (effect.reduceTime(effect._speed * delta)) {
                _effects.remove(i);
            }
        }
    }

    private void handleFuelPlacement(float delta) {
        // top up the fuels on the grid to _maxFuels
        for (int numFuels = _grid.getFuels().size(); numFuels < _maxFuels; numFuels++) {
            _onCreateFuel();
        }
    }

    /**
     * The fuel is added to the grid before its cell is set; row and column are chosen at random.
     */
    private void _onCreateFuel() {
        Fuel fuel = new Fuel();
        fuel.setColor(Color.MAGENTA);
        _grid.addFuel(fuel);
        int cols = _grid.getColumns();
        int rows = _grid.getRows() - 2;
        // MathUtils.random(int, int) includes both ends; if the grid reports the 32 rows and 32
        // columns it was built with, both indexes fall in 1..30, one cell in from each border.
        int row = MathUtils.random(1, rows);
        int column = MathUtils.random(1, cols - 2);
        fuel.setI(row);
        fuel.setJ(column);
    }

    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch batch) {
        if (_gridView1 != null) {
            _gridView1.Debug(shapeRenderer);
        }
        if (_gridView2 != null) {
            _gridView2.Debug(shapeRenderer);
        }
    }

    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    public void draw(float delta) {
        // Clears to opaque black, then the stage draw runs the whole capture, effect and render
        // sequence.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        _stage.draw();
    }

    public void dispose() {
        // Releases the sprite batch that the stage draws with, and the post-processor.
        _batch.dispose();
        _postProcessor.dispose();
    }

    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
    @Override
    public boolean keyDown(int keycode) {
        // Every key is recorded for update; returning false lets the multiplexer pass the key on
        // to later processors.
        _keyDowns.add(keycode);

        if (keycode == Keys.R) {
            // R resets at once, without waiting for a crash.
            resetGame();
        }

        if (keycode == Keys.P) {
            togglePauseGame();
        }

        if (keycode == Keys.O) {
            // O and U print the grid and its flood fill for inspection.
            _grid.print();
        }

        if (keycode == Keys.U) {
            _grid.getCreateFloodFill().print();
        }

        if (Globals.PER_STEP_P2_MODE) {
            if (keycode == Keys.B) {
                Globals.SLOW_DOWN_P2 = 0.4f;
            }
        }

        return false;
    }

    /**
     * Restores the start-of-round state: flags, fuel target, effects, grid and countdown, then
     * returns both bikes to fresh AI controllers with prompts shown.
     */
    private void resetGame() {
        _gameStarted = false;
        _gameOver = false;
        _restartTimer = 0;
        _maxFuels = 1;

        // remove effects
        _effects.clear();

        // remove fuels and all that
        _grid.reset();

        // restart counter
        _counter.reset();
        // Reset then start begins a new countdown, whose onFinished sets _gameStarted and plays
        // the grid again.
        _counter.start();

        // reset controllers/ai
        enableUserController0(false); // dispose
        enableUserController1(false); // dispose
        enableAIController0(false); // dispose
        // Disabling first ensures a new AIBikeController replaces any existing one.
        enableAIController0(true); // create
        enableAIController1(false); // dispose
        enableAIController1(true); // create
    }

    /**
     * Chooses based on the grid's pause state; during the countdown or after a crash the chosen
     * call returns false, because both refuse unless the game has started and is not over.
     */
    private void togglePauseGame() {
        if (isGamePaused()) {
            resumeGame();
        } else {
            pauseGame();
        }
    }

    private boolean isGamePaused() {
        return _grid.isPause();
    }

    /**
     * Only pauses between the end of the countdown and a crash; returns whether the pause was
     * applied and the overlay shown.
     */
    private boolean pauseGame() {
        if (_gameStarted) {
            if (!_gameOver) {
                _grid.pause(true);
                _pauseRenderer.show(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Counterpart of pauseGame with the same conditions; hides the pause overlay and lets the grid
     * run again.
     */
    private boolean resumeGame() {
        if (_gameStarted) {
            if (!_gameOver) {
                _grid.pause(false);
                _pauseRenderer.show(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Keeps _keyDowns to the keys still held, so update stops reacting to Space and B after
        // release.
        _keyDowns.remove(keycode);
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public void resize(int width, int height) {
    }
}
