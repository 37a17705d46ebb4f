package me.bolo.android.client.model.module;

/**
 * Content of a home subject module (data key "ModuleSubject").
 */
public class SubjectModule {
}
