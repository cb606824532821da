/*
 * A bottom-sheet dialog fragment whose content is the item_comunicado layout, inflated into the
 * dialog's container without attaching it. It adds no binding or behaviour of its own.
 */
package com.pribero.appme.back_end_app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pribero.appme.R;

public class BottomSheet extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_comunicado, container, false);

    }
}
