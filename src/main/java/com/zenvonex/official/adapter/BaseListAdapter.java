/*
 * Shared base for list adapters whose rows live in one mutable list: getCount, getItem and the
 * add, clear and remove helpers all read or change the same data field, leaving getView to
 * subclasses. None of these helpers calls notifyDataSetChanged, so callers do that after a change.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {
	protected List<E> data = new ArrayList<E>();
	protected Context context;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public BaseListAdapter(Context context, List<E> data) {
		this(context);
		// Keeps the caller's list reference rather than a copy, so changes made through either
		// reference show up in the adapter.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public void clearAll() {
		this.data.clear();
	}

	public List<E> getData() {
		return this.data;
	}

	public void addALL(List<E> e) {
		if (e == null || e.size() == 0) {
			return;
		}
		this.data.addAll(e);
	}

	public void add(E e) {
		this.data.add(e);
	}

	@Override
	public E getItem(int arg0) {
		return this.data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids move when items are added or removed.
		return arg0;
	}
	
	public void removeEntity(E entity){
		this.data.remove(entity);
	}
}
