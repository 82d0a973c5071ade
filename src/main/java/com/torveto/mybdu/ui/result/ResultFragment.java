/*
 * Inflates the fragment_result layout without attaching it to the container, so the host adds it;
 * no views are bound or filled in here.
 */
package com.torveto.mybdu.ui.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torveto.mybdu.R;

public class ResultFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_result, container, false);
        return root;
    }
}
