/*
 * Static helpers that walk a view and all its descendants recursively, either to enable or disable
 * the whole tree or to find the first view of a class.
 */
package com.selvara.petrol.dacia.ui.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers over a view and the views inside it.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Enables or disables the view and every view inside it, so that a button's label and icon
	 * look disabled too.
	 */
	public static void setViewTreeEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// The recursion reaches every depth, so layouts nested inside a button get the
				// same state.
				setViewTreeEnabled(group.getChildAt(i), enabled);
			}
		}
	}

	/**
	 * The first view of the given class in the tree, depth first, the view itself included; null
	 * when there is none.
	 */
	public static View findChild(View view, Class<?> viewClass) {
		if (viewClass.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children are searched in index order, each subtree fully before the next, so a
				// match under the earliest child wins.
				View child = findChild(group.getChildAt(i), viewClass);
				if (child != null) {
					return child;
				}
			}
		}
		return null;
	}
}
