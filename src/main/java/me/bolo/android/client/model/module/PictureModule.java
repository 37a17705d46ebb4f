package me.bolo.android.client.model.module;

/**
 * Content of a home picture module (data key "ModulePicture").
 */
public class PictureModule {
}
