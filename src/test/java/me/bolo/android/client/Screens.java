/*
 * Test helpers that walk a view tree depth first in child order. They collect texts, find a shown
 * text view and find a list by adapter type. Each method recurses through ViewGroup children and
 * keeps no state.
 */
package me.bolo.android.client;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What the tests read off a screen: its texts, a shown text view, a list.
 */
public final class Screens {

    private Screens() {
    }

    /** The texts of the text views under view, each followed by "|" when shown, "(hidden)|" when not. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            // A text view ends the recursion, so a LinearLayout holding a shown "Home" and a
            // hidden "Cart" gives "Home|Cart(hidden)|". isShown is false when any ancestor is not
            // visible.
            return ((TextView) view).getText() + (view.isShown() ? "|" : "(hidden)|");
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The shown text view under view that reads text, or null. */
    public static View find(View view, String text) {
        // The match is on the exact full text, and the view must be shown, so hidden copies of the
        // same text are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first list under group with an adapter, of adapterClass when that is given. */
    public static RecyclerView findList(ViewGroup group, Class<?> adapterClass) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A list is tested before its own children; a null adapterClass accepts any adapter.
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() != null
                    && (adapterClass == null || adapterClass.isInstance(((RecyclerView) child).getAdapter()))) {
                return (RecyclerView) child;
            }
            // A RecyclerView that did not match is still searched, since it is a ViewGroup.
            if (child instanceof ViewGroup) {
                RecyclerView list = findList((ViewGroup) child, adapterClass);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
