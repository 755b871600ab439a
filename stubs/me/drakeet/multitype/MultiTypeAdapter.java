/*
 * Small working replacement of MultiType's MultiTypeAdapter for this app, over the app's own
 * ArrayTypePool: one view type per registered class, rows made by that class's binder.
 */
package me.drakeet.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * The adapter keeps the list given to setItems, so later changes to that list show after a notify
 * call.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  @NonNull
  private List<?> items = Collections.emptyList();
  @NonNull
  private final TypePool typePool = new ArrayTypePool();

  /**
   * Rows whose item is of clazz, or of a subclass with no binder of its own, are made by binder.
   */
  public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
    typePool.register(clazz, binder, new Linker<T>() {
    });
  }

  public void setItems(@NonNull List<?> items) {
    this.items = Preconditions.checkNotNull(items);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * The view type is the registration index of the item's class.
   */
  @Override
  public int getItemViewType(int position) {
    return typePool.indexOf(items.get(position).getClass());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemViewBinder<?, ?> binder = typePool.getItemViewBinder(viewType);
    return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemViewBinder binder = typePool.getItemViewBinder(getItemViewType(position));
    binder.onBindViewHolder(holder, items.get(position));
  }
}
