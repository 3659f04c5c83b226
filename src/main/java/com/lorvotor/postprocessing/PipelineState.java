/*
 * Reads the current OpenGL ES 2.0 state through Gdx.gl20 into a reusable 32-byte buffer. Only
 * GL_BLEND is queried, and any other capability reports false.
 */
package com.lorvotor.postprocessing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Intended to query the current state of the OpenGl ES 2.0 pipeline.
 * */
final public class PipelineState implements Disposable
{    
    private ByteBuffer byteBuffer = BufferUtils.newByteBuffer(32);

    protected PipelineState()
    {
    }
    
    public boolean isEnabled(int capacity) 
    {    	
        boolean enabled = false;

        final GL20 gl = Gdx.gl20;

        switch(capacity)
        {
        case GL20.GL_BLEND:
            gl.glGetBooleanv(capacity, byteBuffer);
            // glGetBooleanv writes one byte at position 0, and clearing afterwards resets the
            // position so the next query reads from the start.
            if(byteBuffer.get() == 1)
            {
                enabled = true;
            }
            ((Buffer) byteBuffer).clear();
            break;
        }	

        return enabled;
    }

	@Override
	public void dispose() {
		
	}
}
