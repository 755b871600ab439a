/*
 * Shows two rows, one of genres and one of instruments, each built from a pair of parallel
 * resource arrays that give titles and drawable ids. bindViews registers a binder for each row
 * type on a MultiTypeAdapter that renders the items list. onVisible rebuilds both rows every time
 * the fragment becomes visible and passes each to addOrReplaceItem, which keeps baseItems sorted
 * by postion and copies it into items.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import basic.BaseFragment;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GenreFragment extends BaseFragment {
	@BindView(R.id.rv)
	RecyclerView mRecyclerView;
	MultiTypeAdapter adapter;
	/**
	 * What the adapter renders; rewritten only from baseItems.
	 */
	private Items items=new Items();
	/**
	 * Master list that addOrReplaceItem keeps sorted; an equal item already in it is replaced
	 * rather than added again.
	 */
	private ArrayList<BaseItem> baseItems=new ArrayList<>();

	@Override
	protected final void onCreated() {
	}

	@Override
	protected final void bindViews(@Nullable View view) {
		super.bindViews(view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		adapter=new MultiTypeAdapter();
		adapter.register(GenreItem.class,new GenreItemBinder());
		adapter.register(InstrumentItem.class,new InstrumentItemBinder());
		adapter.setItems(items);
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_ok;
	}

	@Override
	protected final void onFirstResume() {
		super.onFirstResume();
	}

	@Override
	protected final void onVisible() {
		super.onVisible();

		// A fresh row is built on each visible event; whether it replaces the old one depends on
		// item equality.
		GenreItem genreItem=new GenreItem();
		String[] genres = getResources().getStringArray(R.array.genre);
		TypedArray ar = getResources().obtainTypedArray(R.array.genreResource);
		int len = ar.length();
		for (int i = 0; i < len; i++) {
			GenreItem.GenreBean genreBean=new GenreItem.GenreBean();
			// The i-th drawable is paired with the i-th title; an entry that is not a resource
			// gives id 0.
			genreBean.resource=ar.getResourceId(i, 0);
			// The title array must be at least as long as the typed array, or this throws
			// ArrayIndexOutOfBoundsException.
			genreBean.title=genres[i];
			genreItem.list.add(genreBean);
		}
		// Called only after the last getResourceId, since the typed array must not be read once
		// recycled.
		ar.recycle();  /** 回收资源 */
		addOrReplaceItem(genreItem);




		InstrumentItem instrumentItem=new InstrumentItem();
		String[] instruments = getResources().getStringArray(R.array.instrument);
		TypedArray ar2 = getResources().obtainTypedArray(R.array.instrumentResource);
		int len2 = ar2.length();
		for (int j = 0; j < len2; j++) {
			// Instrument entries reuse the GenreBean type, with the same index pairing as the
			// genre loop.
			GenreItem.GenreBean genreBean=new GenreItem.GenreBean();
			genreBean.resource=ar2.getResourceId(j, 0);
			genreBean.title=instruments[j];
			instrumentItem.list.add(genreBean);
		}
		ar2.recycle();  /** 回收资源 */
		addOrReplaceItem(instrumentItem);

	}

	private void addOrReplaceItem(BaseItem item){
		// Any equal item is removed by index and the new one appended, leaving the final order to
		// the sort.
		if(baseItems.contains(item)){
			baseItems.remove(baseItems.indexOf(item));
		}
		baseItems.add(item);

		Collections.sort(baseItems,new Comparator<BaseItem>() {
			@Override
			public final int compare( BaseItem o1, BaseItem o2) {
				// Ascending by postion, so lower values appear higher in the list.
				return o1.postion-o2.postion;
			}
		});

		items.clear();
		items.addAll(baseItems);

		// A full refresh, since both items and order may have changed.
		adapter.notifyDataSetChanged();
	}

}
