/*
 * Hilt injection entry point that supplies ProFragment's injected purchaseApi field.
 */
package com.melraren.peace.meditations.menu.pro;

public interface ProFragment_GeneratedInjector {
	void injectProFragment(ProFragment proFragment);
}
