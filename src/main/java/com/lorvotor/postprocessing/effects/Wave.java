package com.lorvotor.postprocessing.effects;

import com.lorvotor.postprocessing.PostProcessorEffect;

/**
 * A wave effect's type. Level only declares a field of it and builds none, so there is no pass.
 */
public abstract class Wave extends PostProcessorEffect
{
}
