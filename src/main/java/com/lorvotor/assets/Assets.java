/*
 * A lazily created singleton that wraps one libGDX AssetManager and serves loaded assets by path.
 * load() queues the font, sound and music files; callers then call update() each frame until it
 * returns true. When a listener is set, update() also reports the start, progress and end of
 * loading. The getters read finished assets from the manager. dispose() releases the manager and
 * clears the singleton, so the next GetInstance() builds a fresh Assets.
 */
package com.lorvotor.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.lorvotor.entities.JointAtlas;

//Singleton, query resources
public class Assets {

    /**
     * Callbacks fired from update(). OnLoading receives AssetManager progress in the range 0 to 1,
     * and OnFinished follows a final OnLoading call.
     */
    public interface ILoadListener {
        public void OnBegin ();

        public void OnLoading (float progress);

        public void OnFinished ();
    }

    private static Assets INSTANCE;

    public final String images_atlas = "images/images.atlas";
    public final String joint_atlas = "images/player.jointatlas";
    public final String font_handle = "font/font.fnt";
    /**
     * The shader paths are static so they can serve as keys for getShaderProgram without an
     * instance. load() does not queue them, so they must be added through AddAsset before they are
     * fetched.
     */
    public final static String default_vs_shader = "shaders/default_vs.glsl";
    public final static String default_ps_shader = "shaders/default_ps.glsl";
    public final static String pixelatezoom_vs_shader = "shaders/pixelatezoom_vs.glsl";
    public final static String pixelatezoom_ps_shader = "shaders/pixelatezoom_ps.glsl";
    public final static String desaturate_vs_shader = "shaders/desaturate_vs.glsl";
    public final static String desaturate_ps_shader = "shaders/desaturate_ps.glsl";
    public final static String glow_vs_shader = "shaders/glow_vs.glsl";
    public final static String glow_ps_shader = "shaders/glow_ps.glsl";

    /**
     * load() raises this flag and it also stops load() from queuing twice; update() lowers it only
     * when loading finishes while a listener is attached.
     */
    private boolean _isLoading;

    private ILoadListener _listener;

    public AssetManager _assetManager;

    private Assets ()
    {
        _isLoading = false;
        _listener = null;
        _assetManager = new AssetManager();
    }

    public void load ()
    {
        // Repeated calls return here while the flag is still raised, so the same files are not
        // queued again.
        if (_isLoading){
            return;
        }
        _isLoading = true;
        _assetManager.load(font_handle, BitmapFont.class);

        //sound load
        String[] sound_files = {"sounds/turn0.wav", "sounds/turn1.wav", "sounds/explosion0.wav", "sounds/crash0.wav",
                                "sounds/timer0.wav", "sounds/timer1.wav", "sounds/timer2.wav", "sounds/collect0.wav",
                                 "sounds/speedup0.wav"};
        // AddAsset only queues each file; the actual loading happens step by step in later
        // update() calls.
        for (String name : sound_files) {
            AddAsset(name, Sound.class);
        }

        //music load
        String[] musicfiles = {"music/soundtrack0.wav"};
        for (String name : musicfiles) {
            AddAsset(name, Music.class);
        }
    }

    public void dispose ()
    {
        // The manager is disposed before INSTANCE is cleared, so any caller still holding this
        // object sees a null manager afterwards.
        _assetManager.dispose();
        _assetManager = null;
        INSTANCE = null;
    }

    public static Assets GetInstance ()
    {
        // Created on first use, and created again after dispose() has cleared INSTANCE.
        if (INSTANCE == null){
            INSTANCE = new Assets();
        }
        return INSTANCE;
    }

    public float getProgress ()
    {
        return _assetManager.getProgress();
    }

    //return true if loaded
    public boolean update ()
    {
        // AssetManager.update() loads a step and returns true once its queue is empty.
        boolean ret = _assetManager.update();
        if (!ret) {
            if (_listener != null) {
                // Raising the flag here means OnBegin is reported only once per loading phase.
                if ( !_isLoading ){
                    _isLoading = true;
                    _listener.OnBegin();
                }
                float progress = _assetManager.getProgress();
                _listener.OnLoading(progress);
            }
        }
        else {
            // On completion the listener gets a final progress value, then OnFinished. The flag is
            // then lowered so a later queue-and-update cycle can begin a new phase.
            if (_listener != null && _isLoading) {
                float progress = _assetManager.getProgress();
                _listener.OnLoading(progress);
                _listener.OnFinished();
                _isLoading = false;
            }
        }
        return ret;
    }

    public void SetLoadListener  (ILoadListener listener)
    {
        _listener = listener;
    }

    public JointAtlas GetPlayerJointAtlas ()
    {
        return null;
    }

    public TextureAtlas GetImageTextureAtlas  ()
    {
        return _assetManager.get(images_atlas);
    }

    public BitmapFont GetBitmapFont ()
    {
        return _assetManager.get(font_handle);
    }

    public ShaderProgram getShaderProgram (final String key)
    {
        return _assetManager.get(key);
    }

    public <T> T get (final String key)
    {
        // The type T is inferred from the caller's assignment. AssetManager.get throws if the key
        // has not finished loading.
        return _assetManager.get(key);
    }

    public <T> void AddAsset (final String key, Class <T> assetType)
    {
        _assetManager.load(key, assetType);
    }
}
