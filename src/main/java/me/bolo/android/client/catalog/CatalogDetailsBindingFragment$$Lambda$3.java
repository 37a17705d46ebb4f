/*
 * Login-result callback that keeps only a CatalogDetailsBindingFragment. It forwards both boolean
 * flags of onLoginResult to the fragment's _lambda$onClickCsChat$139, unchanged and in the same
 * order.
 */
package me.bolo.android.client.catalog;

import java.lang.invoke.LambdaForm$Hidden;

import me.bolo.android.client.account.listener.LoginResultListener;

final class CatalogDetailsBindingFragment$$Lambda$3 implements LoginResultListener {
    private final CatalogDetailsBindingFragment fragment;

    private CatalogDetailsBindingFragment$$Lambda$3(CatalogDetailsBindingFragment catalogDetailsBindingFragment) {
        this.fragment = catalogDetailsBindingFragment;
    }

    private static LoginResultListener get$Lambda(CatalogDetailsBindingFragment catalogDetailsBindingFragment) {
        return new CatalogDetailsBindingFragment$$Lambda$3(catalogDetailsBindingFragment);
    }

    /**
     * Builds a new callback on each call. Unlike the click listeners in this package, it reports
     * nothing to VdsAgent.
     */
    public static LoginResultListener lambdaFactory$(CatalogDetailsBindingFragment catalogDetailsBindingFragment) {
        return new CatalogDetailsBindingFragment$$Lambda$3(catalogDetailsBindingFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onLoginResult(boolean firstFlag, boolean secondFlag) {
        this.fragment._lambda$onClickCsChat$139(firstFlag, secondFlag);
    }
}
