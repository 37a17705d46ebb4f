/*
 * Registers one native module with React Native that forwards script calls to a shared
 * CommonNativeBridge. createNativeModules makes a BridgeModule for each React context. The module
 * hands that context to the bridge when it starts and clears it when the instance is destroyed, so
 * the bridge only ever holds a live context. The three @ReactMethod calls pass straight through to
 * the bridge.
 */
package me.bolo.android.client.rn.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

import me.bolo.android.client.common.CommonNativeBridge;

/**
 * Gives a React Native view the app's native bridge as the module "CommonNativeBridge": once the
 * module starts, its host sends events to this React context; the script hooks the back key, gives
 * its share info and leaves the page through it.
 */
public class ReactNativeBridgePackage implements ReactPackage {

    private final CommonNativeBridge mBridge;

    public ReactNativeBridgePackage(CommonNativeBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made for each React context, and all of them share the one bridge given
        // to the package.
        return Collections.<NativeModule>singletonList(new BridgeModule(reactContext, mBridge));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // The package adds no JavaScript modules.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds no native views.
        return Collections.emptyList();
    }

    static class BridgeModule extends ReactContextBaseJavaModule {

        private final CommonNativeBridge mBridge;

        BridgeModule(ReactApplicationContext reactContext, CommonNativeBridge bridge) {
            super(reactContext);
            mBridge = bridge;
        }

        @Override
        public String getName() {
            // This is the name the script uses to look the module up among its native modules, so
            // both sides must match.
            return "CommonNativeBridge";
        }

        @Override
        public void initialize() {
            // From here on the bridge has a context to send events through.
            mBridge.setReactApplicationContext(getReactApplicationContext());
        }

        @Override
        public void onCatalystInstanceDestroy() {
            // Cleared so the bridge does not keep a destroyed React instance.
            mBridge.setReactApplicationContext(null);
        }

        @ReactMethod
        public void hookGoBack(boolean hook) {
            mBridge.hookGoBack(hook);
        }

        @ReactMethod
        public void setShareInfo(String json) {
            mBridge.setShareInfo(json);
        }

        @ReactMethod
        public void goBack() {
            mBridge.goBack();
        }
    }
}
