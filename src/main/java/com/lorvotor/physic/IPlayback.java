/*
 * Frame-stepping playback controls: step forward or back, start and stop.
 */
package com.lorvotor.physic;

public interface IPlayback {

    void nextFrame();
    void play();
    void prevFrame();
    void stop();
}
