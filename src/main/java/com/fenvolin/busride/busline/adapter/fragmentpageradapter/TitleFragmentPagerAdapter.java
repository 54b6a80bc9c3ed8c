/*
 * Feeds a fragment pager with pages from a fragment list and tab titles from a parallel string
 * list. Every constructor and mutator swaps or extends these lists and then calls
 * notifyDataSetChanged, so the pager re-reads the count, item ids and positions.
 */
package com.fenvolin.busride.busline.adapter.fragmentpageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
	protected List<Fragment> list;
	protected List<String> listTitle;

	public TitleFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		list = new ArrayList<Fragment>();
		notifyDataSetChanged();
	}

	public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
		notifyDataSetChanged();
	}

	public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> list,
			List<String> listTitle) {
		super(fm);
		this.list = list;
		this.listTitle = listTitle;
		notifyDataSetChanged();
	}

	public void addTitle(List<String> listTitle) {
		this.listTitle = listTitle;
		notifyDataSetChanged();
	}

	public void addItem(Fragment fragment) {
		list.add(fragment);
		notifyDataSetChanged();
	}

	public void addItem(List<Fragment> list) {
		// Replaces the held list rather than appending to it. The caller's own list is kept, so
		// later edits to it appear after the next notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		// An identity-hash id gives a different fragment object at the same position a new id, so
		// the base adapter builds a fresh page instead of reusing the cached one.
		return System.identityHashCode(list.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		int index = list == null ? -1 : list.indexOf(object);
		// POSITION_NONE for a fragment no longer in the list lets the pager drop that page after a
		// data change.
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return listTitle == null ? "" : listTitle.get(position);
	}
}
