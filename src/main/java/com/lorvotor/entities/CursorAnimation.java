/*
 * Builds a 0.1 s per frame animation from the atlas regions close1 to close3 when constructed and
 * hands it out through GetClose.
 */
package com.lorvotor.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class CursorAnimation {
	
	private TextureAtlas _atlas = null;
	private Animation _close = null;

	public CursorAnimation(TextureAtlas atlas){
		_atlas = atlas;
		
		SetClose();
	}
	
	private void SetClose(){
		Array<AtlasRegion> closeArray = new Array<AtlasRegion>();
		closeArray.add(_atlas.findRegion("close1"));
		closeArray.add(_atlas.findRegion("close2"));
		closeArray.add(_atlas.findRegion("close3"));
		
		// Three frames at 0.1 s each make one cycle last 0.3 s; any region name missing from the
		// atlas adds a null frame.
		_close = new Animation(0.1f, closeArray);
	}
	
	public Animation GetClose(){
		return _close;
	}
}
