// Stand-in for AndroidX's Fragment, handing on to android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.m;

/** Framework callbacks call the obfuscated methods, which are empty so super calls end here. */
public class Fragment extends android.app.Fragment {
    /** The arguments. */
    public Bundle i_3;
    /** Detached or being removed. */
    public boolean n_2;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return null;
    }

    public void a(View view, Bundle state) {}

    public void a(Context context) {}

    public void b(Bundle state) {}

    public void c(Bundle state) {}

    public void e(Bundle outState) {}

    public void Q() {}

    public void S() {}

    public void T() {}

    public void O() {}

    public void a(Menu menu, MenuInflater inflater) {}

    public void b(Menu menu) {}

    public boolean b(MenuItem item) {
        return false;
    }

    public void a(int requestCode, int resultCode, Intent data) {}

    public void f(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public Activity g() {
        return getActivity();
    }

    public m l() {
        return new m(getChildFragmentManager());
    }

    public void m(Bundle args) {
        setArguments(args);
    }

    public String c(int resId) {
        return getString(resId);
    }

    public Resources w() {
        return getResources();
    }

    public boolean E() {
        return isAdded();
    }

    /** Also reached when the framework restores a fragment with its arguments. */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        i_3 = args;
    }

    private void track() {
        n_2 = isDetached() || isRemoving();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        track();
        a(context);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        b(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return a(inflater, container, state);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        a(view, state);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        track();
        c(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        track();
        T();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onPause() {
        track();
        S();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        track();
        Q();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        track();
        O();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        n_2 = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        b(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return b(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
