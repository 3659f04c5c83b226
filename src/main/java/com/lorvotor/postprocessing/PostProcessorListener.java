/*
 * Single hook that is called just before rendering to the screen.
 */
package com.lorvotor.postprocessing;

public interface PostProcessorListener {
    void beforeRenderToScreen();
}
