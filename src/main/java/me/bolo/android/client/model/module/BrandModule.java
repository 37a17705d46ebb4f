package me.bolo.android.client.model.module;

/**
 * Content of a home brand module (data key "ModuleBrand").
 */
public class BrandModule {
}
