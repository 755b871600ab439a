/*
 * Null check that throws NullPointerException on null and otherwise returns the argument
 * unchanged.
 */
package me.drakeet.multitype;

import android.support.annotation.NonNull;

public final class Preconditions {

  @NonNull
  public static <T> T checkNotNull(@NonNull T instance) {
    if (instance == null) throw new NullPointerException();
    return instance;
  }
}
