/*
 * Container for a list of special effects; effects stays null until it is assigned.
 */
package me.bolo.android.client.liveroom.model;

import java.util.List;

/**
 * 特效列表model
 */
public class SpecialEffectModelList {
    public List<SpecialEffectModel> effects;

}
