/*
 * Keeps item classes, binders and linkers in three parallel lists, where the entries at the same
 * index form one registration. register appends to all three lists, unregister removes every entry
 * for a class, and indexOf yields the shared index that the two getters use.
 */
package me.drakeet.multitype;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ArrayTypePool implements TypePool {

  @NonNull
  private final List<Class<?>> classes;
  @NonNull
  private final List<ItemViewBinder<?, ?>> binders;
  @NonNull
  private final List<Linker<?>> linkers;

  public ArrayTypePool() {
    this.classes = new ArrayList<>();
    this.binders = new ArrayList<>();
    this.linkers = new ArrayList<>();
  }

  @Override public final <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder,
      @NonNull Linker<T> linker) {

    Preconditions.checkNotNull(clazz);
    Preconditions.checkNotNull(binder);
    Preconditions.checkNotNull(linker);

    classes.add(clazz);
    binders.add(binder);
    linkers.add(linker);
  }

  @Override public final boolean unregister(@NonNull Class<?> clazz) {
    Preconditions.checkNotNull(clazz);

    boolean result = false;
    int index;
    // Loops because the same class may be registered more than once; each pass removes the first
    // match from all three lists, which keeps them aligned.
    while ((index = classes.indexOf(clazz)) != -1) {
      result = true;
      classes.remove(index);
      binders.remove(index);
      linkers.remove(index);
    }
    return result;
  }

  @Override public final int indexOf(@NonNull Class<?> clazz) {
    Preconditions.checkNotNull(clazz);

    int index = classes.indexOf(clazz);
    if (index != -1) {
      return index;
    }

    // With no exact match, the first registered supertype or interface of clazz wins, in
    // registration order.
    for (int i = 0; i < classes.size(); i++) {
      Class<?> item = classes.get(i);
      if (item.isAssignableFrom(clazz)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * index is expected from indexOf, and a -1 makes the list throw.
   */
  @Override @NonNull public final ItemViewBinder<?, ?> getItemViewBinder(int index) {
    return binders.get(index);
  }

  @Override @NonNull public final Linker<?> getItemViewLinker(int index) {
    return linkers.get(index);
  }
}
