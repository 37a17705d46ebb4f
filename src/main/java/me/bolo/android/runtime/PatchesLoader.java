/*
 * Contract for code hot-fix loaders that take a patch location.
 */
package me.bolo.android.runtime;

/**
 * 代码热修复接口
 */
public interface PatchesLoader {
    void load(String url);
}
