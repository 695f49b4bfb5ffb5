/*
 * Stand-in for com.yanzhenjie:fragment's CompatActivity, which no registry serves and which the
 * album library's AlbumActivity extends: the members album calls, written from its calls. It shows
 * NoFragments in the activity's fragment container, one over another, and hands a fragment's result
 * back to the one that started it.
 */
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> stack = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The id of the view that holds the fragments. */
    protected abstract int fragmentLayoutId();

    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle arguments) {
        return NoFragment.create(clazz, arguments);
    }

    public void startFragment(NoFragment fragment) {
        startFragmentForResult(fragment, -1, null);
    }

    void startFragmentForResult(NoFragment fragment, int requestCode, NoFragment from) {
        fragment.requestCode = requestCode;
        fragment.from = from;
        stack.add(fragment);
        getSupportFragmentManager().beginTransaction().add(fragmentLayoutId(), fragment).commit();
    }

    /** Closes the top fragment, or returns false when only one is left. */
    public boolean onBackStackFragment() {
        if (stack.size() <= 1) {
            return false;
        }
        finishFragment(stack.get(stack.size() - 1));
        return true;
    }

    void finishFragment(NoFragment fragment) {
        if (stack.size() <= 1) {
            finish();
            return;
        }
        stack.remove(fragment);
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        if (fragment.from != null && fragment.requestCode >= 0) {
            fragment.from.onFragmentResult(fragment.requestCode, fragment.resultCode, fragment.result);
        }
    }

    @Override
    protected void onDestroy() {
        stack.clear();
        super.onDestroy();
    }
}
