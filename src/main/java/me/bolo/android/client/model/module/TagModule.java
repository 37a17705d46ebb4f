package me.bolo.android.client.model.module;

/**
 * Content of a home tag module (data key "ModuleTag").
 */
public class TagModule {
}
