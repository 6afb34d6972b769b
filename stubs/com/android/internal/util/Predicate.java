/*
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco 1.3.0
 * calls and android-all 15 (Robolectric) lacks.
 */
package com.android.internal.util;

public interface Predicate<T> { boolean apply(T t); }
