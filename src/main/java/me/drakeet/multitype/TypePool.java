/*
 * Registry contract that maps item classes to binder and linker pairs by index: indexOf finds a
 * registration, and both getters read it by that index.
 */
package me.drakeet.multitype;

import android.support.annotation.NonNull;

public interface TypePool {
  public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder,
      @NonNull Linker<T> linker);

  public boolean unregister(@NonNull Class<?> clazz);

  public int indexOf(@NonNull Class<?> clazz);

  @NonNull public ItemViewBinder<?, ?> getItemViewBinder(int index);

  @NonNull public Linker<?> getItemViewLinker(int index);

}
