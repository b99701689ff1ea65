/*
 * Builds one of three fixed pages. newInstance stores a position in the argument bundle under the
 * key "postion", and onCreateView reads it back to choose a layout: 0 and 1 get their own layouts,
 * and any other value, including negatives, falls to the third.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;

public class BindMainFragment extends Fragment {
  public static BindMainFragment newInstance(int postion) {
    BindMainFragment fragment = new BindMainFragment();
    Bundle args = new Bundle();
    args.putInt("postion", postion);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = null;
    // A fragment created without newInstance has no arguments, so getArguments() returns null and
    // this line throws.
    int i = getArguments().getInt("postion");
    switch (i) {
      case 0:
        view = inflater.inflate(R.layout.fragment_bind_main1, container, false);
        break;
      case 1:
        view = inflater.inflate(R.layout.fragment_bind_main2, container, false);
        break;
      default:
        view = inflater.inflate(R.layout.fragment_bind_main3, container, false);
        break;
    }

    return view;
  }
}
