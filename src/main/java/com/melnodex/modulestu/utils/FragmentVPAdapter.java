/*
 * Feeds a ViewPager from a replaceable list of SPrePareLessonFragment pages and fully removes
 * fragments from the FragmentManager instead of detaching them. setFragments drops the old
 * fragments in one transaction and executes it at once, then swaps the list. destroyItem queues
 * removals into the shared currentTransaction, which finishUpdate commits and clears.
 */
package com.melnodex.modulestu.utils;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.melnodex.modulestu.fragments.SPrePareLessonFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentVPAdapter extends FragmentPagerAdapter {
    private FragmentTransaction currentTransaction;
    private FragmentManager fragmentManager;
    private ArrayList<SPrePareLessonFragment> fragments;
    private ArrayList<String> titles;

    public FragmentVPAdapter(FragmentManager fragmentManager, ArrayList<SPrePareLessonFragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        // A null list becomes empty, so getCount returns 0. titles gets no such substitute and
        // must cover every page index.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
        // The field already holds this same list, so this call removes the passed fragments
        // themselves from the manager, then keeps them and notifies.
        setFragments(fragments);
    }

    @Override
    public SPrePareLessonFragment getItem(int i) {
        return fragments.get(i);
    }

    /** Removes the current fragments from the manager and replaces them with the given list. */
    public void setFragments(ArrayList<SPrePareLessonFragment> newFragments) {
        ArrayList<SPrePareLessonFragment> oldFragments = fragments;
        if (oldFragments != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Iterator<SPrePareLessonFragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                transaction.remove(iterator.next());
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
        fragments = newFragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.remove((Fragment) obj);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup viewGroup) {
        super.finishUpdate(viewGroup);
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction != null) {
            // Commits without throwing even if state was already saved. Clearing the field lets
            // the next update start a fresh transaction.
            transaction.commitNowAllowingStateLoss();
            this.currentTransaction = null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int i) {
        // FragmentPagerAdapter tags stored fragments by this id, so a new instance at the same
        // position gets a new tag.
        return (long) fragments.get(i).hashCode();
    }

    @Override
    public int getItemPosition(Object obj) {
        if (fragments.contains(obj)) {
            return fragments.indexOf(obj);
        }
        // -2 is PagerAdapter.POSITION_NONE. For example, after [A,B] is replaced with [C], A and B
        // each get -2 and are destroyed.
        return -2;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i) {
        return titles.get(i);
    }
}
