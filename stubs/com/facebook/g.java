// Stand-in for Facebook's result callback: the game implements it with no methods.
package com.facebook;

public interface g<T> {
}
