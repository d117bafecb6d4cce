package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradato.playlet.network.bean.AiDrawInfo2;

import java.util.ArrayList;

/**
 * Year-end themed text-to-image page (AIDrawSoleActivity with a title and the year-end title
 * background). It draws like the text-to-image page; the first of the "key3" drawings, when one
 * is given, fills the prompt. "key4" is kept in the arguments as it was handed over.
 */
public class AiDrawTextToImageYearEndFragment extends AiDrawTextToImageFragment {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static AiDrawTextToImageYearEndFragment newInstance(ArrayList calls, ArrayList counts) {
        AiDrawTextToImageYearEndFragment fragment = new AiDrawTextToImageYearEndFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("key3", (ArrayList<Parcelable>) calls);
        args.putParcelableArrayList("key4", (ArrayList<Parcelable>) counts);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ArrayList<Parcelable> calls = requireArguments().getParcelableArrayList("key3");
        if (calls != null && !calls.isEmpty() && calls.get(0) instanceof AiDrawInfo2) {
            String prompt = ((AiDrawInfo2) calls.get(0)).getPrompt();
            if (prompt != null) {
                mInputEt.setText(prompt);
            }
        }
        return layout;
    }
}
