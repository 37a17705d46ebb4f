/*
 * Collects a navigation target and a Bundle of extras through chained setters, then hands both to
 * the current router's dispatcher in start(). The target is either a Uri set explicitly or one
 * assembled piece by piece on a builder that starts with the "bolome" scheme. Each setter returns
 * this cast to the subtype T, so a subclass's own setters stay reachable in one chain. Calls that
 * touch the bundle only last until setBundle replaces it, so setBundle belongs before putString,
 * setTitle and the like.
 */
package me.bolo.android.client.navigation;

import android.net.Uri;
import android.os.Bundle;

import me.bolo.android.client.navigation.interfaces.Config;

public class ConfigImpl<T extends ConfigImpl> implements Config<T> {
    protected Uri.Builder builder;
    protected Uri uri;
    protected Bundle bundle;

    /**
     * The builder holds only the scheme here, so the authority comes from setPageId or
     * gotoCatalogDetail and the path from setId or appendPath.
     */
    ConfigImpl() {
        builder = new Uri.Builder().scheme("bolome");
        bundle = new Bundle();
    }

    @Override
    public T setUri(Uri uri) {
        this.uri = uri;
        return (T) this;
    }

    public T setUri(String uri){
        this.uri = Uri.parse(uri);
        return (T) this;
    }

    @Override
    public T setBundle(Bundle bundle) {
        // This swaps in the given bundle as a whole, so any extras put earlier through the put and
        // set methods are dropped.
        this.bundle = bundle;
        return (T) this;
    }

    @Override
    public void start() {
        // With no router, start does nothing, and the built target is neither used nor kept.
        BolomeRouter router = BolomeRouter.getRouter();
        if (router != null){
            // an explicitly set uri wins over the one being built
            Uri target = this.uri == null ? builder.build() : this.uri;
            router.getDispatcher().dispatch(target, bundle);
        }
    }

    public T appendQueryParameter(String key, String value){
        // A repeated key is appended again rather than replacing the earlier value.
        builder = builder.appendQueryParameter(key, value);
        return (T) this;
    }

    public T setTitle(String title){
        bundle.putString("title", title);
        return (T) this;
    }

    public T setId(String id){
        builder.appendPath(id);
        return (T) this;
    }

    public T setPageId(String pageId){
        // The authority is overwritten, so whichever of setPageId or gotoCatalogDetail runs last
        // wins.
        builder.authority(pageId);
        return (T) this;
    }

    public T appendPath(String path){
        builder = builder.appendPath(path);
        return (T) this;
    }

    public T putString(String key, String value){
        bundle.putString(key, value);
        return (T) this;
    }

    public T putInt(String key, int value){
        bundle.putInt(key, value);
        return (T) this;
    }

    public T putBoolean(String key, boolean value){
        bundle.putBoolean(key, value);
        return (T) this;
    }

    public T setSource(String source){
        bundle.putString("source", source);
        return (T) this;
    }

    public T setSourceDetail(String sourceDetail){
        bundle.putString("sourceDetail", sourceDetail);
        return (T) this;
    }

    public T setSourceType(String sourceType){
        bundle.putString("sourceType", sourceType);
        return (T) this;
    }

    public T setExtra(String extra){
        bundle.putString("extra", extra);
        return (T) this;
    }

    public T setUmengPushId(String umengPushId){
        bundle.putString("umengPushId", umengPushId);
        return (T) this;
    }

    public T setFromSwitchUtil(boolean fromSwitchUtil){
        bundle.putBoolean("from_switch_util", fromSwitchUtil);
        return (T) this;
    }

    public T gotoCatalogDetail(){
        // This has the same effect as setPageId("catalogs").
        builder.authority("catalogs");
        return (T) this;
    }
}
